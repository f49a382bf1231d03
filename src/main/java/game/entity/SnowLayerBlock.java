/*
 * A BaseFireBlock, created with 2.0F, that can stay in place only above a block tagged
 * SOUL_FIRE_BASE_BLOCKS. Its support check looks at the block below, and updateShape removes the
 * block when that check fails.
 */
package game.entity;

public class SnowLayerBlock extends BaseFireBlock
{
   @Override
   public boolean isPathfindablePath(BlockStateImpl state, RegionView worldIn, BlockPos pos)
   {
      return isSoulFireBase(worldIn.getBlockState(pos.down()).getBlock());
   }

   public static boolean isSoulFireBase(Block blockIn)
   {
      return blockIn.isIn(BlockTags.SOUL_FIRE_BASE_BLOCKS);
   }

   public SnowLayerBlock(BlockBehaviour.Properties2 properties)
   {
      super(properties, 2.0F);
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl stateIn, Direction2 facing, BlockStateImpl facingState, WorldView worldIn, BlockPos currentPos, BlockPos facingPos)
   {
      // On any neighbour update, the block below is checked again: if it is supported, the block
      // resets to its default state; otherwise it becomes air.
      return this.isPathfindablePath(stateIn, worldIn, currentPos) ? this.getDefaultState() : Blocks2.AIR.getDefaultState();
   }

   @Override
   protected boolean isFireSource(BlockStateImpl state)
   {
      return true;
   }
}
