/*
 * A block with a boolean LIT state that emits a signal while lit. It turns off while the block
 * below gives it a direct signal and relights once that signal is gone. performRandomTick does the
 * switching and records every turn-off, with its game time, in a per-world list. At eight or more
 * recent turn-offs at one position, it raises level event 1502 and schedules a tick 160 ticks
 * later. onPlace schedules a quick tick when LIT no longer matches the support, and both removal
 * hooks notify every neighbor in Direction2.values().
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class SmokeBlock extends ParticleBlock {
   public static final BooleanProperty LIT = BlockProperties.LIT;
   /**
    * Weak keys let a world's list be dropped once the world is otherwise unreachable. Entries are
    * only appended, so each list stays in game-time order.
    */
   private static final Map<BlockCollisionView, List<SmokeBlock.TimedPos>> recentPositions = new WeakHashMap<>();

   @Override
   public void onRemove(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl nextState, boolean bl) {
      for(Direction2 dir : Direction2.values()) {
         world.updateNeighborsAt(pos.offset(dir), this);
      }

   }

   protected SmokeBlock(BlockBehaviour.Properties2 settings) {
      super(settings, Rgba.REDSTONE);
      this.setDefaultState(this.stateContainer.getBaseState().setValue(LIT, true));
   }

   @Override
   public int getSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 dir) {
      // A lit block gives strength 15 on every side except UP; an unlit block gives 0.
      return state.getValue(LIT) && Direction2.UP != dir ? 15 : 0;
   }

   @Override
   public int getDirectSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 dir) {
      // Only DOWN carries a direct signal, and it equals the normal signal for that side.
      return dir == Direction2.DOWN ? state.getSignal(world, pos, dir) : 0;
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl nextState, boolean bl) {
      if (!bl) {
         for(Direction2 dir : Direction2.values()) {
            world.updateNeighborsAt(pos.offset(dir), this);
         }

      }
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<game.entity.Block, BlockStateImpl> builder) {
      builder.add(LIT);
   }

   protected boolean isSupported(WorldBase level, BlockPos pos, BlockStateImpl state) {
      return level.hasDirectSignal(pos.down(), Direction2.DOWN);
   }

   @Override
   public void performRandomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
      boolean supported = this.isSupported(level, pos, state);
      List<SmokeBlock.TimedPos> list = recentPositions.get(level);

      // Drops entries older than 60 ticks from the front, which relies on the list being in time
      // order.
      while(list != null && !list.isEmpty() && level.getGameTime() - list.get(0).time > 60L) {
         list.remove(0);
      }

      if (state.getValue(LIT)) {
         if (supported) {
            level.setBlockStateDefault(pos, state.setValue(LIT, false), 3);
            // Only turn-offs are recorded. The eighth recent one at this position triggers the
            // event and the delayed tick.
            if (recordAndCheckCrowd(level, pos, true)) {
               level.broadcastLevelEvent(1502, pos, 0);
               level.getBlockTicks().scheduleTick(pos, level.getBlockState(pos).getBlock(), 160);
            }
         }
      } else if (!supported && !recordAndCheckCrowd(level, pos, false)) {
         level.setBlockStateDefault(pos, state.setValue(LIT, true), 3);
      }

   }

   @Override
   public boolean isRandomlyTicking(BlockStateImpl state) {
      return true;
   }

   @Override
   public void onPlace(BlockStateImpl state, WorldBase level, BlockPos pos, game.entity.Block block, BlockPos fromPos, boolean isMoving) {
      // Schedules a tick in 2 only when LIT equals the support flag, which means the state is out
      // of date, and only when no tick is already pending.
      if (state.getValue(LIT) == this.isSupported(level, pos, state) && !level.tickManager().hasScheduledTick(pos, this)) {
         level.tickManager().scheduleTick(pos, this, 2);
      }

   }

   @Override
   public void animateTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random) {
      if (state.getValue(LIT)) {
         // Particles are placed within ±0.1 of the block center horizontally and around height
         // 0.7.
         double x = (double)pos.getX() + 0.5D + (random.nextDouble() - 0.5D) * 0.2D;
         double y = (double)pos.getY() + 0.7D + (random.nextDouble() - 0.5D) * 0.2D;
         double z = (double)pos.getZ() + 0.5D + (random.nextDouble() - 0.5D) * 0.2D;
         level.addAlwaysVisibleParticle(particle, x, y, z, 0.0D, 0.0D, 0.0D);
      }
   }

   private static boolean recordAndCheckCrowd(WorldBase world, BlockPos pos, boolean record) {
      List<SmokeBlock.TimedPos> list = recentPositions.computeIfAbsent(world, (v) -> {
         return Lists.<SmokeBlock.TimedPos>newArrayList();
      });
      if (record) {
         // toImmutable keeps a later change to a mutable position from altering the stored entry.
         list.add(new SmokeBlock.TimedPos(pos.toImmutable(), world.getGameTime()));
      }

      int i = 0;

      for(int j = 0; j < list.size(); ++j) {
         SmokeBlock.TimedPos entry = list.get(j);
         // Counts every stored entry at this position and returns true as soon as the count
         // reaches 8.
         if (entry.pos.equals(pos)) {
            ++i;
            if (i >= 8) {
               return true;
            }
         }
      }

      return false;
   }

   public static class TimedPos {
      final BlockPos pos;
      final long time;

      public TimedPos(BlockPos pos, long time) {
         this.pos = pos;
         this.time = time;
      }
   }
}
