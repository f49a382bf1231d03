/*
 * Static helpers that trace from the client player's eye position. raytraceTarget returns the
 * entity chosen along a rotation within a range; unless walls are ignored, a block trace limits
 * the distance. collectEntityPositions samples a grid of points inside an entity's bounding box
 * and keeps those whose clip from the eye reports an entity hit. Both methods reach the client
 * player and level through the shared Notifier table by index.
 */
package game.entity;

import baritone.api.utils.Rotation;
import baritone.api.utils.RotationUtils;

import java.util.HashSet;
import java.util.Set;

import ntf.native_.Loader;

public class TargetRaytracer implements Notifier {
    // Constant tables filled in by the native loader
    public static String[] class__3;
    public static int[] volatile__3;
    public static long[] float__2;
    public static double[] transient__2;
    public static float[] instanceof__2;

    static {
        Loader.registerNativesForClass(153, TargetRaytracer.class);
        ntfLoader();
        ntfClinit();
    }

    public static Entity raytraceTarget(Entity attacker, Rotation yawPitch, float range, boolean ignoreWalls) {
        // Block hit along the look direction, skipped when walls are ignored
        HitResult traced = ignoreWalls ? null : RotationUtils.getMouseOver(yawPitch, range, volatile__3[0] != 0);

        Vec3 start = ((ClientPlayer) ((Minecraft) Notifier.a_[volatile__3[1]]).fields[volatile__3[2]]).getEyePosition(instanceof__2[0]);

        // Distances are compared squared. A range of 4 gives 16, and a block hit 3 units away
        // replaces that with 9, so only entities closer than the block qualify.
        double maxRange = range * range;
        if (traced != null) {
            maxRange = traced.getLocation().distanceToSqr(start);
        }

        Vec3 direction = RotationUtils.calcVec3dFromRotation(yawPitch);
        // The end point lies range units along the look direction computed from the rotation.
        Vec3 end = start.add(direction.x * range, direction.y * range, direction.z * range);

        EntityHitResult result2 = Targeting.chooseTarget((ClientPlayer) ((Minecraft) Notifier.a_[volatile__3[3]]).fields[volatile__3[4]], attacker, start, end, maxRange);
        if (result2 == null) {
            return null;
        }

        Entity entity = result2.getEntity();
        // The entity hit replaces the block hit when it is nearer or when no block trace was made;
        // otherwise traced stays the block hit and the type check below yields null.
        if (start.distanceToSqr(result2.getLocation()) < maxRange || traced == null) {
            traced = result2;
        }

        // A target is returned only when it is an Entity2 and traced ended as an entity hit.
        return entity instanceof Entity2 && traced.getType() == HitResult.Type2.ENTITY ? entity : null;
        
    }

    public static Set<AxisAlignedBox> collectEntityPositions(Entity2 entity, boolean checkWalls) {
        Set<AxisAlignedBox> foundPositions = new HashSet<>();

        AxisAlignedBox boundingBox = entity.getBoundingBox();
        // Each axis has its own step from the double table, and the strict < skips the max faces.
        // For example, a width of 0.6 with a step of 0.2 samples about min, min+0.2 and min+0.4.
        for (double x = boundingBox.minX; x < boundingBox.maxX; x += transient__2[2]) {
            for (double y = boundingBox.minY; y < boundingBox.maxY; y += transient__2[1]) {
                for (double z = boundingBox.minZ; z < boundingBox.maxZ; z += transient__2[0]) {
                    Vec3 rayTarget = new Vec3(x, y, z);
                    // The eye position is recomputed for every sample point.
                    Vec3 rayStart = ((ClientPlayer) ((Minecraft) Notifier.a_[volatile__3[7]]).fields[volatile__3[8]]).getEyePosition(TargetRaytracer.instanceof__2[1]);
                    // checkWalls selects COLLIDER shapes and otherwise OUTLINE. Fluids are not
                    // traced, and the sampled entity is passed as the context's entity.
                    ClipContext context = new ClipContext(rayStart, rayTarget, checkWalls ? ClipContext.ShapeType.COLLIDER : ClipContext.ShapeType.OUTLINE, ClipContext.FluidHandling.NONE, entity);
                    HitResult result = ((ClientLevel) ((Minecraft) Notifier.a_[volatile__3[5]]).fields[volatile__3[6]]).clip(context);
                    if (result.getType() == HitResult.Type2.ENTITY) {
                        // Each hit point is stored as a box built from that point, and the HashSet
                        // drops equal boxes.
                        foundPositions.add(AxisAlignedBox.fromPoint(rayTarget));
                    }
                }
            }
        }
        return foundPositions;
    }

    public static native void class__6();

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__7(String p0) throws Exception;

    public static native long class__8(long p0);

    public static native int class__9(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

}
