/*
 * Registers a simple criterion trigger under the id level_up.
 */
package game.entity;

/**
 * Criteria for a player gaining a level, tested on the player alone.
 */
public class LevelUpTrigger extends SimpleCriterionTrigger {
   public LevelUpTrigger() {
      super(new ResourceLocation("level_up"));
   }
}
