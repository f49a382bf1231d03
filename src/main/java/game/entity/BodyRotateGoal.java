/*
 * Eases the mob's yaw (rotData[20]) and pitch (data[68]) through smoothRotation each update,
 * toward computed look targets when ready is set and otherwise back toward rotData[64].
 * rotData[64] is then dragged after the yaw once they drift apart.
 */
package game.entity;

public class BodyRotateGoal extends FollowCamera {

    private final int turnLimit;

    @Override
    public void update() {
        if (this.ready) {
            this.ready = false;
            this.mob.rotData[20] = this.smoothRotation((Float) this.mob.rotData[20], this.computeYawTarget() + 20.0F, this.yaw);
            this.mob.data[68] = this.smoothRotation((Float) this.mob.data[68], this.computePitchTarget() + 10.0F, this.pitch);
        } else {
            if (this.mob.getPathNavigation().isDone()) {
                this.mob.data[68] = smoothRotation((Float) this.mob.data[68], 0.0F, 5.0F);
            }

            this.mob.rotData[20] = this.smoothRotation((Float) this.mob.rotData[20], (Float) this.mob.rotData[64], this.yaw);

        }

        float yawDiff = MathHelper.wrapDegrees((Float) this.mob.rotData[20] - (Float) this.mob.rotData[64]);
        // Example: with turnLimit 30, rotData[20] 50 and rotData[64] 10, yawDiff is 40, so
        // rotData[64] becomes 14. The gap closes only 4 degrees per call.
        if (yawDiff < -this.turnLimit) {
            this.mob.rotData[64] = (Float) this.mob.rotData[64] - 4.0F;
        } else if (yawDiff > this.turnLimit) {
            this.mob.rotData[64] = (Float) this.mob.rotData[64] + 4.0F;
        }

    }

    public BodyRotateGoal(LivingEntity4 mob, int turnLimit) {
        super(mob);
        this.turnLimit = turnLimit;
    }
	
}
