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

   public StateHolder2 defaultFluidState() {
      return this.getState();
   }

   public StateHolder2 getDefaultState() {
      return this.getState();
   }

   /** The empty fluid has no source and never falls: its one state either way. */
   public StateHolder2 getSourceState(boolean falling) {
      return this.getState();
   }

   public StateHolder2 getStillFluidState(boolean falling) {
      return this.getSourceState(falling);
   }

   public StateHolder2 defaultFluidState(boolean falling) {
      return this.getState();
   }

   public StateHolder2 getFlowing(boolean falling) {
      return this.getState();
   }

   @Override
   public float getDepth(StateHolder2 state) {
      return 0.0F;
   }

   @Override
   public Item getKind() {
      return Items.AIR;
   }

   @Override
   public boolean isFlagged(StateHolder2 state) {
      return false;
   }

   @Override
   protected float getWeight() {
      return 100.0F;
   }

   @Override
   protected Vec3 createMenu(BlockCollisionView level, BlockPos pos, StateHolder2 state) {
      return Vec3.ZERO;
   }

   @Override
   protected boolean canPlace(StateHolder2 state, BlockCollisionView level, BlockPos pos, Widget widget, Direction2 direction) {
      return true;
   }

   @Override
   protected BlockStateImpl getPrimaryType(StateHolder2 state) {
      return Blocks2.AIR.getDefaultState();
   }

   @Override
   public int getLevel(StateHolder2 state) {
      return 0;
   }

   @Override
   public float getFriction(StateHolder2 state, BlockCollisionView level, BlockPos pos) {
      return 0.0F;
   }

   @Override
   public int getCost(RegionView region) {
      return 0;
   }

   @Override
   public VoxelShape createEntity(StateHolder2 state, BlockCollisionView level, BlockPos pos) {
      return VoxelShapes.getEmpty();
   }
}
