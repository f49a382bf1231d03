// Guards: a loot function's or loot entry's kind holds the codec that writes it and reads it back.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class LootFunctionsTest {
    /** The looting function, with its range and cap, comes back from the JSON that its own kind writes. */
    @Test
    @SuppressWarnings("unchecked")
    void theLootingFunctionsKindWritesItAndReadsItBack() {
        Gson gson = LootConditions.gsonBuilder().registerTypeAdapter(FloatRange2.class, new FloatRange2.Serializer()).create();
        JsonSerializationContext out = new JsonSerializationContext() {
            @Override
            public JsonElement serialize(Object src) {
                return gson.toJsonTree(src);
            }

            @Override
            public JsonElement serialize(Object src, Type type) {
                return gson.toJsonTree(src, type);
            }
        };
        JsonDeserializationContext in = new JsonDeserializationContext() {
            @Override
            public <T> T deserialize(JsonElement json, Type type) {
                return gson.fromJson(json, type);
            }
        };
        CombinableBiFunction function = LimitedValueEffect.builder(new FloatRange2(1.0F, 3.0F)).setLimit(5).create();
        JsonCodec<CombinableBiFunction> codec = (JsonCodec<CombinableBiFunction>) function.getResult().getSerializer();
        JsonObject json = new JsonObject();
        codec.serialize(json, function, out);

        LimitedValueEffect read = (LimitedValueEffect) codec.deserialize(json, in);
        assertEquals(5, read.limit);
        assertEquals(3.0F, read.count.getMax());
    }

    /** A group that runs every entry comes back as such a group, not as one that stops at the first match. */
    @Test
    void aGroupOfEveryEntryReadsBackAsItself() {
        ConditionalGroup group = new CompositeExpander(new ConditionalGroup[0], new LootCondition[0]);
        JsonObject json = new JsonObject();
        json.add("entries", new JsonArray());
        assertInstanceOf(CompositeExpander.class, group.getType().getSerializer().deserialize(json, new Gson()::fromJson));
    }

    /** A tool check that names an item tag passes only the tag's items, and writes the tag back. */
    @Test
    @SuppressWarnings("unchecked")
    void aToolCheckOnAnItemTagPassesOnlyTheTagsItems() {
        SerializedSet loaded = RegistryHolder.getRegistry();
        RegistryHolder.setRegistry(SerializedSet.of(BiPalette.empty(), BiPalette.of(Map.of(new ResourceLocation("test", "shiny"),
                ElementTag.fromSet(Set.of(Items.GLOWSTONE)))), BiPalette.empty(), BiPalette.empty()));
        try {
            JsonCodec<EntityPredicateCondition> codec = (JsonCodec<EntityPredicateCondition>) LootConditions.TOOL_CHECK.getSerializer();
            EntityPredicateCondition check = codec.deserialize(JsonParser.parseString("{\"predicate\": {\"tag\": \"test:shiny\"}}").getAsJsonObject(), null);
            assertTrue(check.predicate.matches(new ItemStack(Items.GLOWSTONE)));
            assertFalse(check.predicate.matches(new ItemStack(Items.STICK)));
            JsonObject json = new JsonObject();
            codec.serialize(json, check, null);
            assertEquals("test:shiny", json.getAsJsonObject("predicate").get("tag").getAsString());
        } finally {
            RegistryHolder.setRegistry(loaded);
        }
    }
}
