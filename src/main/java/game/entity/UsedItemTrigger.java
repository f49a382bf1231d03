/*
 * Gives SimpleCriterionTrigger the id used_item and adds nothing else.
 */
package game.entity;

/**
 * Criteria for a player using an item, tested on the player alone.
 */
public class UsedItemTrigger extends SimpleCriterionTrigger {
   public UsedItemTrigger() {
      super(new ResourceLocation("used_item"));
   }
}
