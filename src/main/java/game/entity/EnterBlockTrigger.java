/*
 * Registers the criterion trigger under the id enter_block.
 */
package game.entity;

/**
 * Criteria for a player entering a block, tested on the player alone.
 */
public class EnterBlockTrigger extends SimpleCriterionTrigger {
   public EnterBlockTrigger() {
      super(new ResourceLocation("enter_block"));
   }
}
