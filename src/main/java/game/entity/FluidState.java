/*
 * Wraps a fluid, its property values and its codec, and answers every query by calling the owning
 * fluid, usually passing itself along. Several methods are only other names for one owner call:
 * isSource and isRandomlyTicking both use isFlagged, getHeight and getShadeLevel both use
 * getFriction, and createLegacyBlock, getState and getFluidStateOf all use getPrimaryType.
 * hasFreeNeighbor is the only method with logic of its own.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Random;

/**
 * Immutable state whose queries all delegate to the owning Widget, which receives this state when
 * its method takes one.
 */
public final class FluidState extends AbstractStateHolder<Widget, FluidState> {
   /**
    * The codec is built over the Registry3.FLUID entries, with Widget::getState passed to
    * createCodec.
    */
   public static final Codec<FluidState> CODEC = createCodec(Registry3.FLUID, Widget::getState).stable();

   public float getFluidHeight() {
      return this.getBlock().getDepth(this);
   }

   public FluidState(Widget owner, ImmutableMap<BlockProperty<?>, Comparable<?>> immutableMap, MapCodec<FluidState> mapCodec) {
      super(owner, immutableMap, mapCodec);
   }

   /**
    * Whether this is a source block of its fluid.
    */
   public boolean isSource() {
      // Gives the same answer as isRandomlyTicking, since both rest on the owner's isFlagged.
      return this.isRandomlyTicking();
   }

   public boolean isRandomlyTicking() {
      return this.getBlock().isFlagged(this);
   }

   public boolean canSurviveOn(BlockCollisionView view, BlockPos pos, Widget block, Direction2 direction) {
      return this.getBlock().canPlace(this, view, pos, block, direction);
   }

   public void randomTick(WorldBase world, BlockPos pos, Random random) {
      // The server tick goes to the owner's tickServer, while randomTickBlock below goes to
      // tickClient.
      this.getBlock().tickServer(world, pos, this, random);
   }

   public void onBlockAdded(WorldBase world, BlockPos pos) {
      this.getBlock().onEntered(world, pos, this);
   }

   public CommandArgumentType getFluidState() {
      return this.getBlock().getParentWidget();
   }

   /**
    * The owner passed to the constructor; every other query routes through it.
    */
   public Widget getBlock() {
      return this.owner;
   }

   /** The fluid of this state, the same as getBlock. */
   public Widget getType() {
      return this.getBlock();
   }

   /**
    * Scans the 3x3 horizontal ring at pos's Y, pos itself included. Returns true at the first cell
    * whose fluid's block differs from this one and whose block state does not suffocate.
    */
   public boolean hasFreeNeighbor(BlockCollisionView view, BlockPos pos) {
      for(int i = -1; i <= 1; ++i) {
         for(int j = -1; j <= 1; ++j) {
            BlockPos neighborPos = pos.add(i, 0, j);
            if (!view.getFluidState(neighborPos).getBlock().isSame(this.getBlock()) && !view.getBlockState(neighborPos).isSuffocating(view, neighborPos)) {
               return true;
            }
         }
      }

      // Reached only when every one of the nine cells holds this same fluid or a suffocating
      // block.
      return false;
   }

   public void randomTickBlock(WorldBase world, BlockPos pos, Random random) {
      this.getBlock().tickClient(world, pos, this, random);
   }

   public boolean isIn(ElementTag<Widget> tag) {
      return this.getBlock().accept(tag);
   }

   public boolean isSolid() {
      return this.getBlock().isSolid();
   }

   public boolean isLiquid() {
      return this.getBlock().canBeReplaced();
   }

   /** How high the fluid stands in its block, 0 to 1; see getShadeLevel. */
   public float getHeight(BlockCollisionView view, BlockPos pos) {
      // getHeight and getShadeLevel both return the owner's getFriction for this state at pos.
      return this.getShadeLevel(view, pos);
   }

   public float getShadeLevel(BlockCollisionView view, BlockPos pos) {
      return this.getBlock().getFriction(this, view, pos);
   }

   public BlockStateImpl getFluidStateOf() {
      return this.getBlock().getPrimaryType(this);
   }

   /** The block state that stands for this fluid in the world. */
   public BlockStateImpl createLegacyBlock() {
      // createLegacyBlock, getState and getFluidStateOf all end in the owner's getPrimaryType.
      return this.getFluidStateOf();
   }

   public BlockStateImpl getState() {
      return this.createLegacyBlock();
   }

   public int getLightLevel() {
      return this.getBlock().getLevel(this);
   }

   public VoxelShape getCollisionShape(BlockCollisionView view, BlockPos pos) {
      return this.getBlock().createEntity(this, view, pos);
   }

   public Vec3 getOffset(BlockCollisionView view, BlockPos pos) {
      return this.getBlock().createMenu(view, pos, this);
   }

   public float getHardness() {
      return this.getBlock().getWeight();
   }

   /**
    * True while this is the state of the empty fluid, that is while nothing flows here; Block's
    * canSpawnOn asks it of the fluid under a spawn position.
    */
   public boolean hasCollision() {
      return this.getBlock() == Fluids.EMPTY;
   }

   public boolean isEmpty() {
      // Uses the same identity test as hasCollision: Fluids.LAVA is a separate EmptyFluid
      // instance, so its states are not empty by this test.
      return this.getBlock() == Fluids.EMPTY;
   }

   public boolean is(ElementTag<Widget> tag) {
      // is and isIn both pass the tag to the owner's accept.
      return this.isIn(tag);
   }
}
