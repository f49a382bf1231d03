/*
 * Implements the "effects_changed" advancement criterion. createInstance pairs the player
 * predicate with an EffectsPredicate read from the JSON "effects" field. trigger(player) asks the
 * base class to fire the listeners whose instance's effect conditions match that player. serialize
 * writes the same "effects" key, so instances round-trip through JSON.
 */
package game.entity;

import com.google.gson.JsonObject;

public class EffectsChangedTrigger extends AbstractCriterionTrigger<EffectsChangedTrigger.TriggerInstance> {
    static final ResourceLocation ID = new ResourceLocation("effects_changed");

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public TriggerInstance createInstance(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria) {
        EffectsPredicate effects = EffectsPredicate.deserialize(json.get("effects"));
        return new TriggerInstance(playerPredicate, effects);
    }

    public void trigger(Animal player) {
        this.triggerListeners(player, instance -> instance.matches(player));
    }

    public static class TriggerInstance extends AbstractCriterionInstance {
        private final EffectsPredicate conditions;

        public TriggerInstance(EntityPredicate.PredicateArray playerPredicate, EffectsPredicate conditions) {
            super(ID, playerPredicate);
            this.conditions = conditions;
        }

        public static TriggerInstance create(EffectsPredicate conditions) {
            // Uses the EMPTY player predicate, so only the given effect conditions are supplied.
            return new TriggerInstance(EntityPredicate.PredicateArray.EMPTY, conditions);
        }

        public boolean matches(Animal player) {
            return this.conditions.matches(player);
        }

        @Override
        public JsonObject serialize(JsonSerializationContext2 context) {
            // The base fields are written first, and the effect conditions are added to that
            // object.
            JsonObject jsonObject = super.serialize(context);
            jsonObject.add("effects", this.conditions.serialize());
            return jsonObject;
        }
    }
}
