/*
 * A loot function that enchants an item stack at random, drawing the level from a
 * RandomIntGenerator and optionally allowing treasure enchantments. Instances come from the
 * Builder, which collects conditions and the treasure flag, or from the Serializer. The Serializer
 * reads and writes the same two settings as JSON under "levels" and "treasure". The conditions
 * array is handed to ConditionalFunction at construction.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Random;

public class EnchantRandomlyFunction extends ConditionalFunction
{
    final boolean treasure;
    final RandomIntGenerator levels;

    @Override
    public ItemStack applyFunction(ItemStack stack, LootContext context)
    {
        Random random = context.getRandom();
        // The level is sampled afresh on each application, and the same Random then drives the
        // enchanting. One function can therefore give a different level every time it runs.
        return EnchantmentHelper.enchantRandomly(random, stack, this.levels.sample(random), this.treasure);
    }

    @Override
    public ContainerWrapper getResult()
    {
        // Returns the shared ENCHANT_RANDOMLY entry, not a new object per instance.
        return LootItemFunctions.ENCHANT_RANDOMLY;
    }

    /**
     * Package-private: outside code builds instances through builder() or the Serializer.
     */
    EnchantRandomlyFunction(LootCondition[] conditionsIn, RandomIntGenerator levels, boolean treasure)
    {
        super(conditionsIn);
        this.levels = levels;
        this.treasure = treasure;
    }

    public static EnchantRandomlyFunction.Builder builder(RandomIntGenerator levels)
    {
        return new EnchantRandomlyFunction.Builder(levels);
    }

    public static class Builder extends ConditionalFunction.Builder
    {
        /** If true then this can add treasure enchantments. */
        private boolean treasure;
        /**
         * Fixed when the Builder is made; only treasure can change afterwards.
         */
        private final RandomIntGenerator levels;

        public Builder(RandomIntGenerator levels)
        {
            this.levels = levels;
        }

        protected EnchantRandomlyFunction.Builder concreteSelf()
        {
            return this;
        }

        public EnchantRandomlyFunction.Builder withTreasure()
        {
            // treasure starts false, and this Builder can only set it, never clear it.
            this.treasure = true;
            return this;
        }

        /**
         * withTreasure under the name that the loot-table generators call it by.
         */
        public EnchantRandomlyFunction.Builder allowTreasure()
        {
            return this.withTreasure();
        }

        @Override
        public CombinableBiFunction create()
        {
            // Each call builds a new function from the Builder's current conditions and flag, so
            // one Builder can produce several functions.
            return new EnchantRandomlyFunction(this.buildConditions(), this.levels, this.treasure);
        }

        @Override
        protected ConditionalFunction.Builder self()
        {
            // The base Builder reaches this object through self, and concreteSelf returns the same
            // object.
            return this.concreteSelf();
        }
    }

    public static class Serializer extends ConditionalFunction.Serializer<EnchantRandomlyFunction>
    {
        @Override
        public EnchantRandomlyFunction deserialize(JsonObject object, JsonDeserializationContext deserializationContext, LootCondition[] conditionsIn)
        {
            return this.createFunction(object, deserializationContext, conditionsIn);
        }

        public void serialize(JsonObject object, EnchantRandomlyFunction functionClazz, JsonSerializationContext serializationContext)
        {
            super.serialize(object, functionClazz, serializationContext);
            // Written after the base serializer's own output. Both keys are always written,
            // including treasure when it is false.
            object.add("levels", GeneratorTypeAdapter.serialize(functionClazz.levels, serializationContext));
            object.addProperty("treasure", functionClazz.treasure);
        }

        public EnchantRandomlyFunction createFunction(JsonObject object, JsonDeserializationContext deserializationContext, LootCondition[] conditionsIn)
        {
            // "levels" has no default here; whatever the key holds goes straight to
            // GeneratorTypeAdapter.
            RandomIntGenerator numbprovider = GeneratorTypeAdapter.deserialize(object.get("levels"), deserializationContext);
            // A missing "treasure" key reads as false, the same as a Builder that never called
            // withTreasure.
            boolean flag = GsonHelper.getBoolean(object, "treasure", false);
            return new EnchantRandomlyFunction(conditionsIn, numbprovider, flag);
        }
    }
}
