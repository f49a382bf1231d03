/*
 * Lerps between the previous-tick height yo and the current height, then subtracts the current
 * height to give an offset.
 */
package game.entity;

/**
 * Where an entity is drawn between two ticks, as an offset from where it stands.
 */
public final class InterpolationUtil {
   private InterpolationUtil() {
   }

   /** How far below or above its current height the entity is drawn at the partial tick. */
   public static double interpolateOzOffset(Entity entity, float partialTick) {
      // For example, with yo 10 and y 11, partialTick 0 gives -1, 0.5 gives -0.5 and 1 gives 0.
      return MathHelper.lerp((double) partialTick, entity.yo, entity.getY()) - entity.getY();
   }
}
