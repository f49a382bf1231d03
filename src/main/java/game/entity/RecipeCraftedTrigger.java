/*
 * Only gives SimpleCriterionTrigger the id recipe_crafted; all of its behaviour is inherited.
 */
package game.entity;

/**
 * Criteria for a player crafting a recipe, tested on the player alone.
 */
public class RecipeCraftedTrigger extends SimpleCriterionTrigger {
   public RecipeCraftedTrigger() {
      super(new ResourceLocation("recipe_crafted"));
   }
}
