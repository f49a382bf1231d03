/*
 * A wither skeleton skull variant block whose player-destroy hook is passed, with the same
 * arguments, to Blocks2.skullBlock rather than to its parent.
 */
package game.entity;

public class WitherSkeletonBase extends DirectionalShapeBlock {
   protected WitherSkeletonBase(BlockBehaviour.Properties2 properties) {
      super(SkullBlock.SkullVariant.WITHER_SKELETON, properties);
   }

   @Override
   public void playerWillDestroy(WorldBase level, BlockPos pos, BlockStateImpl state, Entity2 entity, ItemStack stack) {
      Blocks2.skullBlock.playerWillDestroy(level, pos, state, entity, stack);
   }
}
