package game.entity;

public class HostileFollowGoal extends AbstractToggleableEntity {
   private final Blaze owner;

   @Override
   public void update() {
	   // Runs only while data[18] is false and the owner has no target; otherwise the goal ends.
	   if (!(Boolean)this.owner.data[18] && this.owner.getTarget() == null) {
		   this.targetX = (float)this.owner.getTargetX();
		   this.targetY = (float)this.owner.getTargetY();
		   this.targetZ = (float)this.owner.getTargetZ();
		   float f1 = this.owner.getAttackProgress(0.0F);
		   // Speed grows with the square of attack progress. Progress 0.5 gives speed 0.25 and
		   // scale 0.95.
		   this.speed = 0.0F + 1.0F * f1 * f1;
		   this.scale = 0.7F + 0.5F * f1;
	   } else {
		   this.setDone();
	   }
   }

   public HostileFollowGoal(Blaze owner) {
      super(SoundEvents.HOSTILE_FOLLOW, Context.HOSTILE);
      this.owner = owner;
      this.flags = Flag.NONE;
      this.enabled = true;
      this.cooldown = 0;
   }

   @Override
   public boolean isAvailable() {
      return !this.owner.isOnFire();
   }

}
