/*
 * Falls by polling. Placing the block, or any shape update around it, schedules a tick one tick
 * later, and that tick turns the block into a FallingBlockEntity when the block below is free.
 * Subclasses hook in through configureFallingEntity and the landing callbacks, which do nothing
 * here. The three colour methods call into each other, so overriding one changes the others.
 */
package game.entity;

import java.util.Random;

/**
 * A block that falls when nothing holds it up: on its tick it leaves its place as a falling block
 * entity. The falling entity calls onLand or onBrokenAfterFall when its fall ends.
 */
public class FallingBlock extends Block {
   /** A fall is looked at on the tick after a change around the block. */
   private static final int FALL_DELAY = 1;

   public FallingBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos) {
      // Scheduling on every neighbour change means a block that loses its support is checked on
      // the next tick.
      level.getBlockTickList().scheduleTick(pos, this, FALL_DELAY);
      return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
   }

   @Override
   public void onPlace(BlockStateImpl state, WorldBase level, BlockPos pos, Block block, BlockPos fromPos, boolean moved) {
      level.getBlockTickList().scheduleTick(pos, this, FALL_DELAY);
   }

   @Override
   public void tick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
      // The block falls only when the block below is air, liquid or replaceable and y is not
      // negative. Otherwise nothing happens until another update schedules a tick.
      if (isFree(level.getBlockState(pos.down())) && pos.getY() >= 0) {
         // The entity spawns at the block's horizontal centre (x + 0.5, z + 0.5) and at its bottom
         // y.
         FallingBlockEntity falling = new FallingBlockEntity(level, (double)pos.getX() + 0.5D, (double)pos.getY(), (double)pos.getZ() + 0.5D, state);
         this.configureFallingEntity(falling);
         // configureFallingEntity runs first, so the entity is set up before it enters the level.
         // The block is removed before the entity is added.
         level.removeBlock(pos, false);
         level.addFreshEntity(falling);
      }
   }

   /** Whether a falling block passes through the state: air, a liquid, or what may be replaced. */
   public static boolean isFree(BlockStateImpl state) {
      BlockStateFlags material = state.getMaterial();
      return state.isAir() || material.isLiquid() || material.isReplaceable();
   }

   /** Sets up the falling entity before it is added to the level. */
   protected void configureFallingEntity(FallingBlockEntity fallingBlockEntity) {
   }

   /** The falling block has come to rest at the position as the given state. */
   public void onLand(WorldBase level, BlockPos pos, BlockStateImpl fallingState, BlockStateImpl hitState, FallingBlockEntity fallingBlockEntity) {
   }

   /** The falling block found no place to rest and broke. */
   public void onBrokenAfterFall(WorldBase level, BlockPos pos, FallingBlockEntity fallingBlockEntity) {
   }

   /** The colour of the dust that falls from the block; a block overrides this or getFixedValue. */
   public int getComparatorOutput(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      return this.getFixedValue(state, level, pos);
   }

   /** The dust colour under the name that the dust particles read it by. */
   public int getColor(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      // getColor calls getComparatorOutput, which calls getFixedValue, which reads the rgb of the
      // state's fluid state at pos. Overriding either of the last two methods changes getColor.
      return this.getComparatorOutput(state, level, pos);
   }

   /** The dust colour under the name that blocks of one fixed colour override: the map colour there. */
   public int getFixedValue(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      return state.getFluidState(level, pos).rgb;
   }
}
