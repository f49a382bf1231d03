/*
 * Passes the caller's id straight to SimpleCriterionTrigger, so one class serves every kill
 * trigger.
 */
package game.entity;

/**
 * Criteria for a kill between a player and an entity, under the id it is given (one for the
 * player's kills, one for the player's deaths), tested on the player alone.
 */
public class KilledEntityTrigger extends SimpleCriterionTrigger {
   public KilledEntityTrigger(ResourceLocation id) {
      super(id);
   }
}
