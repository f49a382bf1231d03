/*
 * Holds a list of parts, each pairing an entry with a predicate built from the block state
 * definition, and bakes them into one conditional result. bake, getTextures and getDependencies
 * each walk the same list, delegate to every part's entry and combine the results. The nested
 * Serializer builds a group from a JSON array, taking the state definition from its loader.
 * Equality and hashing use both the state definition and the list.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Pair;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class LootEntryGroup implements UnbakedModel
{
    private final List<MultipartPart> entries;
    private final StateContainer<Block, BlockStateImpl> stateDefinition;

    public LootEntryGroup(StateContainer<Block, BlockStateImpl> stateDefinition, List<MultipartPart> entries)
    {
        this.stateDefinition = stateDefinition;
        this.entries = entries;
    }

    public List<MultipartPart> getEntries()
    {
        return this.entries;
    }

    @Override
    public Layer bake(ModelBaker context, Function<Material, FloatMapper> functions, RotationContainer callAppender, ResourceLocation location)
    {
        ConditionalItemList.ConditionalItemListBuilder lootentry$builder = new ConditionalItemList.ConditionalItemListBuilder();

        for (MultipartPart lootentry : this.getEntries())
        {
            // Parts whose entry bakes to null are skipped, so the built result can have fewer
            // conditions than there are parts.
            Layer lootentry1 = lootentry.getEntry().bake(context, functions, callAppender, location);

            if (lootentry1 != null)
            {
                // The predicate is built against this group's state definition at bake time.
                lootentry$builder.add(lootentry.getPredicate(this.stateDefinition), lootentry1);
            }
        }

        return lootentry$builder.build();
    }

    @Override
    public Collection<ResourceLocation> getTextures()
    {
        // The textures are collected into a set, so a texture used by several entries appears
        // once.
        return this.getEntries().stream().flatMap((entry) -> {
            return entry.getEntry().getTextures().stream();
        }).collect(Collectors.toSet());
    }

    public Set<MultiVariant> getEntryTypes()
    {
        // A hash set keeps entries that are equal to each other only once.
        Set<MultiVariant> set = Sets.newHashSet();

        for (MultipartPart lootentry : this.entries)
        {
            set.add(lootentry.getEntry());
        }

        return set;
    }

    @Override
    public boolean equals(Object item)
    {
        if (this == item)
        {
            return true;
        }
        else if (!(item instanceof LootEntryGroup))
        {
            return false;
        }
        else
        {
            LootEntryGroup lootentrygroup = (LootEntryGroup)item;
            // List equality depends on order, so the same parts in another order make the groups
            // unequal.
            return Objects.equals(this.stateDefinition, lootentrygroup.stateDefinition) && Objects.equals(this.entries, lootentrygroup.entries);
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.stateDefinition, this.entries);
    }

    @Override
    public Collection<Material> getDependencies(Function<ResourceLocation, UnbakedModel> function, Set<Pair<String, String>> set)
    {
        return this.getEntries().stream().flatMap((entry) -> {
            // The same function and set are handed to every entry, so whatever one entry adds to
            // the set is seen by the next.
            return entry.getEntry().getDependencies(function, set).stream();
        }).collect(Collectors.toSet());
    }

    public static class Serializer implements JsonDeserializer
    {
        private final BlockStateDefinition.BlockStateLoader loader;

        public Serializer(BlockStateDefinition.BlockStateLoader loader)
        {
            this.loader = loader;
        }

        private List<MultipartPart> parseEntries(JsonDeserializationContext context, JsonArray array)
        {
            List<MultipartPart> list = Lists.newArrayList();

            for (JsonElement jsonelement : array)
            {
                // Each element is handed back to the context, so a deserializer for MultipartPart
                // must be registered with it.
                list.add(context.deserialize(jsonelement, MultipartPart.class));
            }

            return list;
        }

        public LootEntryGroup deserializeGroup(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
        {
            // getAsJsonArray throws IllegalStateException when the element is not a JSON array.
            JsonArray jsonarray = element.getAsJsonArray();
            return new LootEntryGroup(this.loader.getModelCache(), this.parseEntries(context, jsonarray));
        }

        @Override
		public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
        {
            // Gson calls this raw overload, which delegates to deserializeGroup and returns the
            // group as Object.
            return this.deserializeGroup(element, type, context);
        }
    }
}
