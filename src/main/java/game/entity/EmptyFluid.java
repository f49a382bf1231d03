/*
 * A fluid with one state and no content. Every state getter returns that same state, and each
 * numeric query returns 0, except getWeight, which returns 100. Its kind is the air item and its
 * block state is air's default. The shape it reports is empty, and the vector it returns is zero.
 * canPlace accepts every widget from every direction, and isFlagged is always false.
 */
package game.entity;

/**
 * The fluid of a place that holds none: no amount, no height, no shape, and air as its block.
 */
public class EmptyFluid extends Widget {
   /** Its states are the empty ones. */
   @Override
   protected boolean canBeReplaced() {
      return true;
   }

   public FluidState defaultFluidState() {
      return this.getState();
   }

   public FluidState getDefaultState() {
      return this.getState();
   }

   /** The empty fluid has no source and never falls: its one state either way. */
   public FluidState getSourceState(boolean falling) {
      return this.getState();
   }

   public FluidState getStillFluidState(boolean falling) {
      // Forwards to getSourceState, so the still and source states are the same single state.
      return this.getSourceState(falling);
   }

   public FluidState defaultFluidState(boolean falling) {
      return this.getState();
   }

   public FluidState getFlowing(boolean falling) {
      return this.getState();
   }

   @Override
   public float getDepth(FluidState state) {
      return 0.0F;
   }

   @Override
   public Item getKind() {
      return Items.AIR;
   }

   @Override
   public boolean isFlagged(FluidState state) {
      return false;
   }

   @Override
   protected float getWeight() {
      return 100.0F;
   }

   @Override
   protected Vec3 createMenu(BlockCollisionView level, BlockPos pos, FluidState state) {
      return Vec3.ZERO;
   }

   @Override
   protected boolean canPlace(FluidState state, BlockCollisionView level, BlockPos pos, Widget widget, Direction2 direction) {
      // True for every state, position, widget and direction.
      return true;
   }

   @Override
   protected BlockStateImpl getPrimaryType(FluidState state) {
      return Blocks2.AIR.getDefaultState();
   }

   @Override
   public int getLevel(FluidState state) {
      return 0;
   }

   @Override
   public float getFriction(FluidState state, BlockCollisionView level, BlockPos pos) {
      return 0.0F;
   }

   @Override
   public int getCost(RegionView region) {
      return 0;
   }

   @Override
   public VoxelShape createEntity(FluidState state, BlockCollisionView level, BlockPos pos) {
      // Returns an empty VoxelShape for every state and position.
      return VoxelShapes.getEmpty();
   }
}
