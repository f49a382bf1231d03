/*
 * A weighted loot entry whose generateLoot adds nothing. Weight, quality, conditions and functions
 * still go to the base class. The factory builder and the FeatureSerializer both build it through
 * the package-private constructor, and getType reports RuleTypes.FEATURE.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

/**
 * Weighted loot entry that adds no items. generateLoot never calls the consumer.
 */
public class EmptyLootEntry extends WeightedFunctions
{
    EmptyLootEntry(int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions)
    {
        super(weight, quality, conditions, functions);
    }

    /**
     * Builder whose build step calls the package-private constructor.
     */
    public static WeightedFunctions.Builder<?> factory()
    {
        // The constructor reference matches the four arguments that the builder passes: weight,
        // quality, conditions and functions.
        return create(EmptyLootEntry::new);
    }

    @Override
    public MenuContainer getType()
    {
        // Reports RuleTypes.FEATURE as this entry's type.
        return RuleTypes.FEATURE;
    }

    @Override
    public void generateLoot(Consumer<ItemStack> consumer, LootContext context)
    {
    }

    /**
     * Reads no fields of its own. Weight, quality, conditions and functions arrive already parsed
     * by the base serializer.
     */
    public static class FeatureSerializer extends WeightedFunctions.Serializer
        {
            @Override
            public WeightedFunctions create(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions)
            {
                // Forwards everything to createInstance, which ignores the JSON and the context.
                return createInstance(json, context, weight, quality, conditions, functions);
            }

            public EmptyLootEntry createInstance(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions)
            {
                return new EmptyLootEntry(weight, quality, conditions, functions);
            }
        }
}
