/*
 * Describes a block tied to a neighbour along a fixed direction, with two subclass-supplied blocks
 * counting as support. Placement looks one step along that direction and, if it finds either
 * support block, places the support block's default state instead of this block's own.
 * isPathfindablePath looks one step the opposite way, accepts either support block, and otherwise
 * needs a sturdy face there. A random tick removes the block when the state's check fails.
 */
package game.entity;

import java.util.Random;

public abstract class SupportedBlock3 extends Block {
   protected final Direction2 direction;
   protected final VoxelShape shape;
   protected final boolean requiresFullSupport;

   protected abstract Block getSupportBlock();

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      BlockStateImpl blockstate = context.getWorld().getBlockState(context.getPos().offset(this.direction));
      return blockstate.isSameBlock(this.getSupportMaterial()) || blockstate.isSameBlock(this.getSupportBlock()) ? this.getSupportBlock().getDefaultState() : this.getDefaultState(context.getWorld());
   }

   @Override
   public boolean isPathfindablePath(BlockStateImpl state, RegionView worldIn, BlockPos pos) {
      // The parameter is reassigned, so the block lookup and the sturdiness test below both use
      // the neighbour's position.
      pos = pos.offset(this.direction.getOpposite());
      BlockStateImpl blockstate = worldIn.getBlockState(pos);
      Block block = blockstate.getBlock();
      // isValidSupport returns true unless a subclass overrides it, so by default only the checks
      // below decide.
      if (!this.isValidSupport(block)) {
         return false;
      } else if (block == this.getSupportMaterial()) {
         return true;
      } else if (block == this.getSupportBlock()) {
         return true;
      } else {
         return blockstate.isFaceSturdy(worldIn, pos, this.direction);
      }
   }

   protected abstract PlantHeadBlock getSupportMaterial();

   protected boolean isValidSupport(Block blockIn) {
      return true;
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView worldIn, BlockPos pos, MobSpawnRule context) {
      return this.shape;
   }

   /**
    * Ignores the world argument; being public and non-final, subclasses can override it to pick a
    * state from the world.
    */
   public BlockStateImpl getDefaultState(WorldView worldIn) {
      return this.getDefaultState();
   }

   protected SupportedBlock3(AbstractBlock.Properties2 properties, Direction2 direction, VoxelShape shape, boolean isValidSupport) {
      super(properties);
      this.direction = direction;
      this.shape = shape;
      this.requiresFullSupport = isValidSupport;
   }

   @Override
   public void performRandomTick(BlockStateImpl state, ServerWorld worldIn, BlockPos pos, Random random) {
      // When the check fails the block is cleared; when it passes the tick does nothing.
      if (!state.isPathfindable(worldIn, pos)) {
         worldIn.removeBlockSimple(pos, true);
      }

   }
}
