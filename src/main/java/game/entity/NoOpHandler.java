/*
 * A SimpleCriterionTrigger under the id no_op that adds nothing of its own.
 */
package game.entity;

/**
 * Criteria that nothing fires, tested on the player alone.
 */
public class NoOpHandler extends SimpleCriterionTrigger {
   public NoOpHandler() {
      super(new ResourceLocation("no_op"));
   }
}
