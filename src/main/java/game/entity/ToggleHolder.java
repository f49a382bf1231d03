/*
 * Latch for a boolean flag on its owner: activate or jump sets it, and each tick or release pushes
 * the value to the owner and then clears it, so one activation shows as true for a single tick.
 */
package game.entity;

public class ToggleHolder {
   private final LivingEntity4 owner;
   protected boolean active;

   public ToggleHolder(LivingEntity4 owner) {
      this.owner = owner;
   }

   public void release() {
      this.owner.setFlag(this.active);
      this.active = false;
   }

   public void activate() {
      this.active = true;
   }

   public void jump() {
      this.activate();
   }

   public void tick() {
      this.release();
   }
}
