/*
 * Defines the advancement criterion for moving between dimensions. trigger forwards to
 * triggerWhen, which gives the inherited trigger a test of each Conditions against the origin and
 * destination keys. Each condition key is optional: null places no constraint. JSON parsing reads
 * the "from" and "to" properties, and serialize writes back only the keys that are set.
 */
package game.entity;

import com.google.gson.JsonObject;

public class ChangedDimensionTrigger extends AbstractCriterionTrigger<ChangedDimensionTrigger.Conditions>
{
    static final ResourceLocation changedDimension = new ResourceLocation("changed_dimension");

    @Override
    public ResourceLocation getId()
    {
        return changedDimension;
    }

    @Override
    public ChangedDimensionTrigger.Conditions createInstance(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria)
    {
        return parseConditions(json, playerPredicate, criteria);
    }

    public ChangedDimensionTrigger.Conditions parseConditions(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria)
    {
        // An absent property yields null, meaning any dimension. A present one is parsed as a
        // location and nested under the DIMENSION registry.
        ResourceKey<WorldBase>registrykey = json.has("from") ? ResourceKey.createNested(Registry3.DIMENSION, new ResourceLocation(GsonHelper.getAsString(json, "from"))) : null;
        ResourceKey<WorldBase> registrykey1 = json.has("to") ? ResourceKey.createNested(Registry3.DIMENSION, new ResourceLocation(GsonHelper.getAsString(json, "to"))) : null;
        return new ChangedDimensionTrigger.Conditions(playerPredicate, registrykey, registrykey1);
    }

    public void trigger(Animal player, ResourceKey<WorldBase> from, ResourceKey<WorldBase> to)
    {
        // Only forwards; all matching happens in triggerWhen.
        this.triggerWhen(player, from, to);
    }

    public void triggerWhen(Animal player, ResourceKey<WorldBase> from, ResourceKey<WorldBase> to)
    {
        trigger(player, (conditions) ->
        {
            return conditions.matches(from, to);
        });
    }

    public static class Conditions extends AbstractCriterionInstance
    {
        private final ResourceKey<WorldBase> from;
        private final ResourceKey<WorldBase> to;

        @Override
        public JsonObject serialize(JsonSerializationContext2 context)
        {
            JsonObject jsonobject = super.serialize(context);

            if (from != null)
            {
                jsonobject.addProperty("from", from.getLocation().toString());
            }

            if (to != null)
            {
                jsonobject.addProperty("to", to.getLocation().toString());
            }

            return jsonobject;
        }

        public boolean matches(ResourceKey<WorldBase> fromKey, ResourceKey<WorldBase> toKey)
        {
            // Keys are compared by reference (!=), not by their locations. For example, with from
            // null and to set to a destination key, leaving any dimension for that same key
            // instance matches.
            if (from != null && from != fromKey)
            {
                return false;
            }
            else
            {
                return to == null || to == toKey;
            }
        }

        public Conditions(EntityPredicate.PredicateArray playerPredicate, ResourceKey<WorldBase> from, ResourceKey<WorldBase> to)
        {
            super(changedDimension, playerPredicate);
            this.from = from;
            this.to = to;
        }

        public static ChangedDimensionTrigger.Conditions forTo(ResourceKey<WorldBase> to)
        {
            // from is null, so only the destination is constrained and the player predicate is
            // EMPTY.
            return new ChangedDimensionTrigger.Conditions(EntityPredicate.PredicateArray.EMPTY, null, to);
        }
    }
}
