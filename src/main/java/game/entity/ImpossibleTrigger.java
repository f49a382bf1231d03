/*
 * A SimpleCriterionTrigger registered under the id "impossible", with nothing added to its base
 * class.
 */
package game.entity;

/**
 * Criteria that no event fires, so they are only ever granted by hand.
 */
public class ImpossibleTrigger extends SimpleCriterionTrigger {
   public ImpossibleTrigger() {
      super(new ResourceLocation("impossible"));
   }
}
