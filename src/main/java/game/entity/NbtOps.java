/*
 * Acts as the single DynamicOps instance that codecs use to build and read tags. Creators map each
 * value to a fixed tag kind, and readers check the kind and report a mismatch as a DataResult
 * error rather than throwing. The merge and remove methods always build a new container but copy
 * only references, so the nested tags are shared between input and result; changing a nested tag
 * later shows up in both.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * The NBT format for codecs: numbers become the numeric tag of their kind, strings StringTags,
 * lists ListTags and maps CompoundTags keyed by string. The end tag stands for "nothing here".
 * Merging copies the list or compound, so the input tags are never changed.
 */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number value) {
        // Any other Number subclass, such as BigInteger or BigDecimal, falls through to a double.
        if (value instanceof Byte b) {
            return createByte(b);
        } else if (value instanceof Short s) {
            return createShort(s);
        } else if (value instanceof Integer i) {
            return createInt(i);
        } else if (value instanceof Long l) {
            return createLong(l);
        } else if (value instanceof Float f) {
            return createFloat(f);
        }
        return createDouble(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        // A boolean is stored as a byte tag, so reading it back yields a number.
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        // Any NumberProvider succeeds, including the byte tag that a boolean becomes.
        return input instanceof NumberProvider number ? DataResult.success(number.asNumber()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        // Only a StringTag succeeds; a numeric tag is not turned into text.
        return input instanceof StringTag string ? DataResult.success(string.getAsString()) : DataResult.error("Not a string: " + input);
    }

    /** A list of elements of one kind; elements of another kind than the first throw. */
    @Override
    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public Tag createIntList(IntStream values) {
        // An int stream becomes one int array tag rather than a list of int tags; getStream turns
        // it back into separate IntTags.
        return new IntArrayTag(values.toArray());
    }

    /** The elements of a list tag or of a byte, int or long array. */
    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof NbtList list) {
            return DataResult.success(list.stream().map(Tag.class::cast));
        } else if (input instanceof IntArrayTag array) {
            // Each array entry is wrapped in a new tag, so changing those tags does not reach the
            // array.
            return DataResult.success(IntStream.of(array.getData()).mapToObj(IntTag::valueOf));
        } else if (input instanceof LongArrayTag array) {
            return DataResult.success(LongStream.of(array.getAsLongArray()).mapToObj(LongTag::valueOf));
        } else if (input instanceof ByteArrayTag array) {
            byte[] bytes = array.getData();
            return DataResult.success(IntStream.range(0, bytes.length).mapToObj(i -> ByteTag.valueOf(bytes[i])));
        }
        return DataResult.error("Not a list: " + input);
    }

    /** A compound of the entries; a key that is no string tag is written as its text. */
    @Override
    public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
        CompoundTag compound = new CompoundTag();
        // A StringTag key uses its text; any other key uses its toString, so an int tag key
        // becomes its tag syntax.
        entries.forEach(entry -> compound.put(getStringValue(entry.getFirst()).result().orElseGet(() -> entry.getFirst().toString()), entry.getSecond()));
        return compound;
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag compound) {
            // Keys come back as new string tags, while values are the compound's own tags.
            return DataResult.success(compound.getAllKeys().stream().map(key -> Pair.of(createString(key), compound.get(key))));
        }
        return DataResult.error("Not a compound: " + input);
    }

    @Override
    public DataResult<Tag> mergeToList(Tag list, Tag value) {
        ListTag merged = new ListTag();
        // The end tag stands for an empty list, so merging into nothing starts a new list. Any
        // other non-list returns an error that carries the input unchanged.
        if (list instanceof NbtList old) {
            old.forEach(merged::add);
        } else if (list != EndTag.INSTANCE) {
            return DataResult.error("Not a list: " + list, list);
        }
        // Appends the value, subject to the kind check. Merging a string into a list of ints
        // fails, and the original list is returned with the error.
        if (!merged.insertAll(merged.size(), value)) {
            return DataResult.error("Cannot add " + value + " to a list of another kind", list);
        }
        return DataResult.success(merged);
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        // The key must be a StringTag here; unlike createMap, there is no fallback to the key's
        // text.
        if (!(key instanceof StringTag string)) {
            return DataResult.error("Key is not a string: " + key, map);
        }
        CompoundTag merged = new CompoundTag();
        if (map instanceof CompoundTag old) {
            old.getAllKeys().forEach(name -> merged.put(name, old.get(name)));
        } else if (map != EndTag.INSTANCE) {
            return DataResult.error("Not a compound: " + map, map);
        }
        merged.put(string.getAsString(), value);
        return DataResult.success(merged);
    }

    @Override
    public Tag remove(Tag input, String key) {
        if (input instanceof CompoundTag compound) {
            CompoundTag removed = new CompoundTag();
            // Always builds a new compound, even when the key is absent; input that is not a
            // compound is returned as is.
            compound.getAllKeys().stream().filter(name -> !name.equals(key)).forEach(name -> removed.put(name, compound.get(name)));
            return removed;
        }
        return input;
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
