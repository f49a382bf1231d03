/*
 * Loot function that merges a fixed NBT compound into each item stack's tag. The Serializer keeps
 * the compound in the JSON key "tag" as text and parses it back with TagParser. All three
 * serialize entry points end up in the typed overload, which first writes the shared conditions
 * through the superclass.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class SetNbtFunction extends ConditionalFunction {
    final CompoundTag tag;

    @Override
    public ItemStack applyFunction(ItemStack stack, LootContext context) {
        // Merging keeps any existing keys the compound does not mention. A stack with no tag gets
        // a new one before the merge.
        stack.getOrCreateTag().merge(this.tag);
        return stack;
    }

    @Override
    public ContainerWrapper getResult() {
        return LootItemFunctions.SET_NBT;
    }

    SetNbtFunction(LootCondition[] conditions, CompoundTag tag) {
        super(conditions);
        this.tag = tag;
    }

    public static ConditionalFunction.Builder<?> builder(CompoundTag nbt) {
        // The builder supplies the collected conditions, and each function it builds shares the
        // same nbt instance.
        return builder((conditions) -> {
            return new SetNbtFunction(conditions, nbt);
        });
    }

    public static class Serializer extends ConditionalFunction.Serializer {
        @Override
        public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
            return this.parseFunction(json, context, conditions);
        }

        public SetNbtFunction parseFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
            try {
                // A missing "tag" key or a string that cannot be parsed stops deserialization.
                CompoundTag tag = TagParser.parseTag(GsonHelper.getAsString(json, "tag"));
                return new SetNbtFunction(conditions, tag);
            } catch (CommandSyntaxException e) {
                // Parse failures are rethrown as Gson syntax errors with the parser's message, so
                // callers see a single exception type.
                throw new JsonSyntaxException(e.getMessage());
            }
        }

        @Override
        public void serialize(JsonObject json, ConditionalFunction function, JsonSerializationContext context) {
            this.serialize(json, (SetNbtFunction)function, context);
        }

        @Override
        public void serialize(JsonObject json, Object function, JsonSerializationContext context) {
            this.serialize(json, (SetNbtFunction)function, context);
        }

        public void serialize(JsonObject json, SetNbtFunction function, JsonSerializationContext context) {
            super.serialize(json, function, context);
            // Stored as the tag's string form. That form must stay parseable by TagParser for
            // parseFunction to read it back.
            json.addProperty("tag", function.tag.toString());
        }
    }
}
