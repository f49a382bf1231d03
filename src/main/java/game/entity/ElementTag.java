/*
 * Models a tag as a list of values and the entries that produce it. TagBuilder gathers entries
 * from JSON files, each paired with the name of its source. build resolves them through two
 * lookups, one for tags and one for single values, into one deduplicated tag. The four entry kinds
 * cover tag or value, each required or optional. Required entries fail resolution when missing,
 * and optional ones only add nothing. toJson writes the entries back in the forms that parseEntry
 * reads, and codec maps a tag to and from its location in a collection that it looks up afresh.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public interface ElementTag<T>
{
    /**
     * The ordered values of the tag; getRandomElement draws from this list.
     */
    List<T> getValues();

    static <T> Codec<ElementTag<T>> codec(Supplier<BiPalette<T>> tagCollectionSupplier)
    {
        // The supplier is called on every conversion, so the current collection is used. An
        // unknown location fails decoding, and a tag not in the collection fails encoding.
        return ResourceLocation.CODEC.flatXmap((tagLoc) ->
        {
            ElementTag<T> tag2 = tagCollectionSupplier.get().getTag(tagLoc);
            return Optional.ofNullable(tag2).map(DataResult::success).orElseGet(() -> DataResult.error("Unknown tag: " + tagLoc));
        }, (tag) ->
        {
            ResourceLocation resourcelocation = tagCollectionSupplier.get().keyOf(tag);
            return Optional.ofNullable(resourcelocation).map(DataResult::success).orElseGet(() -> DataResult.error("Unknown tag: " + tag));
        });
    }

    default T getRandomElement(Random rand)
    {
        List<T> list = this.getValues();
        // An empty tag throws here, since nextInt(0) rejects a bound of zero.
        return list.get(rand.nextInt(list.size()));
    }

    boolean contains(T entry);

    /**
     * Wraps the set with TypedSet.of; build hands it the ImmutableSet it has gathered.
     */
    static <T> ElementTag<T> fromSet(Set<T> elements)
    {
        return TypedSet.of(elements);
    }

    /**
     * A tag that knows its own location; getTagCollection returns that same location.
     */
    public interface NamedTag<T> extends ElementTag<T>
    {
        ResourceLocation getLocation();

        default ResourceLocation getTagCollection()
        {
            return this.getLocation();
        }
    }

    public static class OptionalTagEntry implements ElementTag.Entry
    {
        private final ResourceLocation location;

        @Override
        public void serialize(JsonArray entries)
        {
            JsonObject jsonobject = new JsonObject();
            // The "#" prefix and required false make parseEntry read this back as an
            // OptionalTagEntry.
            jsonobject.addProperty("id", "#" + this.location);
            jsonobject.addProperty("required", Boolean.valueOf(false));
            entries.add(jsonobject);
        }

        @Override
        public String toString()
        {
            return "#" + this.location + "?";
        }

        @Override
        public <T> boolean resolve(Function<ResourceLocation, ElementTag<T>> groupGetter, Function<ResourceLocation, T> objectGetter, Consumer<T> collector)
        {
            ElementTag<T> tag2 = groupGetter.apply(this.location);

            if (tag2 != null)
            {
                tag2.getValues().forEach(collector);
            }

            // Optional: always reports success; a missing tag just contributes nothing.
            return true;
        }

        public OptionalTagEntry(ResourceLocation tagLocIn)
        {
            this.location = tagLocIn;
        }
    }

    public static class OptionalValueEntry implements ElementTag.Entry
    {
        private final ResourceLocation location;

        @Override
        public void serialize(JsonArray entries)
        {
            JsonObject jsonobject = new JsonObject();
            jsonobject.addProperty("id", this.location.toString());
            jsonobject.addProperty("required", Boolean.valueOf(false));
            entries.add(jsonobject);
        }

        @Override
        public <T> boolean resolve(Function<ResourceLocation, ElementTag<T>> groupGetter, Function<ResourceLocation, T> objectGetter, Consumer<T> collector)
        {
            T t = objectGetter.apply(this.location);

            if (t != null)
            {
                collector.accept(t);
            }

            // Optional: a missing value is skipped and still counts as resolved.
            return true;
        }

        public OptionalValueEntry(ResourceLocation locationIn)
        {
            this.location = locationIn;
        }

        @Override
        public String toString()
        {
            return this.location.toString() + "?";
        }
    }

    /**
     * The source text is used only in toString for messages.
     */
    public static class SourcedEntry
    {
        /**
         * The name of the file or other origin the entry came from, as passed to addEntry or
         * fromJson.
         */
        private final String source;
        private final ElementTag.Entry entry;

        @Override
        public String toString()
        {
            return this.entry.toString() + " (from " + this.source + ")";
        }

        SourcedEntry(ElementTag.Entry entry, String source)
        {
            this.entry = entry;
            this.source = source;
        }

        public ElementTag.Entry getEntry()
        {
            return this.entry;
        }
    }

    public static class TagBuilder
    {
        /**
         * Entries in the order they were added; fromJson appends after existing ones unless
         * "replace" clears them first.
         */
        private final List<ElementTag.SourcedEntry> entries = Lists.newArrayList();

        public <T> Optional<ElementTag<T>> build(Function<ResourceLocation, ElementTag<T>> findTag, Function<ResourceLocation, T> findValue)
        {
            // ImmutableSet drops duplicates and keeps the order in which values were first added.
            ImmutableSet.Builder<T> builder = ImmutableSet.builder();

            // Example: entries [#a, b, c?] where tag a holds x and y, b is y and c is missing give
            // the set {x, y}. If a were missing, the whole result would be empty.
            for (ElementTag.SourcedEntry sourcedEntry : this.entries)
            {
                // One unresolved required entry makes the whole tag empty; values gathered so far
                // are discarded.
                if (!sourcedEntry.getEntry().resolve(findTag, findValue, builder::add))
                {
                    return Optional.empty();
                }
            }

            return Optional.of(ElementTag.fromSet(builder.build()));
        }

        public JsonObject toJson()
        {
            JsonObject jsonobject = new JsonObject();
            JsonArray jsonarray = new JsonArray();

            // Each entry writes itself in list order, so a tag built from several files comes out
            // as one merged list.
            for (ElementTag.SourcedEntry sourcedEntry : this.entries)
            {
                sourcedEntry.getEntry().serialize(jsonarray);
            }

            // Always written as non-replacing, whatever the loaded files said.
            jsonobject.addProperty("replace", Boolean.valueOf(false));
            jsonobject.add("values", jsonarray);
            return jsonobject;
        }

        public <T> Stream<SourcedEntry> getUnresolved(Function<ResourceLocation, ElementTag<T>> findTag, Function<ResourceLocation, T> findValue)
        {
            // Resolves with a no-op collector only to find failures; only required entries can
            // appear here.
            return this.streamEntries().filter((entry) -> !entry.getEntry().resolve(findTag, findValue, (value) ->
            {
            }));
        }

        /**
         * Examples: "#a:b" becomes a TagEntry, "a:b" a ValueEntry, and
         * {"id":"#a:b","required":false} an OptionalTagEntry.
         */
        private static ElementTag.Entry parseEntry(JsonElement entry)
        {
            String s;
            boolean flag;

            if (entry.isJsonObject())
            {
                JsonObject jsonobject = entry.getAsJsonObject();
                s = GsonHelper.getString(jsonobject, "id");
                // "required" defaults to true for object entries; plain string entries are always
                // required.
                flag = GsonHelper.getBoolean(jsonobject, "required", true);
            }
            else
            {
                s = GsonHelper.convertToString(entry, "id");
                flag = true;
            }

            // A leading "#" marks a tag reference and is stripped before the location is parsed.
            if (s.startsWith("#"))
            {
                ResourceLocation resourcelocation = new ResourceLocation(s.substring(1));
                return flag ? new ElementTag.TagEntry(resourcelocation) : new ElementTag.OptionalTagEntry(resourcelocation);
            }
            else
            {
                ResourceLocation resourcelocation1 = new ResourceLocation(s);
                return flag ? new ElementTag.ValueEntry(resourcelocation1) : new ElementTag.OptionalValueEntry(resourcelocation1);
            }
        }

        public Stream<ElementTag.SourcedEntry> streamEntries()
        {
            // Streams the live list, so entries added later by fromJson or addEntry show up in
            // later calls.
            return this.entries.stream();
        }

        public ElementTag.TagBuilder addEntry(ElementTag.Entry entry, String source)
        {
            return this.addSourcedEntry(new ElementTag.SourcedEntry(entry, source));
        }

        /**
         * Adds a required value entry, which fails build when the value is missing.
         */
        public ElementTag.TagBuilder addValue(ResourceLocation value, String source)
        {
            return this.addEntry(new ElementTag.ValueEntry(value), source);
        }

        /**
         * Adds a required tag entry; its values are copied in at build time.
         */
        public ElementTag.TagBuilder addTag(ResourceLocation tag, String source)
        {
            return this.addEntry(new ElementTag.TagEntry(tag), source);
        }

        public static ElementTag.TagBuilder create()
        {
            return new ElementTag.TagBuilder();
        }

        /**
         * Example: a builder holding [x] from file S1 reads file S2 with replace true and values
         * [y, z]. It ends with [y from S2, z from S2]; without replace it would hold [x, y, z].
         */
        public ElementTag.TagBuilder fromJson(JsonObject rootObject, String source)
        {
            JsonArray jsonarray = GsonHelper.getAsJsonArray(rootObject, "values");
            List<ElementTag.Entry> list = Lists.newArrayList();

            // All entries are parsed before any change, so a parse error leaves existing entries
            // intact even when "replace" is set.
            for (JsonElement jsonelement : jsonarray)
            {
                list.add(parseEntry(jsonelement));
            }

            if (GsonHelper.getBoolean(rootObject, "replace", false))
            {
                // "replace" drops entries from earlier sources; new ones are then appended in file
                // order.
                this.entries.clear();
            }

            list.forEach((entry) ->
            {
                this.entries.add(new ElementTag.SourcedEntry(entry, source));
            });
            return this;
        }

        public ElementTag.TagBuilder addSourcedEntry(ElementTag.SourcedEntry entry)
        {
            // Duplicates aren't checked here; build's set drops repeated values.
            this.entries.add(entry);
            return this;
        }
    }

    /**
     * resolve feeds every value it finds to the collector and returns false only when a required
     * target is missing. serialize appends one JSON element to the given array.
     */
    public interface Entry
    {
        <T> boolean resolve(Function<ResourceLocation, ElementTag<T>> groupGetter, Function<ResourceLocation, T> objectGetter, Consumer<T> collector);

        void serialize(JsonArray entries);
    }

    public static class TagEntry implements ElementTag.Entry
    {
        private final ResourceLocation location;

        public TagEntry(ResourceLocation tagLocIn)
        {
            this.location = tagLocIn;
        }

        @Override
        public String toString()
        {
            return "#" + this.location;
        }

        @Override
        public <T> boolean resolve(Function<ResourceLocation, ElementTag<T>> groupGetter, Function<ResourceLocation, T> objectGetter, Consumer<T> collector)
        {
            ElementTag<T> tag2 = groupGetter.apply(this.location);

            if (tag2 == null)
            {
                // Required: a missing tag fails resolution.
                return false;
            }
            else
            {
                tag2.getValues().forEach(collector);
                return true;
            }
        }

        @Override
        public void serialize(JsonArray entries)
        {
            // Required entries serialize as plain strings and optional ones as objects with
            // required false, so parseEntry reads each back as the same kind.
            entries.add("#" + this.location);
        }
    }

    /**
     * A single required value. It serializes as a bare location string, which parseEntry reads
     * back as required.
     */
    public static class ValueEntry implements ElementTag.Entry
    {
        private final ResourceLocation location;

        @Override
        public String toString()
        {
            return this.location.toString();
        }

        @Override
        public <T> boolean resolve(Function<ResourceLocation, ElementTag<T>> groupGetter, Function<ResourceLocation, T> objectGetter, Consumer<T> collector)
        {
            T t = objectGetter.apply(this.location);

            if (t == null)
            {
                // Required: a missing value fails resolution.
                return false;
            }
            else
            {
                collector.accept(t);
                return true;
            }
        }

        public ValueEntry(ResourceLocation valueLocIn)
        {
            this.location = valueLocIn;
        }

        @Override
        public void serialize(JsonArray entries)
        {
            entries.add(this.location.toString());
        }
    }
}
