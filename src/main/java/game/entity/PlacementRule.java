/*
 * An abstract block base that gives its subclasses an empty collision shape, a shade brightness of
 * 1.0 and placement allowed at any position. It passes its properties straight to SpawnRule.
 */
package game.entity;

public abstract class PlacementRule extends SpawnRule {
   protected PlacementRule(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public VoxelShape getCollisionShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context) {
      return VoxelShapes.getEmpty();
   }

   @Override
   public float getShadeBrightness(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos) {
      return 1.0F;
   }

   @Override
   public boolean canPlace(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos) {
      return true;
   }
}
