/*
 * Criterion trigger with id tame_animal. parseCondition reads an entity predicate from the JSON
 * "entity" field into an Instance. addCondition takes a player and the tamed animal, builds one
 * loot context, and fires the listeners of that player whose Instance accepts it.
 */
package game.entity;

import com.google.gson.JsonObject;

public class TameAnimalCondition extends AbstractCriterionTrigger
{
    static final ResourceLocation TAME_ANIMAL = new ResourceLocation("tame_animal");

    @Override
    public AbstractCriterionInstance createInstance(JsonObject json, EntityPredicate.PredicateArray filter, AdvancementCriteria manager)
    {
        // Delegates to parseCondition so the result has the concrete Instance type.
        return this.parseCondition(json, filter, manager);
    }

    public TameAnimalCondition.Instance parseCondition(JsonObject jsonObject, EntityPredicate.PredicateArray playerFilter, AdvancementCriteria manager)
    {
        EntityPredicate.PredicateArray entityPredicate = EntityPredicate.PredicateArray.fromJsonProperty(jsonObject, "entity", manager);
        return new TameAnimalCondition.Instance(playerFilter, entityPredicate);
    }

    @Override
    public ResourceLocation getId()
    {
        return TAME_ANIMAL;
    }

    public void addCondition(Animal player, BreedableAnimal animal)
    {
        LootContext lootcontext = EntityPredicate.createTargetTask(player, animal);
        // The context is built once and shared by every listener check in this call.
        this.triggerListeners(player, (instance) ->
        {
            return ((TameAnimalCondition.Instance)instance).test(lootcontext);
        });
    }

    public static class Instance extends AbstractCriterionInstance
    {
        private final EntityPredicate.PredicateArray entityPredicate;

        public Instance(EntityPredicate.PredicateArray playerCondition, EntityPredicate.PredicateArray entityPredicate)
        {
            super(TameAnimalCondition.TAME_ANIMAL, playerCondition);
            this.entityPredicate = entityPredicate;
        }

        /**
         * Neither filter is set, so any player taming any animal matches.
         */
        public static TameAnimalCondition.Instance any()
        {
            return new TameAnimalCondition.Instance(EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.EMPTY);
        }

        /**
         * Puts no filter on the player and checks only the given animal predicate.
         */
        public static TameAnimalCondition.Instance of(EntityPredicate predicate)
        {
            return new TameAnimalCondition.Instance(EntityPredicate.PredicateArray.EMPTY, EntityPredicate.PredicateArray.wrap(predicate));
        }

        @Override
        public JsonObject serialize(JsonSerializationContext2 context)
        {
            // Stores the predicate under "entity", the key parseCondition reads, so serialized
            // conditions parse back.
            JsonObject jsonobject = super.serialize(context);
            jsonobject.add("entity", this.entityPredicate.toJson(context));
            return jsonobject;
        }

        public boolean test(LootContext context)
        {
            return this.entityPredicate.test(context);
        }
    }
}
