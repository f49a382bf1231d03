/*
 * Holds named tags keyed by ResourceLocation and moves them over the network as registry ids.
 * write emits the entry count, then for each entry its key, its value count and each value's raw
 * id. read consumes the same layout and rebuilds values through registry.byId, so both registries
 * must assign the same ids for a round trip to work. of wraps an immutable bimap, giving lookup
 * from key to tag and from tag back to key.
 */
package game.entity;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface BiPalette<T> {
    default void write(PacketBuffer buffer, MappedRegistry<T> registry) {
        Map<ResourceLocation, ElementTag<T>> map = this.map();
        buffer.writeVarInt(map.size());

        for(Map.Entry<ResourceLocation, ElementTag<T>> entry : map.entrySet()) {
            buffer.writeResourceLocation(entry.getKey());
            buffer.writeVarInt(entry.getValue().getValues().size());

            for(T t : entry.getValue().getValues()) {
                buffer.writeVarInt(registry.getRawId(t));
            }
        }

    }

    static <T> BiPalette<T> empty() {
        return of(ImmutableBiMap.of());
    }

    ResourceLocation keyOf(ElementTag<T> tag);

    default ResourceLocation getId(ElementTag<T> tag) {
        return this.keyOf(tag);
    }

    default ResourceLocation getKey(ElementTag<T> tag) {
        return this.keyOf(tag);
    }

    default ElementTag<T> get5(ResourceLocation key) {
        return this.map().get(key);
    }

    default ElementTag<T> getTag(ResourceLocation key) {
        return this.get5(key);
    }

    default Collection<ResourceLocation> keys() {
        return this.map().keySet();
    }

    default Collection<ResourceLocation> getTagNames() {
        return this.keys();
    }

    /** The tag under the key, or an empty tag when there is none. */
    default ElementTag<T> getTagOrEmpty(ResourceLocation key) {
        return this.valueOrDefault(key);
    }

    static <T> BiPalette<T> read(PacketBuffer buffer, Registry3<T> registry) {
        Map<ResourceLocation, ElementTag<T>> map = Maps.newHashMap();
        int i = buffer.readVarInt();

        for(int j = 0; j < i; ++j) {
            ResourceLocation resourcelocation = buffer.readResourceLocation();
            int k = buffer.readVarInt();
            ImmutableSet.Builder<T> builder = ImmutableSet.builder();

            for(int l = 0; l < k; ++l) {
                int i1 = buffer.readVarInt();
                // Values go into a set, so repeated ids within one entry collapse to a single
                // value.
                builder.add(registry.byId(i1));
            }

            map.put(resourcelocation, ElementTag.fromSet(builder.build()));
        }

        return of(map);
    }

    static <T> BiPalette<T> of(Map<ResourceLocation, ElementTag<T>> tags) {
        // The copy is a bimap, so two keys holding equal tags make copyOf throw
        // IllegalArgumentException.
        final BiMap<ResourceLocation, ElementTag<T>> bimap = ImmutableBiMap.copyOf(tags);
        return new BiPalette<T>() {
            private final ElementTag<T> emptyTag = TypedSet.empty();

            @Override
            public ResourceLocation keyOf(ElementTag<T> tag) {
                // Named tags report their own location; any other tag is found by reverse lookup,
                // which yields null when the tag is not among the values.
                return tag instanceof ElementTag.NamedTag ? ((ElementTag.NamedTag)tag).getLocation() : bimap.inverse().get(tag);
            }

            @Override
            public ElementTag<T> valueOrDefault(ResourceLocation key) {
                // Missing keys yield one shared empty tag instead of null.
                return bimap.getOrDefault(key, this.emptyTag);
            }

            @Override
            public Map<ResourceLocation, ElementTag<T>> map() {
                return bimap;
            }
        };
    }

    Map<ResourceLocation, ElementTag<T>> map();

    default Collection<ResourceLocation> keysOf(T value) {
        List<ResourceLocation> list = Lists.newArrayList();

        // Scans every entry, so the cost grows with the number of tags; the result follows the
        // map's iteration order and is empty when no tag contains the value.
        for(Map.Entry<ResourceLocation, ElementTag<T>> entry : this.map().entrySet()) {
            if (entry.getValue().contains(value)) {
                list.add(entry.getKey());
            }
        }

        return list;
    }

    default ResourceLocation requireKey(ElementTag<T> tag) {
        ResourceLocation resourcelocation = this.keyOf(tag);
        // Turns the null from keyOf into an exception for callers that need a key.
        if (resourcelocation == null) {
            throw new IllegalStateException("Unrecognized tag");
        } else {
            return resourcelocation;
        }
    }

    ElementTag<T> valueOrDefault(ResourceLocation key);
}
