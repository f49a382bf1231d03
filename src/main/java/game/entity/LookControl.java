/*
 * tick runs the follow camera's update, and isActive reports canResetRotation, which is always
 * true here, so a subclass switches the control off by overriding canResetRotation.
 */
package game.entity;

/**
 * The look control under the name that its subclasses extend: tick runs the follow camera's
 * update, and canResetRotation decides whether the head's pitch goes back to rest each tick.
 */
public class LookControl extends FollowCamera {
   public LookControl(LivingEntity4 mob) {
      super(mob);
   }

   public void tick() {
      this.update();
   }

   protected boolean canResetRotation() {
      return true;
   }

   @Override
   protected boolean isActive() {
      return this.canResetRotation();
   }
}
