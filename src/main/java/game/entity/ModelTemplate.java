/*
 * Describes a model template made of an optional parent model, an optional suffix and a set of
 * required texture slots. The create methods build a location from a block plus a suffix or name,
 * then hand it to writeModel. writeModel resolves the textures from a TextureMapping and passes
 * the location and a JSON-building supplier to the caller's consumer. Each create method returns
 * that location.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class ModelTemplate
{
    /**
     * Appended to the location by create and createWithSuffix; createWithName ignores it.
     */
    private Optional<String> suffix;
    private final Set<TextureSlot> textureSlots;
    private final Optional<ResourceLocation> parent;

    public ResourceLocation createWithSuffix(Block block, String suffix, TextureMapping texMapping, BiConsumer<ResourceLocation, Supplier<JsonElement>> jsonConsumer)
    {
        // The caller's suffix comes first and the template suffix last: "_top" with a template
        // suffix "_side" gives "_top_side", and with no template suffix it gives just "_top".
        return this.writeModel(ModelLocations.blockLocation(block, suffix + this.suffix.orElse("")), texMapping, jsonConsumer);
    }

    private Map<TextureSlot, ResourceLocation> collectTextures(TextureMapping textures)
    {
        // Keys come from the required slots and from the mapping's own keys, and each key is
        // looked up through getTexture. ImmutableMap rejects null values, so getTexture must
        // return a texture for every key.
        return Streams.concat(this.textureSlots.stream(), textures.keys()).collect(ImmutableMap.toImmutableMap(Function.identity(), textures::getTexture));
    }

    public ResourceLocation create(Block block, TextureMapping texMapping, BiConsumer<ResourceLocation, Supplier<JsonElement>> jsonConsumer)
    {
        // The location is the block's own location plus the template suffix, or with nothing added
        // when there is no suffix.
        return this.writeModel(ModelLocations.blockLocation(block, this.suffix.orElse("")), texMapping, jsonConsumer);
    }

    public ModelTemplate(Optional<ResourceLocation> parentLocation, Optional<String> variant, TextureSlot... requiredTextureSlots)
    {
        this.parent = parentLocation;
        this.suffix = variant;
        // The slots are held in an immutable set, so repeated slots collapse into one.
        this.textureSlots = ImmutableSet.copyOf(requiredTextureSlots);
    }

    public ResourceLocation writeModel(ResourceLocation location, TextureMapping textureMapping, BiConsumer<ResourceLocation, Supplier<JsonElement>> jsonConsumer)
    {
        // Textures are resolved now, before the consumer is called, so a failed lookup surfaces
        // here rather than when the JSON is built.
        Map<TextureSlot, ResourceLocation> map = this.collectTextures(textureMapping);
        // The consumer receives a supplier, and the JSON object is only built when that supplier
        // is invoked.
        jsonConsumer.accept(location, () ->
        {
            JsonObject jsonobject = new JsonObject();
            this.parent.ifPresent((resLoc) ->
            {
                jsonobject.addProperty("parent", resLoc.toString());
            });

            // The "textures" object is left out entirely when there are no slots; "parent" is left
            // out when no parent is set.
            if (!map.isEmpty())
            {
                JsonObject jsonobject1 = new JsonObject();
                map.forEach((slot, texture) ->
                {
                    jsonobject1.addProperty(slot.getName(), texture.toString());
                });
                jsonobject.add("textures", jsonobject1);
            }

            return jsonobject;
        });
        // The location is returned at once, whether or not the consumer has built the JSON yet.
        return location;
    }

    public ResourceLocation createWithName(Block block, String name, TextureMapping texMapping, BiConsumer<ResourceLocation, Supplier<JsonElement>> jsonConsumer)
    {
        // The name is used as given, with no template suffix appended.
        return this.writeModel(ModelLocations.blockLocation(block, name), texMapping, jsonConsumer);
    }
}
