/*
 * Registers the plain criterion trigger under the killed_by_crossbow id.
 */
package game.entity;

/**
 * Criteria for kills made with a crossbow, tested on the player alone.
 */
public class KilledByCrossbowTrigger extends SimpleCriterionTrigger {
   public KilledByCrossbowTrigger() {
      super(new ResourceLocation("killed_by_crossbow"));
   }
}
