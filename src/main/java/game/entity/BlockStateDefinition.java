/*
 * Holds a block's named variants and an optional multipart group, read from JSON through Gson.
 * BlockStateLoader builds a Gson with a deserializer registered for each model type, and load
 * passes a reader and that Gson to GsonHelper, which reaches BlockStateDeserializer for the
 * top-level object. The deserializer reads "variants" and "multipart" and builds a definition,
 * while the list constructor merges several definitions into one. equals and hashCode compare both
 * the variants and the multipart.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class BlockStateDefinition {
    /**
     * Linked map, so variants iterate in the order they were inserted; both constructors copy
     * entries into it rather than keeping the caller's map.
     */
    private final Map<String, MultiVariant> variants = Maps.newLinkedHashMap();
    private LootEntryGroup multipart;

    public LootEntryGroup getMultipart() {
        return this.multipart;
    }

    public static BlockStateDefinition load(BlockStateLoader loader, Reader reader) {
        return GsonHelper.fromJson(loader.gson, reader, BlockStateDefinition.class);
    }

    public BlockStateDefinition(Map<String, MultiVariant> variants, LootEntryGroup multipart) {
        this.multipart = multipart;
        this.variants.putAll(variants);
    }

    public Map<String, MultiVariant> getVariants() {
        return this.variants;
    }

    @Override
    public int hashCode() {
        // A missing multipart contributes 0, which matches equals treating two null multiparts as
        // equal.
        return 31 * this.variants.hashCode() + (this.hasMultipart() ? this.multipart.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof BlockStateDefinition)) {
            return false;
        } else {
            BlockStateDefinition other = (BlockStateDefinition) obj;
            if (this.variants.equals(other.variants)) {
                // With no multipart here, the other object is equal only if it also lacks one.
                return this.hasMultipart() ? this.multipart.equals(other.multipart) : !other.hasMultipart();
            } else {
                return false;
            }
        }
    }

    /**
     * Merges in list order, and later keys overwrite earlier ones; for [A{a}, B{multipart, b},
     * C{c}] the result has variants b and c and B's multipart. If no entry has a multipart, every
     * variant is merged and multipart stays null.
     */
    public BlockStateDefinition(List<BlockStateDefinition> definitions) {
        BlockStateDefinition lastWithMultipart = null;

        // A definition with a multipart discards the variants collected before it.
        for (BlockStateDefinition blockstatedefinition : definitions) {
            if (blockstatedefinition.hasMultipart()) {
                this.variants.clear();
                lastWithMultipart = blockstatedefinition;
            }

            this.variants.putAll(blockstatedefinition.variants);
        }

        if (lastWithMultipart != null) {
            this.multipart = lastWithMultipart.multipart;
        }
    }

    public boolean hasMultipart() {
        return this.multipart != null;
    }

    public static final class BlockStateLoader {
        private StateContainer<Block, BlockStateImpl> modelCache;
        /**
         * The LootEntryGroup serializer is given this loader itself, so it exists before the Gson
         * is built.
         */
        protected final Gson gson = (new GsonBuilder()).registerTypeAdapter(BlockStateDefinition.class, new BlockStateDefinition.BlockStateDeserializer()).registerTypeAdapter(BlockPredicateFactory.class, new BlockPredicateFactory.Deserializer()).registerTypeAdapter(MultiVariant.class, new MultiVariant.Deserializer()).registerTypeAdapter(LootEntryGroup.class, new LootEntryGroup.Serializer(this)).registerTypeAdapter(MultipartPart.class, new MultipartPart.Deserializer()).create();

        public void setModelCache(StateContainer<Block, BlockStateImpl> modelCache) {
            this.modelCache = modelCache;
        }

        public StateContainer<Block, BlockStateImpl> getModelCache() {
            return this.modelCache;
        }
    }

    /**
     * Raw JsonDeserializer, so deserialize returns Object and simply delegates to the typed parse.
     */
    public static class BlockStateDeserializer implements JsonDeserializer {
        protected LootEntryGroup parseMultipart(JsonDeserializationContext context, JsonObject object) {
            // An absent key yields null, which makes hasMultipart false on the result.
            if (!object.has("multipart")) {
                return null;
            } else {
                return context.deserialize(GsonHelper.getElement(object, "multipart"), LootEntryGroup.class);
            }
        }

        protected Map<String, MultiVariant> parseVariants(JsonDeserializationContext context, JsonObject object) {
            // Plain HashMap, so the order the definition later keeps is this map's iteration
            // order, not the order in the file.
            Map<String, MultiVariant> map = Maps.newHashMap();
            if (object.has("variants")) {
                JsonObject jsonobject = GsonHelper.getObject(object, "variants");

                for (Map.Entry<String, JsonElement> entry : jsonobject.entrySet()) {
                    map.put(entry.getKey(), context.deserialize(entry.getValue(), MultiVariant.class));
                }
            }

            return map;
        }

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return this.parse(element, type, context);
        }

        public BlockStateDefinition parse(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            // A top-level element that is not an object makes getAsJsonObject throw before any key
            // is read.
            JsonObject jsonobject = element.getAsJsonObject();
            Map<String, MultiVariant> map = this.parseVariants(context, jsonobject);
            LootEntryGroup strategy = this.parseMultipart(context, jsonobject);
            // A multipart whose getEntries() is empty counts as missing, so such a file with no
            // variants is rejected too.
            if (map.isEmpty() && (strategy == null || strategy.getEntries().isEmpty())) {
                throw new JsonParseException("Neither 'variants' nor 'multipart' found");
            } else {
                return new BlockStateDefinition(map, strategy);
            }
        }
    }
}
