package game.entity;

import java.util.concurrent.atomic.AtomicReference;

import ntf.native_.Loader;

public class PlayerMovementUtil implements Notifier {

    public static String[] stringConstants;
    public static int[] intConstants;
    public static long[] longConstants;
    public static double[] doubleConstants;
    public static float[] floatConstants;

    public static void applyVerticalMotion(boolean shouldApply) {
        ((LocalPlayer)((Minecraft)slots[intConstants[0]]).players[intConstants[1]]).addMotion(doubleConstants[0], shouldApply ? doubleConstants[1] : ((LocalPlayer)((Minecraft)slots[intConstants[2]]).players[intConstants[3]]).getDeltaMovement().y, doubleConstants[2]);
    }

    public static boolean canSprint() {
        return isStationary(intConstants[4] != 0);
    }

    public static void moveByInput(float speed) {
        float yaw = ((LocalPlayer)((Minecraft)slots[intConstants[5]]).players[intConstants[6]]).getYaw();
        float forward = ((MovementInput)((LocalPlayer)((Minecraft)slots[intConstants[7]]).players[intConstants[8]]).components[intConstants[9]]).moveForward;
        float strafe = ((MovementInput)((LocalPlayer)((Minecraft)slots[intConstants[10]]).players[intConstants[11]]).components[intConstants[12]]).moveStrafe;
        if (forward != floatConstants[0]) {
            if (strafe > floatConstants[1]) {
                yaw += (float)(forward > floatConstants[2] ? intConstants[13] : intConstants[14]);
            } else if (strafe < floatConstants[3]) {
                yaw += (float)(forward > floatConstants[4] ? intConstants[15] : intConstants[16]);
            }
            strafe = floatConstants[5];
            if (forward > floatConstants[6]) {
               forward = floatConstants[7];
            } else if (forward < floatConstants[8]) {
               forward = floatConstants[9];
            }
         }

        double sinAngle = (double)MathHelper.sin(MathUtils.scaleByFirst(yaw + floatConstants[10]));
        double cosAngle = (double)MathHelper.cos(MathUtils.scaleByFirst(yaw + floatConstants[11]));
        ((LocalPlayer)((Minecraft)slots[intConstants[17]]).players[intConstants[18]]).addMotion(forward * speed * sinAngle + strafe * speed * cosAngle, ((LocalPlayer)((Minecraft)slots[intConstants[19]]).players[intConstants[20]]).getDeltaMovement().y, forward * speed * cosAngle - strafe * speed * sinAngle);
    }

    public static boolean isSneakingInput() {
        return !((MovementInput)((LocalPlayer)((Minecraft)slots[intConstants[21]]).players[intConstants[22]]).components[intConstants[23]]).jump && ((LocalPlayer)((Minecraft)slots[intConstants[24]]).players[intConstants[25]]).isOnGround() ? (intConstants[26] & 1) != 0 : (intConstants[27] & 1) != 0;
    }

    public static void applyScaledVelocity(float scale) {
        ((LocalPlayer)((Minecraft)slots[intConstants[28]]).players[intConstants[29]]).setDeltaMovement(((LocalPlayer)((Minecraft)slots[intConstants[30]]).players[intConstants[31]]).getDeltaMovement().multiply((double)scale, (double)scale, (double)scale));
    }

    public static float getHorizontalSpeed() {
        Vec3 motion = ((LocalPlayer)((Minecraft)slots[intConstants[32]]).players[intConstants[33]]).getDeltaMovement();
        return MathHelper.sqrt(motion.x * motion.x + motion.z * motion.z);
    }

    public static boolean canAutoJump() {
        return (float)((LocalPlayer)((Minecraft)slots[intConstants[34]]).players[intConstants[35]]).syncedData[intConstants[36]] >= floatConstants[12] && !(Boolean)((LocalPlayer)((Minecraft)slots[intConstants[37]]).players[intConstants[38]]).trackedValues[intConstants[39]] && (((LocalPlayer)((Minecraft)slots[intConstants[40]]).players[intConstants[41]]).getFoodData().getFoodLevel() > intConstants[42] || ((ChangeInfo)((LocalPlayer)((Minecraft)slots[intConstants[43]]).players[intConstants[44]]).holders[intConstants[45]]).mayFly) && !((LocalPlayer)((Minecraft)slots[intConstants[46]]).players[intConstants[47]]).hasEffect(MobEffects.BLINDNESS) && !((LocalPlayer)((Minecraft)slots[intConstants[48]]).players[intConstants[49]]).isInWater() && !((LocalPlayer)((Minecraft)slots[intConstants[50]]).players[intConstants[51]]).isRiding() ? (intConstants[52] & 1) != 0 : (intConstants[53] & 1) != 0;
    }

