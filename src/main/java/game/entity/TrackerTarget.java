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

   /** The tracked point, under the name the look behaviour reads. */
   default Vec3 getValue() {
      return this.getPos();
   }

   /** Whether the mob sees this target, under the name the look behaviour reads. */
   default boolean matches(LivingEntity4 mob) {
      return this.shouldSendTo(mob);
   }
}
