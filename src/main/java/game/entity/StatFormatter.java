/*
 * Computes an entity's drawn position on each axis by linear interpolation from the previous
 * tick's coordinate, and computes its health fraction.
 */
package game.entity;

/**
 * Where an entity is drawn between two ticks: its position interpolated from the last tick's to
 * the current one by the partial tick.
 */
public final class StatFormatter {
    private StatFormatter() {
    }

    public static double interpolateX(Entity entity, float partialTicks) {
        // A partial of 0 gives xo and 1 gives the current x; with xo 10, x 12 and partial 0.25,
        // the result is 10.5.
        return MathHelper.lerp((double) partialTicks, entity.xo, entity.getX());
    }

    public static double interpolateY(Entity entity, float partialTicks) {
        // Y has no alias in this class.
        return MathHelper.lerp((double) partialTicks, entity.yo, entity.getY());
    }

    public static double interpolateZ(Entity entity, float partialTicks) {
        return MathHelper.lerp((double) partialTicks, entity.zo, entity.getZ());
    }

    /** interpolateX under the name that the modules use. */
    public static double interpolateDoubleJp(Entity entity, float partialTicks) {
        return interpolateX(entity, partialTicks);
    }

    /** interpolateZ under the name that the modules use. */
    public static double interpolateDoubleVk(Entity entity, float partialTicks) {
        return interpolateZ(entity, partialTicks);
    }

    /** How much of its health the entity has left, from 0 to 1. */
    public static float computeRatio(Entity2 entity) {
        // With 15 of 20 health, the ratio is 0.75.
        return entity.getHealth() / entity.getMaxHealth();
    }
}
