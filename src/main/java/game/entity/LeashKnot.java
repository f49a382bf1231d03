/*
 * A hanging entity tied to a fence post. It is 9 by 9 in size, makes no sound when placed, and is
 * discarded with nothing dropped when broken.
 */
package game.entity;

/**
 * The knot that holds a leash on a fence post.
 */
public class LeashKnot extends HangingEntity {
   public LeashKnot(EntityType<? extends LeashKnot> type, WorldBase level) {
      super(type, level);
   }

   public LeashKnot(WorldBase level, BlockPos pos) {
      super(EntityType.LEASH_KNOT, level, pos);
      // Adding 0.5 to each coordinate centres the knot in its block, so post (3, 64, -2) puts it
      // at (3.5, 64.5, -1.5).
      this.setPos((double) pos.getX() + 0.5D, (double) pos.getY() + 0.5D, (double) pos.getZ() + 0.5D);
   }

   /** A knot for the post at that position. */
   public static LeashKnot find(WorldBase level, BlockPos pos) {
      return new LeashKnot(level, pos);
   }

   @Override
   public int getWidth() {
      return 9;
   }

   @Override
   public int getHeight() {
      return 9;
   }

   @Override
   public void playPlacementSound() {
   }

   @Override
   public void killAndDrop(Entity breaker) {
      this.discard();
   }
}
