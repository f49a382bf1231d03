/*
 * Two-block plant that lives in water: it reports a water fluid, refuses to take fluid, uses a
 * fixed shape and gives a seagrass item when picked. Placement succeeds only when the parent class
 * allows it and the block above holds water at level 8.
 */
package game.entity;

public class TallSeagrassBlock extends TallPlantBlock implements ShapeFilter {
   public static final NamedEnumSet<HalfType> half = TallPlantBlock.HALF;
   /**
    * Measured in sixteenths of a block: 2 to 14 on x and z, at full height.
    */
   protected static final VoxelShape shape = makeCuboidShape(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);

   @Override
   public boolean isPathfindablePath(BlockStateImpl statex, RegionView iblockreader, BlockPos blockpos) {
	  // An upper half is valid only directly above a lower half of this block. A lower half needs
	  // the parent's check plus level-8 water at its own position.
	  if (statex.getValue(half) == HalfType.UPPER) {
		 BlockStateImpl blockstate = iblockreader.getBlockState(blockpos.down());
         return blockstate.isSameBlock(this) && blockstate.getValue(half) == HalfType.LOWER;
	  } else {
		 FluidState fluidstate = iblockreader.getFluidState(blockpos);
		 return super.isPathfindablePath(statex, iblockreader, blockpos) && fluidstate.isIn(FluidTags.WATER) && fluidstate.getLightLevel() == 8;
	  }
   }

   @Override
   public boolean testAlt(BlockCollisionView pState, BlockPos pPos, BlockStateImpl altState, Widget type) {
	  return false;
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl statex, BlockCollisionView iblockreader, BlockPos blockpos, MobSpawnRule iselectioncontext) {
      return shape;
   }

   @Override
   public ItemStack getCloneItemStack(BlockCollisionView iblockreader, BlockPos blockpos, BlockStateImpl statex) {
      return new ItemStack(Blocks2.seagrass);
   }

   @Override
   protected boolean isSupportingBlock(BlockStateImpl statex, BlockCollisionView iblockreader, BlockPos blockpos) {
      // The plant stands on any block with a sturdy top face except Blocks2.excludedBlock.
      return statex.isFaceSturdy(iblockreader, blockpos, Direction2.UP) && !statex.isSameBlock(Blocks2.excludedBlock);
   }

   public TallSeagrassBlock(BlockBehaviour.Properties2 pProperties) {
      super(pProperties);
   }

   @Override
   public boolean takeFluid(WorldView pLevel, BlockPos pPos, BlockStateImpl altState, FluidState pFluidState) {
      return false;
   }

   @Override
   public FluidState getOcclusionShape(BlockStateImpl pState) {
      return Fluids.WATER.getSource(false);
   }

   @Override
   public BlockStateImpl getStateForPlacement(WallPlacementContext pContext) {
      BlockStateImpl blockstate = super.getStateForPlacement(pContext);
      if (blockstate != null) {
         FluidState fluidstate = pContext.getWorld().getFluidState(pContext.getPos().up());
         // The water check is made on the position above the placement spot, and a null from the
         // parent also rejects placement.
         if (fluidstate.isIn(FluidTags.WATER) && fluidstate.getLightLevel() == 8) {
            return blockstate;
         }
      }

      return null;
   }
}
