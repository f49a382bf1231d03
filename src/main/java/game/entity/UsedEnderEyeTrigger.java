/*
 * Gives SimpleCriterionTrigger the id used_ender_eye and adds no logic of its own.
 */
package game.entity;

/**
 * Criteria for a player using an ender eye, tested on the player alone.
 */
public class UsedEnderEyeTrigger extends SimpleCriterionTrigger {
   public UsedEnderEyeTrigger() {
      super(new ResourceLocation("used_ender_eye"));
   }
}
