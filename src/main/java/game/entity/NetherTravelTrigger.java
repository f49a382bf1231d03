/*
 * A SimpleCriterionTrigger registered under the id nether_travel, with no behaviour of its own.
 */
package game.entity;

/**
 * Criteria for a player's travel through the nether, tested on the player alone.
 */
public class NetherTravelTrigger extends SimpleCriterionTrigger {
   public NetherTravelTrigger() {
      super(new ResourceLocation("nether_travel"));
   }
}
