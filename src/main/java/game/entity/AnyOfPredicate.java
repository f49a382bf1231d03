/*
 * Combines several block predicate factories into one predicate that holds when any of theirs
 * holds for a block state.
 */
package game.entity;

import com.google.common.collect.Streams;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AnyOfPredicate implements BlockPredicateFactory {
   private final Iterable<? extends BlockPredicateFactory> predicates;

   public AnyOfPredicate(Iterable<? extends BlockPredicateFactory> predicates) {
      this.predicates = predicates;
   }

   @Override
   public Predicate<BlockStateImpl> getPredicate(StateContainer<Block, BlockStateImpl> container) {
      // Each factory is asked once per getPredicate call and the results are kept; the returned
      // predicate tests them in order, stops at the first match, and is false when there are no
      // factories.
      List<Predicate<BlockStateImpl>> list = Streams.stream(predicates).map((factory) -> {
         return factory.getPredicate(container);
      }).collect(Collectors.toList());
      return (state) -> {
         return list.stream().anyMatch((predicate) -> {
            return predicate.test(state);
         });
      };
   }
}
