/*
 * Implements an advancement criterion trigger that fires when a player generates container loot
 * from a particular loot table. Instances are parsed from JSON with a "loot_table" string and
 * written back under the same key. triggerForLootTable gives triggerListeners a test that checks
 * each instance with matches against the table that was used.
 */
package game.entity;

import com.google.gson.JsonObject;

public class PlayerGeneratesContainerTrigger extends AbstractCriterionTrigger<PlayerGeneratesContainerTrigger.TriggerInstance>
{
    static final ResourceLocation triggerId = new ResourceLocation("player_generates_container_loot");

    public void trigger(Animal player, ResourceLocation lootTable)
    {
        // The Animal argument is cast to ServerPlayer, so any other runtime type throws
        // ClassCastException.
        this.triggerForLootTable((ServerPlayer) player, lootTable);
    }

    public void triggerForLootTable(ServerPlayer player, ResourceLocation lootTable)
    {
        this.triggerListeners(player, (instance) ->
        {
            return instance.matches(lootTable);
        });
    }

    @Override
    public ResourceLocation getId()
    {
        return triggerId;
    }

    protected TriggerInstance createTriggerInstance(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria conditionsParser)
    {
        ResourceLocation res = new ResourceLocation(GsonHelper.getAsString(json, "loot_table"));
        return new TriggerInstance(playerPredicate, res);
    }

    @Override
    protected PlayerGeneratesContainerTrigger.TriggerInstance createInstance(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria conditionsParser)
    {
        return this.createTriggerInstance(json, playerPredicate, conditionsParser);
    }

    public static class TriggerInstance extends AbstractCriterionInstance
    {
        private final ResourceLocation lootTable;

        public boolean matches(ResourceLocation tableKey)
        {
            // Matching is exact ResourceLocation equality; no wildcard or prefix matching happens
            // here.
            return this.lootTable.equals(tableKey);
        }

        public TriggerInstance(EntityPredicate.PredicateArray playerPredicate, ResourceLocation lootTable)
        {
            // Every instance reports the shared triggerId as its criterion id.
            super(PlayerGeneratesContainerTrigger.triggerId, playerPredicate);
            this.lootTable = lootTable;
        }

        @Override
        public JsonObject serialize(JsonSerializationContext2 context)
        {
            JsonObject jsonobject = super.serialize(context);
            jsonobject.addProperty("loot_table", this.lootTable.toString());
            return jsonobject;
        }

        public static TriggerInstance create(ResourceLocation lootTable)
        {
            // Factory that pairs the given loot table with the EMPTY player predicate.
            return new TriggerInstance(EntityPredicate.PredicateArray.EMPTY, lootTable);
        }
    }
}
