/*
 * Abstract base for a kind of element whose states are FluidState values built through a
 * StateContainer. The constructor runs defineProperties on a state builder, builds the container
 * and stores its default state, so an override of defineProperties runs before subclass fields are
 * set and must not rely on them. Several public methods are aliases: is and isIn call accept,
 * which asks the tag whether it contains this instance; getBucket calls getKind; getTickDelay
 * calls getCost; getDefaultState and defaultFluidState both return the stored state.
 */
package game.entity;

import java.util.Random;
import java.util.function.Function;

public abstract class Widget {
   /**
    * Shared across all instances; nothing in this class adds to it.
    */
   public static final IndexedIdentityList<FluidState> REGISTRY = new IndexedIdentityList<>();
   protected final StateContainer<Widget, FluidState> stateHolder;
   private FluidState state;

   protected CommandArgumentType getParentWidget() {
      return null;
   }

   public abstract float getDepth(FluidState state);

   public boolean is(ElementTag<Widget> tag) {
      return this.accept(tag);
   }

   public int getTickDelay(WorldView level) {
      return this.getCost(level);
   }

   public Item getBucket() {
      return this.getKind();
   }

   public boolean isIn(ElementTag<Widget> tag) {
      return this.accept(tag);
   }

   public boolean accept(ElementTag<Widget> tag) {
      return tag.contains(this);
   }

   public boolean isSame(Widget widget) {
      // Identity only, so two distinct instances never count as the same.
      return widget == this;
   }

   public abstract Item getKind();

   public abstract boolean isFlagged(FluidState state);

   protected abstract float getWeight();

   protected void tickClient(WorldBase world, BlockPos pos, FluidState state, Random random) {
   }

   protected final void setState(FluidState state) {
      this.state = state;
   }

   protected void tickServer(WorldBase world, BlockPos pos, FluidState state, Random random) {
   }

   protected Widget() {
      StateContainer.StateBuilder<Widget, FluidState> builder = new StateContainer.StateBuilder<>(this);
      this.defineProperties(builder);
      // Widget::getState is the function handed to the container, though state is still unset at
      // this point.
      this.stateHolder = builder.create((Function<Widget, FluidState>) Widget::getState, FluidState::new);
      // getState returns this default until setState replaces it.
      this.setState(this.stateHolder.getDefaultState());
   }

   protected boolean canBeReplaced() {
      return false;
   }

   protected abstract Vec3 createMenu(BlockCollisionView level, BlockPos pos, FluidState state);

   protected boolean isSolid() {
      return false;
   }

   protected abstract boolean canPlace(FluidState state, BlockCollisionView level, BlockPos pos, Widget widget, Direction2 direction);

   public FluidState getDefaultState() {
      return this.getState();
   }

   public FluidState defaultFluidState() {
      return this.getDefaultState();
   }

   public final FluidState getState() {
      return this.state;
   }

   protected abstract BlockStateImpl getPrimaryType(FluidState state);

   public abstract int getLevel(FluidState state);

   public StateContainer<Widget, FluidState> getStateHolder() {
      return this.stateHolder;
   }

   public StateContainer<Widget, FluidState> getStateDefinition() {
      return this.stateHolder;
   }

   public abstract float getFriction(FluidState state, BlockCollisionView level, BlockPos pos);

   protected void onEntered(WorldBase world, BlockPos pos, FluidState state) {
   }

   public abstract int getCost(RegionView region);

   protected void defineProperties(StateContainer.StateBuilder<Widget, FluidState> builder) {
   }

   public abstract VoxelShape createEntity(FluidState state, BlockCollisionView level, BlockPos pos);
}
