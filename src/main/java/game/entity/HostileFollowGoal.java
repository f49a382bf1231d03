/*
 * Plays a looping, unattenuated sound tied to a Blaze. Each update moves the sound to the owner's
 * position and sets volume and pitch from its attack progress at partial tick 0. The sound ends
 * once owner.data[18] is true or the owner has a target, and isAvailable reports false while the
 * owner is on fire.
 */
package game.entity;

public class HostileFollowGoal extends AbstractToggleableEntity {
   private final Blaze owner;

   @Override
   public void update() {
	   if (!(Boolean)this.owner.data[18] && this.owner.getTarget() == null) {
		   this.posX = (float)this.owner.getX();
		   this.posY = (float)this.owner.getY();
		   this.posZ = (float)this.owner.getZ();
		   float f1 = this.owner.getAttackProgress(0.0F);
		   // Volume grows with the square of attack progress. Progress 0.5 gives volume 0.25 and
		   // pitch 0.95.
		   this.volume = 0.0F + 1.0F * f1 * f1;
		   this.pitch = 0.7F + 0.5F * f1;
	   } else {
		   this.setDone();
	   }
   }

   public HostileFollowGoal(Blaze owner) {
      super(SoundEvents.HOSTILE_FOLLOW, Context.HOSTILE);
      this.owner = owner;
      this.attenuation = Attenuation.NONE;
      this.looping = true;
      this.delay = 0;
   }

   @Override
   public boolean isAvailable() {
      return !this.owner.isOnFire();
   }

}
