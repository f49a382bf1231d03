/*
 * Static aiming helpers. They test which entity a segment from start to end passes through, pick a
 * hand, build an arrow from a stack, and ease an entity's rotation toward its look direction.
 * Segment tests inflate each candidate's bounding box and compare squared distances from start.
 * Several methods read the entity's world and rotation from fixed slots of its fields array, cast
 * to WorldBase or Float.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Predicate;

public final class Targeting {
    /**
     * Tests one candidate, and a range of 0 means no distance limit. If start lies inside the
     * inflated box, the candidate is hit at the clip point, or at start when none is found.
     * Otherwise a clip point nearer than range counts, but a same-team candidate counts only with
     * range 0. Example: range 5 gives 25, so a clip 4 away (16) hits and one 6 away (36) does not.
     */
    public static EntityHitResult chooseTarget(Entity source, Entity candidate, Vec3 start, Vec3 end, double range) {
        double rangeSqr = range * range;
        Entity hitEntity = null;
        Vec3 hitPos = null;
        AxisAlignedBox box = candidate.getBoundingBox().inflate(candidate.getPickRadius());
        Optional<Vec3> optional = box.clipSegment(start, end);
        if (box.contains(start)) {
            if (rangeSqr >= 0.0) {
                hitEntity = candidate;
                hitPos = optional.orElse(start);
            }
        } else if (optional.isPresent()) {
            Vec3 clipPos = optional.get();
            double distanceSqr = start.distanceSqr(clipPos);
            if (distanceSqr < rangeSqr || rangeSqr == 0.0) {
                if (candidate.getTeam() == source.getTeam()) {
                    if (rangeSqr == 0.0) {
                        hitEntity = candidate;
                        hitPos = clipPos;
                    }
                } else {
                    hitEntity = candidate;
                    hitPos = clipPos;
                }
            }
        }
        return hitEntity == null ? null : new EntityHitResult(hitEntity, hitPos);
    }

    /**
     * Keeps the candidate whose box, inflated by 0.3, the segment enters nearest to start. Because
     * the test is strict, the earlier of two equal distances is kept. The result carries no hit
     * position, and the method returns null if nothing is clipped.
     */
    public static EntityHitResult findNearestTarget(WorldBase world, Entity source, Vec3 start, Vec3 end, AxisAlignedBox area, Predicate<Entity> predicate) {
        double closest = Double.MAX_VALUE;
        Entity nearest = null;
        for (Entity candidate : world.getEntities(source, area, predicate)) {
            Optional<Vec3> optional = candidate.getBoundingBox().inflate(0.3f).clipSegment(start, end);
            if (optional.isEmpty()) continue;
            double distanceSqr = start.distanceSqr(optional.get());
            if (!(distanceSqr < closest)) continue;
            nearest = candidate;
            closest = distanceSqr;
        }
        return nearest == null ? null : new EntityHitResult(nearest);
    }

    /**
     * A main hand not holding the item yields OFF_HAND even if the off hand lacks it too.
     */
    public static Hand getHand(Entity2 holder, Item item) {
        return holder.getMainHandItem().getItem() == item ? Hand.MAIN_HAND : Hand.OFF_HAND;
    }

    public static AbstractArrow createEntity(Entity2 shooter, ItemStack stack, float power) {
        // Falls back to Items.ARROW so that a non-arrow stack still produces an arrow.
        ArrowItem arrowItem = (ArrowItem) (stack.getItem() instanceof ArrowItem ? stack.getItem() : Items.ARROW);
        // slot 26 holds the entity's world
        AbstractArrow arrow = arrowItem.createArrow((WorldBase) shooter.fields[26], stack, shooter);
        arrow.setEnchantmentEffects(shooter, power);
        if (stack.getItem() == Items.TIPPED_ARROW && arrow instanceof PotionCloud) {
            ((PotionCloud) arrow).applyItem(stack);
        }
        return arrow;
    }

    /**
     * Searches every entity in area, with the limit starting at maxDistanceSqr and shrinking to
     * each nearer non-team hit. Example: limit 9, clips at 16 then 4 then 1 leave the last
     * candidate and a limit of 1. A box containing start, or a limit of 0, lets any clipped
     * candidate replace the hit. A teammate keeps the limit at 0, while another team sets it to
     * that distance.
     */
    public static EntityHitResult findBestTarget(Entity source, Vec3 start, Vec3 end, AxisAlignedBox area, Predicate<Entity> predicate, double maxDistanceSqr) {
        WorldBase world = (WorldBase) source.fields[26];
        double bestDistanceSqr = maxDistanceSqr;
        Entity hitEntity = null;
        Vec3 hitPos = null;
        for (Entity candidate : world.getEntities(source, area, predicate)) {
            // Holds only the candidate's inflated box, so the inner loop runs once per candidate.
            ArrayList<AxisAlignedBox> list = new ArrayList<AxisAlignedBox>();
            list.add(candidate.getBoundingBox().inflate(candidate.getPickRadius()));
            for (AxisAlignedBox box : list) {
                Optional<Vec3> optional = box.clipSegment(start, end);
                if (box.contains(start)) {
                    if (bestDistanceSqr >= 0.0) {
                        hitEntity = candidate;
                        hitPos = optional.orElse(start);
                        bestDistanceSqr = 0.0;
                    }
                    continue;
                }
                if (!optional.isPresent()) continue;
                Vec3 clipPos = optional.get();
                double distanceSqr = start.distanceSqr(clipPos);
                if (!(distanceSqr < bestDistanceSqr) && bestDistanceSqr != 0.0) continue;
                if (candidate.getTeam() == source.getTeam()) {
                    if (bestDistanceSqr != 0.0) continue;
                    hitEntity = candidate;
                    hitPos = clipPos;
                    continue;
                }
                hitEntity = candidate;
                hitPos = clipPos;
                bestDistanceSqr = distanceSqr;
            }
        }
        return hitEntity == null ? null : new EntityHitResult(hitEntity, hitPos);
    }

    /**
     * A zero-length look vector leaves every slot unchanged.
     */
    public static void smoothRotation(Entity entity, float factor) {
        Vec3 look = entity.getLookAngle();
        if (look.lengthSqr() != 0.0) {
            float horizontal = MathHelper.sqrt(Entity.horizontalDistanceSqr(look));
            // slots 69 and 68 take yaw and pitch from the look vector, eased from the values in 27 and 8
            entity.fields[69] = (float) (MathHelper.atan2(look.x, look.z) * 57.2957763671875) + 90.0f;
            entity.fields[68] = (float) (MathHelper.atan2(horizontal, look.y) * 57.2957763671875) - 90.0f;
            // Shifts the previous angle by whole turns until it lies within 180 degrees of the
            // target, so easing takes the short way. Example: target 170, previous -170 gives a
            // gap of 340, so previous becomes 190 and the gap is -20.
            while ((Float) entity.fields[68] - (Float) entity.fields[8] < -180.0f) {
                entity.fields[8] = (Float) entity.fields[8] - 360.0f;
            }
            while ((Float) entity.fields[68] - (Float) entity.fields[8] >= 180.0f) {
                entity.fields[8] = (Float) entity.fields[8] + 360.0f;
            }
            while ((Float) entity.fields[69] - (Float) entity.fields[27] < -180.0f) {
                entity.fields[27] = (Float) entity.fields[27] - 360.0f;
            }
            while ((Float) entity.fields[69] - (Float) entity.fields[27] >= 180.0f) {
                entity.fields[27] = (Float) entity.fields[27] + 360.0f;
            }
            entity.fields[68] = MathHelper.rotLerp(factor, (Float) entity.fields[8], (Float) entity.fields[68]);
            entity.fields[69] = MathHelper.rotLerp(factor, (Float) entity.fields[27], (Float) entity.fields[69]);
        }
    }

    /**
     * Casts a ray of one look-vector length from the eyes against block colliders, ignoring
     * fluids, and shortens the segment at any block hit. Entities are then searched in the box
     * swept along the look vector and inflated by 1, and an entity hit replaces the block result.
     */
    public static HitResult rayTraceTarget(Entity entity, Predicate<Entity> predicate) {
        Vec3 look = entity.getLookAngle();
        WorldBase world = (WorldBase) entity.fields[26];
        Vec3 eyePos = entity.getEyePosition();
        Vec3 end = eyePos.add(look);
        HitResult hit = world.raycastBlocks(new ClipContext(eyePos, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (hit.getType() != HitResult.Type2.MISS) {
            end = hit.getLocation();
        }
        HitResult entityHit = Targeting.findNearestTarget(world, entity, eyePos, end, entity.getBoundingBox().expandTowardsVec(entity.getLookAngle()).inflate(1.0), predicate);
        if (entityHit != null) {
            hit = entityHit;
        }
        return hit;
    }
}
