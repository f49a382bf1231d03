/*
 * Holds a map from names to tags and moves it between three forms. In a binary stream, TYPE reads
 * entries until the end byte and write emits them. Other data formats go through CODEC, and text
 * goes through toString and getPrettyDisplay. Typed put methods wrap values in tag objects and
 * overwrite any entry of the same name; typed getters unwrap them. Many methods are aliases that
 * call one shared method, so changing that method changes every name for it.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Named tags of any kind: the root of saved data. Written as id, name and payload for each entry,
 * then an end tag. The getters answer a default (0, "", an empty array, list or compound) when
 * the key is missing or holds another kind.
 */
public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    public static final TagType<CompoundTag> TYPE = new TagType<CompoundTag>() {
        @Override
        public CompoundTag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
            // Each compound charges 384 to the accounter before its entries. The depth check runs
            // before any entry is read, so a compound reached at depth 513 throws instead of
            // recursing further.
            accounter.accountBytes(384L);
            if (depth > 512) {
                throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
            }
            Map<String, Tag> entries = Maps.newHashMap();
            byte id;
            // Reads id bytes until the end id; a stream that stops before it makes readByte throw
            // EOFException.
            while ((id = input.readByte()) != TAG_END) {
                String key = input.readUTF();
                // Each entry's name is charged by its length. A 3-character key costs 224 + 16 × 3
                // = 272 before its value is read one level deeper.
                accounter.accountBytes(224L + 16L * key.length());
                Tag tag = TagType.byId(id).read(input, depth + 1, accounter);
                // A repeated key keeps the later value, and the replacement is charged 288 more.
                if (entries.put(key, tag) != null) {
                    accounter.accountBytes(288L);
                }
            }
            return new CompoundTag(entries);
        }

        @Override
        public String getName() {
            return "TAG_Compound";
        }

        @Override
        public String getPrettyName() {
            return "COMPOUND";
        }
    };

    /** A compound in any format, converted through the tag format; other values fail to decode. */
    public static final Codec<CompoundTag> CODEC = new Codec<CompoundTag>() {
        @Override
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
            // Encoding has no failure path: the whole compound is converted into the target
            // format.
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input));
        }

        @Override
        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            // The whole input is converted first. Anything that does not become a compound, such
            // as a list or a number, yields an error result. On success the input itself is handed
            // back as the second element of the pair.
            Tag tag = ops.convertTo(NbtOps.INSTANCE, input);
            return tag instanceof CompoundTag ? DataResult.success(Pair.of((CompoundTag) tag, input))
                    : DataResult.error("Not a compound tag: " + tag);
        }
    };

    /**
     * Shared by reference with whoever calls the protected constructor. The public constructor
     * makes a fresh HashMap, whose iteration order decides the order of writing and of toString.
     */
    private final Map<String, Tag> tags;

    protected CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    public CompoundTag() {
        this(Maps.newHashMap());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : this.tags.entrySet()) {
            Tag tag = entry.getValue();
            output.writeByte(tag.getId());
            if (tag.getId() != TAG_END) {
                output.writeUTF(entry.getKey());
                tag.write(output);
            }
        }
        // The end byte closes the compound even with no entries, so an empty compound is written
        // as that single byte.
        output.writeByte(TAG_END);
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public TagType<CompoundTag> getType() {
        return TYPE;
    }

    public Set<String> getAllKeys() {
        // A live view of the map's keys: removing a key from it removes the entry, and it grows as
        // entries are added. keySet and getKeys answer this same view.
        return this.tags.keySet();
    }

    public Set<String> keySet() {
        return this.getAllKeys();
    }

    public Set<String> getKeys() {
        return this.getAllKeys();
    }

    public int size() {
        return this.tags.size();
    }

    public boolean isEmpty() {
        return this.tags.isEmpty();
    }

    public Tag put(String key, Tag tag) {
        // Returns the tag that was replaced, or null when the key was new.
        return this.tags.put(key, tag);
    }

    public void putByte(String key, byte value) {
        this.tags.put(key, ByteTag.valueOf(value));
    }

    public void putShort(String key, short value) {
        this.tags.put(key, ShortTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        this.tags.put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        this.tags.put(key, LongTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        this.tags.put(key, FloatTag.valueOf(value));
    }

    public void putDouble(String key, double value) {
        this.tags.put(key, DoubleTag.valueOf(value));
    }

    public void putString(String key, String value) {
        this.tags.put(key, StringTag.valueOf(value));
    }

    public void putByteArray(String key, byte[] value) {
        this.tags.put(key, new ByteArrayTag(value));
    }

    public void putIntArray(String key, int[] value) {
        this.tags.put(key, new IntArrayTag(value));
    }

    public void putIntArray(String key, List<Integer> value) {
        this.tags.put(key, new IntArrayTag(value));
    }

    public void putLongArray(String key, long[] value) {
        this.tags.put(key, new LongArrayTag(value));
    }

    public void putBoolean(String key, boolean value) {
        this.tags.put(key, ByteTag.valueOf(value));
    }

    /** A UUID is kept as an int array of four: the most significant half first. */
    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        // Each cast keeps the low 32 bits of the shifted value. For example, most =
        // 0x0123456789ABCDEF is stored as 0x01234567 then 0x89ABCDEF.
        this.tags.put(key, new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public void putUuid(String key, UUID value) {
        this.putUUID(key, value);
    }

    public void putUniqueId(String key, UUID value) {
        this.putUUID(key, value);
    }

    public boolean hasUUID(String key) {
        Tag tag = this.tags.get(key);
        // Checks only kind and length, so any array of four ints counts as a UUID.
        return tag instanceof IntArrayTag && ((IntArrayTag) tag).getData().length == 4;
    }

    public boolean hasUuid(String key) {
        return this.hasUUID(key);
    }

    public boolean hasUniqueId(String key) {
        return this.hasUUID(key);
    }

    public UUID getUUID(String key) {
        int[] data = this.getIntArray(key);
        // A missing key or a tag of another kind yields the empty array here, so this throws
        // instead of answering a default; call hasUUID first.
        if (data.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + data.length + ".");
        }
        // The mask stops sign extension. data[1] = -1 would widen to all 64 bits set and overwrite
        // the high half; & 0xFFFFFFFFL keeps only its low 32 bits.
        return new UUID((long) data[0] << 32 | data[1] & 0xFFFFFFFFL, (long) data[2] << 32 | data[3] & 0xFFFFFFFFL);
    }

    public UUID getUuid(String key) {
        return this.getUUID(key);
    }

    public UUID getUniqueId(String key) {
        return this.getUUID(key);
    }

    public Tag get(String key) {
        return this.tags.get(key);
    }

    /** The id of the tag under the key, or 0 (end) when there is none. */
    public byte getTagType(String key) {
        Tag tag = this.tags.get(key);
        return tag == null ? TAG_END : tag.getId();
    }

    public boolean contains(String key) {
        return this.tags.containsKey(key);
    }

    public boolean containsKey(String key) {
        return this.contains(key);
    }

    public boolean hasKey(String key) {
        return this.contains(key);
    }

    /** True when the key holds that kind; 99 stands for any number. */
    public boolean contains(String key, int id) {
        byte present = this.getTagType(key);
        if (present == id) {
            return true;
        }
        // An int tag passes contains(key, 99) because its id lies between byte and double, but it
        // fails contains(key, TAG_DOUBLE). A missing key reads as end, so contains(key, 0) is true
        // for it.
        return id == TAG_ANY_NUMERIC && present >= TAG_BYTE && present <= TAG_DOUBLE;
    }

    public boolean hasKey(String key, int id) {
        return this.contains(key, id);
    }

    private NumberProvider number(String key) {
        Tag tag = this.tags.get(key);
        // Null for a missing key or a non-numeric tag; each getter below turns null into its own
        // zero.
        return tag instanceof NumberProvider ? (NumberProvider) tag : null;
    }

    public byte getByte(String key) {
        NumberProvider n = this.number(key);
        return n == null ? 0 : n.asByte();
    }

    public short getShort(String key) {
        NumberProvider n = this.number(key);
        return n == null ? 0 : n.asShort();
    }

    public int getInt(String key) {
        NumberProvider n = this.number(key);
        return n == null ? 0 : n.asInt();
    }

    public long getLong(String key) {
        NumberProvider n = this.number(key);
        return n == null ? 0L : n.asLong();
    }

    public float getFloat(String key) {
        NumberProvider n = this.number(key);
        return n == null ? 0.0F : n.asFloat();
    }

    public double getDouble(String key) {
        NumberProvider n = this.number(key);
        return n == null ? 0.0D : n.asDouble();
    }

    public boolean getBoolean(String key) {
        // Reads through getByte, so a missing key or a non-number gives false, and any number
        // whose byte form is nonzero gives true.
        return this.getByte(key) != 0;
    }

    public String getString(String key) {
        Tag tag = this.tags.get(key);
        // Only a string tag gives its text; a number under the key still gives the default rather
        // than its digits.
        return tag instanceof StringTag ? tag.getAsString() : "";
    }

    public byte[] getByteArray(String key) {
        Tag tag = this.tags.get(key);
        // The default is a new array on each call, so writing into it changes nothing stored.
        return tag instanceof ByteArrayTag ? ((ByteArrayTag) tag).getData() : new byte[0];
    }

    public int[] getIntArray(String key) {
        Tag tag = this.tags.get(key);
        return tag instanceof IntArrayTag ? ((IntArrayTag) tag).getData() : new int[0];
    }

    public long[] getLongArray(String key) {
        Tag tag = this.tags.get(key);
        return tag instanceof LongArrayTag ? ((LongArrayTag) tag).getAsLongArray() : new long[0];
    }

    public CompoundTag getCompound(String key) {
        Tag tag = this.tags.get(key);
        // A missing key gives a new compound that is not stored. Puts into it are lost unless it
        // is put back under the key.
        return tag instanceof CompoundTag ? (CompoundTag) tag : new CompoundTag();
    }

    /** The list under the key when its elements are of the given kind (or it is empty). */
    public ListTag getList(String key, int elementId) {
        Tag tag = this.tags.get(key);
        if (tag instanceof NbtList) {
            NbtList list = (NbtList) tag;
            // An empty list passes whatever element kind is asked, since it has no elements to
            // contradict it. A list of another kind falls through to a new empty list that is not
            // stored.
            if (list.isEmpty() || list.getElementType() == elementId) {
                return list instanceof ListTag ? (ListTag) list : new ListTag(list);
            }
        }
        return new ListTag();
    }

    public void remove(String key) {
        this.tags.remove(key);
    }

    @Override
    public CompoundTag copy() {
        Map<String, Tag> copied = Maps.newHashMap();
        // Each value is copied by its own copy method, so nested compounds and lists are not
        // shared with the original.
        this.tags.forEach((key, tag) -> copied.put(key, tag.copy()));
        return new CompoundTag(copied);
    }

    /** Copies every entry of the other compound in; nested compounds are merged in turn. */
    public CompoundTag merge(CompoundTag other) {
        for (String key : other.tags.keySet()) {
            Tag tag = other.tags.get(key);
            // A nested compound is merged in place only when both sides hold a compound under the
            // key. Otherwise this side's value, of any kind, is replaced by a copy. Example:
            // {a:{x:1}} merged with {a:{y:2},b:3} becomes {a:{x:1,y:2},b:3}. The other compound is
            // only read.
            if (tag instanceof CompoundTag && this.tags.get(key) instanceof CompoundTag) {
                this.getCompound(key).merge((CompoundTag) tag);
            } else {
                this.put(key, tag.copy());
            }
        }
        return this;
    }

    /** The key as written in the tag syntax: bare when simple, quoted otherwise. */
    static String handleEscape(String key) {
        // Keys made only of letters, digits and . _ + - stay bare; a key holding a space or a
        // colon, for instance, is quoted and escaped.
        return SIMPLE_KEY.matcher(key).matches() ? key : StringTag.quoteAndEscape(key);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (String key : this.tags.keySet()) {
            // The builder holds only the opening brace until the first entry is added, so a length
            // of 1 means no comma is needed yet.
            if (builder.length() != 1) {
                builder.append(',');
            }
            builder.append(handleEscape(key)).append(':').append(this.tags.get(key));
        }
        return builder.append('}').toString();
    }

    @Override
    public TextComponent getPrettyDisplay(String indent, int depth) {
        if (this.tags.isEmpty()) {
            return new LiteralComponent("{}");
        }
        StyleModifier text = new LiteralComponent("{");
        boolean first = true;
        List<String> keys = new java.util.ArrayList<>(this.tags.keySet());
        // Keys are sorted so the display is the same every time, unlike toString, which follows
        // the map's order.
        Collections.sort(keys);
        for (String key : keys) {
            if (!first) {
                text.withText(indent.isEmpty() ? ", " : ",");
            }
            first = false;
            if (!indent.isEmpty()) {
                // Entries sit at depth + 1 indents and the closing brace at depth. With an indent
                // of two spaces and depth 0, keys start at column 2 and the brace at column 0.
                text.withText("\n" + String.join("", Collections.nCopies(depth + 1, indent)));
            }
            text.append(new LiteralComponent(handleEscape(key)).withFormatFlag(KEY_FORMAT)).withText(": ")
                    .append(this.tags.get(key).getPrettyDisplay(indent, depth + 1));
        }
        if (!indent.isEmpty()) {
            text.withText("\n" + String.join("", Collections.nCopies(depth, indent)));
        }
        return text.withText("}");
    }

    @Override
    public boolean equals(Object other) {
        // Equality and the hash rest on the map alone, so compounds with equal entries are equal
        // whatever order they were added in.
        return this == other || other instanceof CompoundTag && Objects.equals(this.tags, ((CompoundTag) other).tags);
    }

    @Override
    public int hashCode() {
        return this.tags.hashCode();
    }
}
