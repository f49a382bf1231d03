/*
 * Gives BlockBehaviour.BlockStateBase a second set of method names, each a one-line delegate to a
 * base method, so callers using either naming get the same behaviour. Several names share one
 * target: is, isSame, isOf and matchesBlock(Block) all end in isSameBlock, and the tag forms all
 * end in isIn2. CODEC reads and writes BlockStateImpl values through the BLOCK registry.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/**
 * A block state under the name that part of the code uses. Every block state is a BlockStateImpl,
 * so a value of this type is always one.
 */
public abstract class BlockState extends BlockBehaviour.BlockStateBase {
   /**
    * stable() gives the codec the stable lifecycle of the com.mojang.serialization library.
    */
   public static final Codec<BlockStateImpl> CODEC = createCodec(Registry3.BLOCK, Block::getDefaultState).stable();

   protected BlockState(Block block, ImmutableMap<BlockProperty<?>, Comparable<?>> values, MapCodec<BlockStateImpl> propertiesCodec) {
      super(block, values, propertiesCodec);
   }

   public boolean isRandomlyTicking() {
      return this.hasRandomTicks();
   }

   public boolean is(Block block) {
      return this.isSameBlock(block);
   }

   public boolean isIn(ElementTag<Block> tag, java.util.function.Predicate<BlockBehaviour.BlockStateBase> predicate) {
      return this.matchesPredicate(tag, predicate);
   }

   public boolean isSame(Block block) {
      return this.is(block);
   }

   public boolean isOf(Block block) {
      return this.isSameBlock(block);
   }

   public boolean matchesBlock(Block block) {
      return this.isSameBlock(block);
   }

   public boolean is(ElementTag<Block> tag) {
      return this.isIn2(tag);
   }

   public boolean isIn(ElementTag<Block> tag) {
      return this.isIn2(tag);
   }

   public boolean matchesBlock(ElementTag<Block> tag) {
      return this.isIn2(tag);
   }

   public boolean isAir() {
      // Air and solidity both come from the BlockStateFlags that getKey returns, which getMaterial
      // also exposes.
      return this.getKey().isAir();
   }

   public BlockStateFlags getMaterial() {
      return this.getKey();
   }

   /** Whether the side of the state gives full support, the same as isFaceSturdy. */
   public boolean isSolidSide(BlockCollisionView world, BlockPos pos, Direction2 side) {
      return this.isFaceSturdy(world, pos, side);
   }

   /** Whether the state fills its block as a full cube, leaving no room inside. */
   public boolean isSolidAt(BlockCollisionView world, BlockPos pos) {
      return this.isSolidRender(world, pos);
   }

   /** Whether the state's collision shape fills its whole block, so that nothing grows through it. */
   public boolean isSuitableForGrowth(BlockCollisionView world, BlockPos pos) {
      return Block.isFullShape(this.getCollisionShape(world, pos));
   }

   /** Whether the material of the state is solid. */
   public boolean isSolid() {
      return this.getMaterial().isSolid();
   }

   public boolean canSurvive(RegionView level, BlockPos pos) {
      // canSurvive, isValidPosition and isPathfindable all end in isPathfindablePath, so a change
      // to one changes all three.
      return this.isPathfindablePath(level, pos);
   }

   public boolean isValidPosition(RegionView level, BlockPos pos) {
      return this.canSurvive(level, pos);
   }

   public <T extends Comparable<T>, V extends T> BlockStateImpl withProperty(BlockProperty<T> property, V value) {
      // The bound V extends T lets a value of a subtype be passed for the property's value type.
      // withValue does the same through setValue.
      return this.setValue(property, value);
   }

   public boolean isPathfindable(RegionView level, BlockPos pos) {
      return this.isPathfindablePath(level, pos);
   }

   /** Whether the state fills its block as a full opaque cube, under the name the client level uses. */
   public boolean isOpaque(BlockCollisionView world, BlockPos pos) {
      return this.isSolidRender(world, pos);
   }

   public boolean isOccluding() {
      // asState hands the block this state as a BlockStateImpl.
      return this.getBlock().isOccluding(this.asState());
   }

   /**
    * The fluid in this block, which the block gives through getOcclusionShape.
    */
   public FluidState getFluidState() {
      return this.getOcclusionShape();
   }

   public <T extends Comparable<T>, V extends T> BlockStateImpl withValue(BlockProperty<T> property, V value) {
      return this.setValue(property, value);
   }

   public void onRemove(WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moved) {
      this.onRemoveFlag(level, pos, newState, moved);
   }
}
