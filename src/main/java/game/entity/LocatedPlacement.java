/*
 * Weighted loot entry that holds one location; when generating loot it passes that location and
 * the stack consumer to the context's dynamic-drop lookup. The create factory wraps the
 * constructor in a lambda for WeightedFunctions.create, which later supplies weight, quality,
 * conditions and functions. The nested serializer writes the location under the JSON key "name"
 * next to the fields the base serializer handles, and reads it back into a new entry.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.function.Consumer;

public class LocatedPlacement extends WeightedFunctions
{
    /**
     * Set once in the constructor; both generateLoot and serialization read it.
     */
    final ResourceLocation location;

    LocatedPlacement(ResourceLocation locationIn, int weightIn, int qualityIn, LootCondition[] conditionsIn, CombinableBiFunction[] functionsIn)
    {
        super(weightIn, qualityIn, conditionsIn, functionsIn);
        this.location = locationIn;
    }

    public static WeightedFunctions.Builder<?> create(ResourceLocation locationIn)
    {
        // The lambda captures locationIn, and the builder provides the remaining four values when
        // it invokes it.
        return create((weight, quality, conditions, functions) -> {
            return new LocatedPlacement(locationIn, weight, quality, conditions, functions);
        });
    }

    @Override
    public MenuContainer getType()
    {
        return RuleTypes.LOCATION;
    }

    @Override
    public void generateLoot(Consumer<ItemStack> stackConsumer, LootContext context)
    {
        context.addDynamicDrops(this.location, stackConsumer);
    }

    public static class Serializer extends WeightedFunctions.Serializer
    {
        @Override
        public void serializeExtra(JsonObject json, WeightedFunctions context, JsonSerializationContext typeIn)
        {
            // Both base overloads cast and forward to the typed overload, so passing any other
            // entry type throws ClassCastException.
            this.serializeExtra(json, (LocatedPlacement)context, typeIn);
        }

        @Override
        public void serializeExtra(JsonObject json, ConditionalGroup context, JsonSerializationContext typeIn)
        {
            this.serializeExtra(json, (LocatedPlacement)context, typeIn);
        }

        public void serializeExtra(JsonObject json, LocatedPlacement context, JsonSerializationContext typeIn)
        {
            super.serializeExtra(json, context, typeIn);
            // Written after the base fields; deserialize reads the same key, so renaming one
            // requires renaming the other.
            json.addProperty("name", context.location.toString());
        }

        protected LocatedPlacement deserialize(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions)
        {
            // The string read here is the toString form written during serialization.
            ResourceLocation resourcelocation = new ResourceLocation(GsonHelper.getAsString(json, "name"));
            return new LocatedPlacement(resourcelocation, weight, quality, conditions, functions);
        }

        @Override
        protected WeightedFunctions create(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions)
        {
            // Base hook for building an entry once the shared fields are parsed; it delegates to
            // deserialize.
            return this.deserialize(json, context, weight, quality, conditions, functions);
        }
    }
}
