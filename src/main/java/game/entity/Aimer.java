/*
 * Drives a Chain held by the implementer toward a point computed from an AbstractClientPlayer's
 * stored state. attack creates or replaces the chain when it is null or its class does not match
 * the TargetKind in the Settings at SharedState.slots[0]. If the chain is active for headRotate,
 * attack calls steerToward five times. steerToward reads its rates and length from the same
 * Settings, builds root and target vectors in the player's body-yaw frame, then resets the chain.
 * Implementers supply only the getter and setter for the stored chain.
 */
package game.entity;

public interface Aimer {

    Chain getTarget();

    void setTarget(Chain target);

    default void attack(AbstractClientPlayer currentMonster, int headRotate) {
        Chain target = getTarget();

        // The chain is rebuilt when the configured kind has changed since it was made.
        // createTarget returns null for a kind other than the first two objects, hence the second
        // null check.
        if (target == null || isWrongType(target)) {
            target = createTarget();
            setTarget(target);
        }

        if (target == null) {
            return;
        }

        if (!target.isActive(headRotate)) {
            return;
        }

        // steerToward overwrites this vector unless the chain reports isMoving, in which case
        // steerToward returns early and this vector stays.
        target.setTarget(new Vector3(1.0f, 1.0f, 0.0f));
        // All five calls get the same input, and each ends with target.reset().
        for (int i = 0; i < 5; i++) {
            steerToward(currentMonster);
        }
    }

    default void steerToward(AbstractClientPlayer currentMonster) {
        Chain target = getTarget();
        if (target == null) {
            return;
        }
        if (target.isMoving()) {
            return;
        }

        // Offsets from the player's position to the point stored in state slots 15 and 29.
        double targetX = (Double) currentMonster.state[15] - currentMonster.getX();
        double targetZ = (Double) currentMonster.state[29] - currentMonster.getZ();

        // The floatState[32] terms cancel, so bodyYaw equals floatState[64] up to float rounding.
        float bodyYaw = (Float) currentMonster.floatState[32] + (Float) currentMonster.floatState[64] - (Float) currentMonster.floatState[32];
        // Converts degrees to radians. The sine is negated, so forward below is x·cos(yaw) −
        // z·sin(yaw).
        double cosYaw = MathHelper.cos(bodyYaw * 0.017453292f);
        double sinYaw = -MathHelper.sin(bodyYaw * 0.017453292f);

        // Settings slots 1 and 6 hold Integers used as floats; sprinting doubles only rate.
        float rate = ((Integer) ((Settings) SharedState.slots[0]).slots[1]).intValue();
        float sideRate = ((Integer) ((Settings) SharedState.slots[0]).slots[6]).intValue();
        if (currentMonster.isSprinting()) {
            rate *= 2.0f;
        }

        double heightOffset = ((Double) currentMonster.extraState[16] - currentMonster.getY());
        // The offset is scaled by 10 and clamped to [0,1]: a difference of 0.05 gives 0.5,
        // anything from 0.1 up gives 1, and a negative one gives 0.
        heightOffset = MathHelper.clamp(heightOffset * 10.0, 0.0, 1.0);

        float length = ((Integer) ((Settings) SharedState.slots[0]).slots[3]).intValue();
        // While sprinting the length is a tenth, so a setting of 20 becomes 2.0.
        if (currentMonster.isSprinting()) {
            length /= 10.0f;
        }

        target.setLength(length);

        Vector3 origin = new Vector3(0.0f, -1.0f, 0.0f);

        // Player position relative to the point in extraState slots 40 and 17, rotated by
        // −extraState[69]; its second component scales pitch.
        HomingTarget.Vector2 localTarget = new HomingTarget.Vector2((float) (currentMonster.getX() - (Double) currentMonster.extraState[40]), (float) (currentMonster.getZ() - (Double) currentMonster.extraState[17]));
        float rotation = (Float) currentMonster.extraState[69];
        localTarget.rotate(-rotation);

        // When the player is moving and the chain is not animated, forward gets +3 and up gets +1;
        // otherwise neither gets a bonus.
        double forward = targetX * cosYaw + targetZ * sinYaw + heightOffset + (currentMonster.isMoving() ? (target.isAnimated() ? 0 : 3) : 0);
        double up = ((currentMonster.getY() - (Double) currentMonster.extraState[16]) * rate) + (currentMonster.isMoving() ? (target.isAnimated() ? 0 : 1) : 0);
        double pitch = -(Float) localTarget.values[1] * sideRate;

        target.setEnabled(currentMonster.isMoving());

        Vector3 targetVec = new Vector3((float) forward, (float) up, (float) pitch);
        // Root and target turn by the same angle, extraState[68] plus 90, so their relative
        // placement is kept.
        if (currentMonster.isRotated()) {
            float partYaw = (Float) currentMonster.extraState[68];
            partYaw += 90.0f;
            origin.rotate(partYaw);
            targetVec.rotate(partYaw);
        }

        target.setRoot(origin);
        target.setTarget(targetVec);
        target.reset();
    }

    /**
     * Only the first two TargetKind objects require a class. Any other kind never counts as wrong,
     * so an existing chain is kept.
     */
    default boolean isWrongType(Chain target) {
        TargetKind aimerType = (TargetKind) ((Settings) SharedState.slots[0]).slots[5];

        if ((aimerType == (TargetKind) TargetKind.objects[0] && target.getClass() != HomingTarget.class) || (aimerType == (TargetKind) TargetKind.objects[1] && target.getClass() != WanderTarget.class)) {
            return true;
        }
        return false;
    }

    default Chain createTarget() {
        TargetKind aimerType = (TargetKind) ((Settings) SharedState.slots[0]).slots[5];

        if (aimerType == (TargetKind) TargetKind.objects[0]) {
            return new HomingTarget();
        }
        if (aimerType == (TargetKind) TargetKind.objects[1]) {
            return new WanderTarget();
        }
        return null;
    }
}
