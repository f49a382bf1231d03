/*
 * Kelp-style growing head block: it always reports a water source fluid, refuses to take fluid,
 * sits only on kelp, grows its body as KELP_PLANT and treats magma as an invalid neighbour.
 * Placement succeeds only where the fluid already present is water whose getLightLevel() is 8;
 * otherwise getStateForPlacement returns null.
 */
package game.entity;

import java.util.Random;

public class WaterloggedPlantBlock2 extends PlantHeadBlock implements ShapeFilter {
   /**
    * A box 16 wide and deep and 9 high, in block pixel units.
    */
   protected static final VoxelShape DEFAULT_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 9.0D, 16.0D);

   @Override
   public boolean takeFluid(WorldView world, BlockPos pos, BlockStateImpl state, FluidState fluidState) {
      return false;
   }

   @Override
   public FluidState getFluidState(BlockStateImpl state) {
      return Fluids.WATER.getSource(false);
   }

   @Override
   protected int getSpawnCount(Random random) {
      return 1;
   }

   @Override
   protected boolean mayPlaceOn(BlockStateImpl state) {
      return state.isSameBlock(Blocks.KELP);
   }

   @Override
   public boolean testAlt(BlockCollisionView world, BlockPos pos, BlockStateImpl state, Widget other) {
      return false;
   }

   @Override
   protected boolean isValidNeighbour(Block block) {
      return block != Blocks.MAGMA_BLOCK;
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
      FluidState fluidstate = context.getWorld().getFluidState(context.getPos());
      return fluidstate.isIn(FluidTags.WATER) && fluidstate.getLightLevel() == 8 ? super.getStateForPlacement(context) : null;
   }

   @Override
   protected Block getPlant() {
      return Blocks.KELP_PLANT;
   }

   protected WaterloggedPlantBlock2(BlockBehaviour.Properties2 properties) {
      super(properties, Direction2.UP, DEFAULT_SHAPE, true, 0.14D);
   }
}
