/*
 * A dispense behaviour with an enabled flag, true by default. The flag chooses which of two level
 * events is broadcast at the source position as the fail sound.
 */
package game.entity;

public abstract class ToggleableRenderer extends ProjectileDispenseBehavior {
   private boolean enabled = true;

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   protected void playFailSound(EntityAccessor pSource) {
      pSource.getWorld().broadcastLevelEvent(this.isEnabled() ? 1000 : 1001, pSource.getPosition(), 0);
   }

   public boolean isEnabled() {
      return this.enabled;
   }
}
