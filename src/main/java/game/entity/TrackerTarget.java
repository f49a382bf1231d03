package game.entity;

/**
 * Something that can be tracked by position and filtered per receiving player.
 */
public interface TrackerTarget {
   Vec3 getPos();

   BlockPos getBlockPos();

   /**
    * Decides whether this target should be reported to the given player.
    */
   boolean shouldSendTo(Entity2 pPlayer);
}
