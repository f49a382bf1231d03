package game.entity;

import java.util.function.Predicate;

/**
 * One part of a block's multipart definition: the models that it applies, and the condition on
 * the block state under which it applies them.
 */
public class MultipartPart {
   private final BlockPredicateFactory condition;
   private final MultiVariant variants;

   public MultipartPart(BlockPredicateFactory condition, MultiVariant variants) {
      this.condition = condition;
      this.variants = variants;
   }

   public MultiVariant getEntry() {
      return this.variants;
   }

   /** The condition, resolved against the properties of the given block's states. */
   public Predicate<BlockStateImpl> getPredicate(StateContainer<Block, BlockStateImpl> definition) {
      return this.condition.getPredicate(definition);
   }
}
