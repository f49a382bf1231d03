/*
 * Advancement criterion trigger with the id filled_bucket that fires when an item stack matches a
 * configured item predicate. loadFunction reads criterion JSON by parsing the "item" field into an
 * ItemPredicate and wrapping it, together with the player predicate, in a FilledBucketLoot.
 * serialize writes that same field back. trigger hands the stack to applyTo, which has
 * triggerListeners test each listening instance against it.
 */
package game.entity;

import com.google.gson.JsonObject;

public class FilledBucketItem extends AbstractCriterionTrigger<FilledBucketItem.FilledBucketLoot>
{
    /**
     * Shared by getId and by every FilledBucketLoot, which passes it to its superclass.
     */
    static final ResourceLocation ID = new ResourceLocation("filled_bucket");

    /**
     * Deserialize a ICriterionInstance of this type from JSON.
     */
    @Override
    public FilledBucketItem.FilledBucketLoot createInstance(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria)
    {
        return loadFunction(json, playerPredicate, criteria);
    }

    @Override
    public ResourceLocation getId()
    {
        return ID;
    }

    public FilledBucketItem.FilledBucketLoot loadFunction(JsonObject json, EntityPredicate.PredicateArray playerPredicate, AdvancementCriteria criteria)
    {
        ItemPredicate itemPredicate = ItemPredicate.fromJson(json.get("item"));
        return new FilledBucketItem.FilledBucketLoot(playerPredicate, itemPredicate);
    }

    public void trigger(ServerPlayer player, ItemStack stack)
    {
        this.applyTo(player, stack);
    }

    public void applyTo(ServerPlayer player, ItemStack stack)
    {
        // Each listening instance is tested with matches on the same stack.
        triggerListeners(player, (instance) ->
        {
            return instance.matches(stack);
        });
    }

    public static class FilledBucketLoot extends AbstractCriterionInstance
    {
        private final ItemPredicate predicate;

        public boolean matches(ItemStack stack)
        {
            return predicate.matches(stack);
        }

        public FilledBucketLoot(EntityPredicate.PredicateArray playerPredicate, ItemPredicate itemPredicate)
        {
            super(FilledBucketItem.ID, playerPredicate);
            predicate = itemPredicate;
        }

        public static FilledBucketItem.FilledBucketLoot forItem(ItemPredicate itemPredicate)
        {
            // Builds an instance with no player conditions, PredicateArray.EMPTY, so only the item
            // predicate decides.
            return new FilledBucketItem.FilledBucketLoot(EntityPredicate.PredicateArray.EMPTY, itemPredicate);
        }

        @Override
        public JsonObject serialize(JsonSerializationContext2 context)
        {
            JsonObject json = super.serialize(context);
            // The predicate is stored under "item", the same key that loadFunction reads, so
            // written JSON can be loaded back.
            json.add("item", predicate.toJson());
            return json;
        }
    }
}
