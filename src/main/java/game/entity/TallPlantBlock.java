/*
 * Keeps a two-block plant as a LOWER half with an UPPER half directly above it, both stored in the
 * HALF property. Placement checks for room above, and placeHalves sets both positions. updateShape
 * turns a half into air when its partner is gone, and breaking the top in creative also removes
 * the lower half. Both halves take their offset seed from the lower half's position.
 */
package game.entity;

public class TallPlantBlock extends GroundedBlock {
   public static final NamedEnumSet<HalfType> HALF = BlockProperties.HALF_TYPE;

   public TallPlantBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      // Every state this block hands out starts as LOWER unless HALF is set afterwards.
      this.setDefaultState(this.stateContainer.getBaseState().with(HALF, HalfType.LOWER));
   }

   /**
    * Works with getSeed below, which supplies the seed for this offset.
    */
   public BlockBehaviour.OffsetType getOffsetType() {
      return BlockBehaviour.OffsetType.XZ;
   }

   public boolean isPathfindablePath(BlockStateImpl pState, RegionView pLevel, BlockPos pPos) {
      // An upper half counts as pathfindable only while this block's LOWER half sits directly
      // below it.
      if (pState.get(HALF) != HalfType.UPPER) {
         return super.isPathfindablePath(pState, pLevel, pPos);
      }
      BlockStateImpl blockstate1 = pLevel.getBlockState(pPos.down());
      return blockstate1.isSameBlock(this) && blockstate1.get(HALF) == HalfType.LOWER;
   }

   /**
    * Lower half goes at pPos and upper at pPos.up(), both with the same flags.
    */
   public void placeHalves(WorldView pLevel, BlockPos pPos, int flags) {
      pLevel.setBlockStateDefault(pPos, this.getDefaultState().with(HALF, HalfType.LOWER), flags);
      pLevel.setBlockStateDefault(pPos.up(), this.getDefaultState().with(HALF, HalfType.UPPER), flags);
   }

   public BlockStateImpl getStateForPlacement(WallPlacementContext pContext) {
      BlockPos blockpos = pContext.getPos();
      // The upper half needs room at y+1, so placement returns null at y 255 or above, or when the
      // block above can't be replaced.
      return blockpos.getY() < 255 && pContext.getWorld().getBlockState(blockpos.up()).canBeReplacedBy(pContext) ? super.getStateForPlacement(pContext) : null;
   }

   public void spawnAfterBreak(WorldBase pLevel, Animal pPlayer, BlockPos pPos, BlockStateImpl pState, BlockEntity pBlockEntity, ItemStack pStack) {
      super.spawnAfterBreak(pLevel, pPlayer, pPos, Blocks.AIR.getDefaultState(), pBlockEntity, pStack);
   }

   @Override
   public void playDestroyEffect(WorldBase level, BlockPos pos, BlockStateImpl state, Animal player) {
      // Only the server acts here. In creative it removes the lower half under a broken upper
      // half; otherwise it drops the loot of the broken state, using the player's main-hand item,
      // before super runs.
      if (!level.isClientSide) {
         if (player.isCreative()) {
            removeLowerHalf(level, pos, state, player);
         } else {
            dropResourcesWithLoot(state, level, pos, (BlockEntity) null, player, player.getMainHandItem());
         }
      }
      super.playDestroyEffect(level, pos, state, player);
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos) {
      HalfType half = state.get(HALF);
      // The vertical neighbour on the other-half side is missing or is not the matching other half
      if (direction.getAxis() == Direction2.Axis.Y && (half == HalfType.LOWER) == (direction == Direction2.UP)
            && (!neighborState.isSameBlock(this) || neighborState.get(HALF) == half)) {
         // Example: an upper half at y=65 is told that y=64 became stone. The axis is Y, the half
         // is UPPER and the direction is DOWN, so both sides of the == are false and match. Stone
         // is not this block, so the upper half becomes air.
         return Blocks.AIR.getDefaultState();
      } else {
         return half == HalfType.LOWER && direction == Direction2.DOWN && !state.isPathfindable(level, pos)
             ? Blocks.AIR.getDefaultState()
             : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
      }
   }

   protected static void removeLowerHalf(WorldBase pLevel, BlockPos pPos, BlockStateImpl pState, Animal pPlayer) {
      // Acts only when breaking the UPPER half over this block's LOWER half; any other state is
      // left alone.
      if (pState.get(HALF) == HalfType.UPPER) {
         BlockPos blockpos = pPos.down();
         BlockStateImpl blockstate = pLevel.getBlockState(blockpos);
         if (blockstate.getBlock() == pState.getBlock() && blockstate.get(HALF) == HalfType.LOWER) {
            // blockstate was read before the air was set, so the level event carries the id of the
            // removed lower half.
            pLevel.setBlockStateDefault(blockpos, Blocks.AIR.getDefaultState(), 35);
            pLevel.levelEvent(pPlayer, 2001, blockpos, Block.getId(blockstate));
         }
      }

   }


   @Override
   public long getSeed(BlockStateImpl state, BlockPos pos) {
      // Both halves seed from the lower half's Y: an upper half at y=65 over a lower half at y=64
      // uses 64, so both get the same XZ offset.
      BlockPos blockpos = pos.down(state.get(HALF) == HalfType.LOWER ? 0 : 1);
      return MathHelper.getSeed(pos.getX(), blockpos.getY(), pos.getZ());
   }

   @Override
   public void playerWillDestroy(WorldBase level, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack tool) {
      level.setBlockStateDefault(pos.up(), getDefaultState().with(HALF, HalfType.UPPER), 3);
   }

   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> pBuilder) {
      // HALF must be declared here for states to hold it; every get(HALF) and with(HALF, ...) in
      // this class depends on it.
      pBuilder.add(HALF);
   }
}
