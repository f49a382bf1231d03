/*
 * Combines several block predicate factories into one factory whose predicate holds only when
 * every component predicate holds.
 */
package game.entity;

import com.google.common.collect.Streams;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class CompositePredicate implements BlockPredicateFactory {
   private final Iterable<? extends BlockPredicateFactory> predicates;

   public CompositePredicate(Iterable<? extends BlockPredicateFactory> predicates) {
      this.predicates = predicates;
   }

   @Override
   public Predicate<BlockStateImpl> getPredicate(StateContainer<Block, BlockStateImpl> container) {
      // Each factory is asked once per getPredicate call and the built list is reused on every
      // test; with no factories, allMatch makes the result accept every state.
      final List<Predicate<BlockStateImpl>> list = Streams.stream(this.predicates).map((factory) -> {
         return factory.getPredicate(container);
      }).collect(Collectors.toList());
      return (state) -> {
         return list.stream().allMatch((predicate) -> {
            return predicate.test(state);
         });
      };
   }
}
