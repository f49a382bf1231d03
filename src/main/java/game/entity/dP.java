/*
 * Drives a pressure plate. On the server, entityInside starts a check while the plate is
 * unpowered; while it is powered, scheduled ticks repeat the check every PRESSED_CHECK_DELAY
 * ticks. checkPressed compares the entities' signal with the stored one, rewrites the state and
 * updates neighbours only on a change, plays a sound when the plate goes on or off, and
 * reschedules while pressed. Subclasses supply the sounds, the signal and how strength is stored
 * in the state.
 */
package game.entity;

import java.util.Random;

/**
 * A plate that gives a redstone signal while entities stand on it. Its kind says how it sounds,
 * which entities press it and how strong the signal is.
 */
public abstract class dP extends Block {
   /** The space in the plate's cell in which an entity presses it. */
   protected static final AxisAlignedBox detectionBox = new AxisAlignedBox(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
   /** While pressed, the plate looks again after this many ticks. */
   private static final int PRESSED_CHECK_DELAY = 20;
   protected final BlockStateFlags material;

   protected dP(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.material = this.key;
   }

   protected abstract void playOnSound(WorldView worldIn, BlockPos pos);

   protected abstract void playOffSound(WorldView worldIn, BlockPos pos);

   /** The signal that the entities on the plate give. */
   protected abstract int getEntitySignal(WorldBase worldIn, BlockPos pos);

   /** The signal that the state holds. */
   protected abstract int getSignalStrength(BlockStateImpl state);

   protected abstract BlockStateImpl setPowered(BlockStateImpl state, int strength);

   @Override
   public void entityInside(BlockStateImpl state, WorldBase level, BlockPos pos, Entity entity) {
      // Only an unpowered plate reacts here; once it is powered, the scheduled tick takes over, so
      // entity contact does not rerun the check every tick.
      if (!level.isClientSide && this.getSignalStrength(state) == 0) {
         this.checkPressed(level, pos, state, 0);
      }
   }

   @Override
   public void tick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random) {
      int strength = this.getSignalStrength(state);
      // An unpowered plate stops here, so the tick chain ends once a check finds no signal.
      if (strength > 0) {
         this.checkPressed(level, pos, state, strength);
      }
   }

   protected void checkPressed(WorldBase level, BlockPos pos, BlockStateImpl state, int oldStrength) {
      int strength = this.getEntitySignal(level, pos);
      boolean wasPressed = oldStrength > 0;
      boolean pressed = strength > 0;
      // Example: old 0 and new 15 writes the state, updates neighbours, plays the on sound and
      // schedules a tick. Old 15 and new 15 only reschedules. Old 15 and new 0 writes, updates,
      // plays the off sound and schedules nothing.
      if (oldStrength != strength) {
         level.setBlock(pos, this.setPowered(state, strength), 2);
         this.updateNeighbours(level, pos);
      }

      if (!pressed && wasPressed) {
         this.playOffSound(level, pos);
      } else if (pressed && !wasPressed) {
         this.playOnSound(level, pos);
      }

      if (pressed) {
         level.getBlockTickList().scheduleTick(pos, this, PRESSED_CHECK_DELAY);
      }
   }

   protected void updateNeighbours(WorldBase level, BlockPos pos) {
      // The block below is updated too, because it receives the strong signal.
      level.updateNeighborsAt(pos, this);
      level.updateNeighborsAt(pos.down(), this);
   }

   @Override
   public void onRemove(BlockStateImpl state, WorldBase level, BlockPos pos, BlockStateImpl newState, boolean moved) {
      // Neighbours are told only when a powered plate is really gone: not when moved, not when
      // replaced by the same block, and not when it gave no signal.
      if (!moved && !state.isSameBlock(newState.getBlock()) && this.getSignalStrength(state) > 0) {
         this.updateNeighbours(level, pos);
      }
   }

   @Override
   public boolean isSignalSource(BlockStateImpl state) {
      return true;
   }

   @Override
   public int getSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 direction) {
      return this.getSignalStrength(state);
   }

   /** The strong signal goes only into the block below. */
   @Override
   public int getDirectSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 direction) {
      return direction == Direction2.UP ? this.getSignalStrength(state) : 0;
   }
}
