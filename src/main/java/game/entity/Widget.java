package game.entity;

import java.util.Random;
import java.util.function.Function;

public abstract class Widget {
   public static final IndexedIdentityList<StateHolder2> REGISTRY = new IndexedIdentityList<>();
   protected final StateContainer<Widget, StateHolder2> stateHolder;
   private StateHolder2 state;

   protected CommandArgumentType getParentWidget() {
      // Returns null by default, and subclasses override it to supply one.
      return null;
   }

   public abstract float getDepth(StateHolder2 state);

   public boolean is(Tag2<Widget> tag) {
      return this.accept(tag);
   }

   public int getTickDelay(WorldView level) {
      return this.getCost(level);
   }

   public Item getBucket() {
      return this.getKind();
   }

   public boolean isIn(Tag2<Widget> tag) {
      return this.accept(tag);
   }

   public boolean accept(Tag2<Widget> tag) {
      return tag.contains(this);
   }

   /**
    * Compares by identity, not by equals.
    */
   public boolean isSame(Widget widget) {
      return widget == this;
   }

   public abstract Item getKind();

   public abstract boolean isFlagged(StateHolder2 state);

   protected abstract float getWeight();

   /**
    * Does nothing by default. tickServer and onEntered are likewise empty unless overridden.
    */
   protected void tickClient(WorldBase world, BlockPos pos, StateHolder2 state, Random random) {
   }

   protected final void setState(StateHolder2 state) {
      this.state = state;
   }

   protected void tickServer(WorldBase world, BlockPos pos, StateHolder2 state, Random random) {
   }

   /**
    * defineProperties is called here, before any subclass constructor body runs, so overrides must
    * not rely on subclass fields. The default state of the built container becomes the initial
    * state.
    */
   protected Widget() {
      StateContainer.StateBuilder<Widget, StateHolder2> builder = new StateContainer.StateBuilder<>(this);
      this.defineProperties(builder);
      this.stateHolder = builder.create((Function<Widget, StateHolder2>) Widget::getState, StateHolder2::new);
      this.setState(this.stateHolder.getDefaultState());
   }

   protected boolean canBeReplaced() {
      return false;
   }

   protected abstract Vec3 createMenu(BlockCollisionView level, BlockPos pos, StateHolder2 state);

   protected boolean isSolid() {
      return false;
   }

   protected abstract boolean canPlace(StateHolder2 state, BlockCollisionView level, BlockPos pos, Widget widget, Direction2 direction);

   public StateHolder2 getDefaultState() {
      return this.getState();
   }

   public StateHolder2 defaultFluidState() {
      return this.getDefaultState();
   }

   public final StateHolder2 getState() {
      return this.state;
   }

   protected abstract BlockStateImpl getPrimaryType(StateHolder2 state);

   public abstract int getLevel(StateHolder2 state);

   public StateContainer<Widget, StateHolder2> getStateHolder() {
      return this.stateHolder;
   }

   public StateContainer<Widget, StateHolder2> getStateDefinition() {
      return this.stateHolder;
   }

   public abstract float getFriction(StateHolder2 state, BlockCollisionView level, BlockPos pos);

   protected void onEntered(WorldBase world, BlockPos pos, StateHolder2 state) {
   }

   public abstract int getCost(RegionView region);

   protected void defineProperties(StateContainer.StateBuilder<Widget, StateHolder2> builder) {
   }

   public abstract VoxelShape createEntity(StateHolder2 state, BlockCollisionView level, BlockPos pos);
}
