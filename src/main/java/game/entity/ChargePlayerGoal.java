/*
 * Charge phase for a DragonEntity. setTarget supplies the point, stop() runs the per-call check
 * and sets FINISHED once the counter runs out or when no target was set, and reset clears both.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChargePlayerGoal extends AbstractBehavior {
    private static final Logger LOGGER = LogManager.getLogger();
    private Vec3 chargeTarget;
    private int chargeTicks;

    @Override
    public DragonPhaseType<ChargePlayerGoal> getNavigator() {
        return DragonPhaseType.CHARGE_PLAYER;
    }

    @Override
    public float getTimeout() {
        return 3.0F;
    }

    @Override
    public void stop() {
        if (this.chargeTarget == null) {
            LOGGER.warn("Aborting charge player as no target was set.");
            this.owner.getPhaseManager().setPhase(DragonPhaseType.FINISHED);
        } else {
            // The counter starts only when the distance or flag check below first adds one. After
            // that each call adds one here and possibly another below, and FINISHED follows once
            // the value read before the increment reaches 10.
            if (this.chargeTicks > 0 && this.chargeTicks++ >= 10) {
                this.owner.getPhaseManager().setPhase(DragonPhaseType.FINISHED);
            } else {
                double distanceSq = this.chargeTarget.distanceToSqr(this.owner.getX(), this.owner.getY(), this.owner.getZ());
                // These are squared distances: under 100 means within 10 blocks, and over 22500
                // means beyond 150.
                if (distanceSq < 100.0D || distanceSq > 22500.0D || (Boolean) this.owner.data[37] || (Boolean) this.owner.data[61]) {
                    ++this.chargeTicks;
                }

            }
        }
    }

    @Override
    public void reset() {
        this.chargeTarget = null;
        this.chargeTicks = 0;
    }

    public ChargePlayerGoal(DragonEntity owner) {
        super(owner);
    }

    public void setTarget(Vec3 target) {
        this.chargeTarget = target;
    }

    @Override
    public Vec3 getPath() {
        return this.chargeTarget;
    }
	
}
