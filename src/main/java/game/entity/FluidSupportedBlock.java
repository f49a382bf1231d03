/*
 * A thin flat block, 1.5/16 of a block high and inset one pixel per side. It is supported only
 * where water is present with no fluid above, and boats that pass through it remove it on the
 * server.
 */
package game.entity;

public class FluidSupportedBlock extends GroundedBlock {
   protected static final VoxelShape SHAPE = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 1.5D, 15.0D);

   @Override
   protected boolean isSupportingBlock(BlockStateImpl pState, BlockCollisionView pReader, BlockPos pPos) {
      FluidState fluidstate = pReader.getFluidState(pPos);
      FluidState fluidstate1 = pReader.getFluidState(pPos.up());
      // Water counts whether it comes from the fluid state or from the block state's material. The
      // position above must hold the empty fluid, so submerged water gives no support.
      return (fluidstate.getBlock() == Fluids.WATER || pState.getMaterial() == BlockStateFlags.WATER) && fluidstate1.getBlock() == Fluids.EMPTY;
   }

   @Override
   public void entityInside(BlockStateImpl pState, WorldBase pLevel, BlockPos pPos, Entity pEntity) {
      super.entityInside(pState, pLevel, pPos, pEntity);
      // Only server worlds and boat entities trigger removal, and the boat is passed along as the
      // entity responsible.
      if (pLevel instanceof ServerWorld && pEntity instanceof BoatEntity) {
         pLevel.removeBlockWithEntity(new BlockPos(pPos), true, pEntity);
      }

   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      return SHAPE;
   }

   protected FluidSupportedBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }
}