    public static float computeOffhandMultiplier(AtomicReference<Float> multiplier) {
        ((LocalPlayer)((Minecraft)slots[intConstants[54]]).players[intConstants[55]]).getOffhandItem().getAttributeModifiers(EquipmentSlot2.OFFHAND).forEach((attribute, modifier) -> {
           multiplier.updateAndGet((current) -> {
              return current * (float)(doubleConstants[3] + modifier.getAmount());
           });
        });
        return multiplier.get();
    }

    public static double getTargetYawRadians() {
      float targetYaw = ((LocalPlayer)((Minecraft)slots[intConstants[56]]).players[intConstants[57]]).getYRot();
      float speed = floatConstants[13];
      if ((float)((LocalPlayer)((Minecraft)slots[intConstants[58]]).players[intConstants[59]]).syncedData[intConstants[60]] < floatConstants[14]) {
         targetYaw += floatConstants[15];
      }

      if ((float)((LocalPlayer)((Minecraft)slots[intConstants[61]]).players[intConstants[62]]).syncedData[intConstants[63]] < floatConstants[16]) {
         speed = floatConstants[17];
      } else if ((float)((LocalPlayer)((Minecraft)slots[intConstants[64]]).players[intConstants[65]]).syncedData[intConstants[66]] > floatConstants[18]) {
         speed = floatConstants[19];
      }

      if ((float)((LocalPlayer)((Minecraft)slots[intConstants[67]]).players[intConstants[68]]).syncedData[intConstants[69]] > floatConstants[20]) {
         targetYaw -= floatConstants[21] * speed;
      }

      if ((float)((LocalPlayer)((Minecraft)slots[intConstants[70]]).players[intConstants[71]]).syncedData[intConstants[72]] < floatConstants[22]) {
         targetYaw += floatConstants[23] * speed;
      }

      return Math.toRadians((double)targetYaw);
   }

    public static boolean isStationary(boolean checkJump) {
        return !((MovementInput)((LocalPlayer)((Minecraft)slots[intConstants[73]]).players[intConstants[74]]).components[intConstants[75]]).isMoving() && (!checkJump || !((MovementInput)((LocalPlayer)((Minecraft)slots[intConstants[76]]).players[intConstants[77]]).components[intConstants[78]]).jump) ? (intConstants[80] & 1) != 0 : (intConstants[79] & 1) != 0;
    }

    public static float getDistanceRounded() {
        double dx = ((LocalPlayer)((Minecraft)slots[intConstants[81]]).players[intConstants[82]]).getX() - (Double)((LocalPlayer)((Minecraft)slots[intConstants[83]]).players[intConstants[84]]).trackedValues[intConstants[85]];
        double dz = ((LocalPlayer)((Minecraft)slots[intConstants[86]]).players[intConstants[87]]).getZ() - (Double)((LocalPlayer)((Minecraft)slots[intConstants[88]]).players[intConstants[89]]).trackedValues[intConstants[90]];
        return (float)Math.round(Math.hypot(dx, dz) * (double)((TickAccumulator)((Minecraft)slots[intConstants[91]]).players[intConstants[92]]).getSpeedScale() * doubleConstants[4] * doubleConstants[5]) / floatConstants[24];
    }

    public static float getSneakFactor() {
        return ((MovementInput)((LocalPlayer)((Minecraft)slots[intConstants[93]]).players[intConstants[94]]).components[intConstants[95]]).jump ? floatConstants[25] : (((MovementInput)((LocalPlayer)((Minecraft)slots[intConstants[96]]).players[intConstants[97]]).components[intConstants[98]]).sneaking ? floatConstants[26] : floatConstants[27]);
    }

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native void catch__3();

    public static native void static__2();

    public static native String class__8(String value) throws Exception;

    public static native long class__9(long value);

    public static native int class__10(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

    static {
        Loader.registerNativesForClass(108, PlayerMovementUtil.class);
        PlayerMovementUtil.ntfLoader();
        PlayerMovementUtil.ntfClinit();
    }
}
