/*
 * Wraps a backing list plus a remembered element id. updateType is the one check that every set or
 * insert goes through; replaceAt and insertAt throw when it refuses, while the boolean forms
 * return false. The TYPE reader charges the accounter and enforces a depth limit before reading
 * elements. Typed getters return a default (0, "", an empty compound, list or array) for an index
 * out of range or an element of the wrong kind, instead of throwing. write recomputes the id from
 * the first element.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A list of tags that are all of one kind. Written as the element id, an int count and the
 * payloads. The first element added fixes the kind; an element of another kind is refused.
 * ListTag is the same list under its other name.
 */
public class NbtList extends TypedList<Tag> {
    public static final TagType<ListTag> TYPE = new TagType<ListTag>() {
        @Override
        public ListTag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
            // Charges 296 bytes for the list and, further down, 32 for each declared element
            // before any element is read; a count of 10 charges 296 + 320 = 616.
            accounter.accountBytes(296L);
            // Depth 512 is still read; each element is read one level deeper than its list.
            if (depth > 512) {
                throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
            }
            byte elementId = input.readByte();
            int count = input.readInt();
            // An end id is allowed only for an empty list.
            if (elementId == TAG_END && count > 0) {
                throw new RuntimeException("Missing type on ListTag");
            }
            accounter.accountBytes(32L * count);
            TagType<?> elementType = TagType.byId(elementId);
            List<Tag> elements = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                elements.add(elementType.read(input, depth + 1, accounter));
            }
            return new ListTag(elements, elementId);
        }

        @Override
        public String getName() {
            return "TAG_List";
        }

        @Override
        public String getPrettyName() {
            return "LIST";
        }
    };

    final List<Tag> list;
    private byte type;

    NbtList(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    public NbtList() {
        this(Lists.newArrayList(), TAG_END);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // The id is taken from the first element; an empty list writes the end id with a count of
        // 0.
        this.type = this.list.isEmpty() ? TAG_END : this.list.get(0).getId();
        output.writeByte(this.type);
        output.writeInt(this.list.size());
        for (Tag tag : this.list) {
            // Each element writes only its payload, with no id of its own, so the single id in the
            // header must fit every element.
            tag.write(output);
        }
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public TagType<ListTag> getType() {
        return TYPE;
    }

    /**
     * The id of the elements' kind; 0 while the list has never held one. A view shares the
     * elements but not this field, so a list that holds elements takes their kind.
     */
    public int getElementType() {
        return this.list.isEmpty() ? this.type : this.list.get(0).getId();
    }

    @Override
    public byte getKind() {
        return (byte) this.getElementType();
    }

    /** Takes the element's kind when the list is empty; false when the kind differs. */
    private boolean updateType(Tag tag) {
        // End tags are never admitted as elements.
        if (tag.getId() == TAG_END) {
            return false;
        }
        // Re-reads the kind from the list first. For example, an empty list takes a StringTag and
        // adopts its id; an IntTag added afterwards is refused.
        this.type = (byte) this.getElementType();
        if (this.type == TAG_END) {
            this.type = tag.getId();
            return true;
        }
        return this.type == tag.getId();
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public Tag get(int index) {
        return this.list.get(index);
    }

    @Override
    public Tag replaceAt(int index, Tag tag) {
        // The old element is read first, so a bad index throws IndexOutOfBoundsException before
        // any kind check.
        Tag old = this.get(index);
        if (!this.insertAllAt(index, tag)) {
            // The message shows the kind that updateType has just refreshed.
            throw new UnsupportedOperationException(String.format("Trying to add tag of type %d to list of %d", tag.getId(), this.type));
        }
        return old;
    }

    @Override
    public void insertAt(int index, Tag tag) {
        if (!this.insertAll(index, tag)) {
            throw new UnsupportedOperationException(String.format("Trying to add tag of type %d to list of %d", tag.getId(), this.type));
        }
    }

    /** Sets the element at the index when the kinds match. */
    @Override
    public boolean insertAllAt(int index, Tag tag) {
        // The check runs even when the replaced element is the only one. Setting index 0 of a
        // one-element list of ints to a string is refused.
        if (this.updateType(tag)) {
            this.list.set(index, tag);
            return true;
        }
        return false;
    }

    /** Inserts the element at the index when the kinds match. */
    @Override
    public boolean insertAll(int index, Tag tag) {
        if (this.updateType(tag)) {
            // Adds at the index and shifts later elements up; when index equals size, the element
            // goes on the end.
            this.list.add(index, tag);
            return true;
        }
        return false;
    }

    @Override
    public Tag removeAt(int index) {
        Tag old = this.list.remove(index);
        // Once the last element is gone, the kind resets, so the next element may be of any kind.
        if (this.list.isEmpty()) {
            this.type = TAG_END;
        }
        return old;
    }

    @Override
    public void clear() {
        this.list.clear();
        this.type = TAG_END;
    }

    public CompoundTag getCompound(int index) {
        // The fallback compound belongs to no list, so writing into it leaves this list unchanged.
        if (index >= 0 && index < this.list.size() && this.list.get(index) instanceof CompoundTag) {
            return (CompoundTag) this.list.get(index);
        }
        return new CompoundTag();
    }

    public ListTag getList(int index) {
        if (index >= 0 && index < this.list.size() && this.list.get(index) instanceof NbtList) {
            NbtList inner = (NbtList) this.list.get(index);
            // A plain NbtList is wrapped in a new ListTag; a missing or non-list element gives a
            // fresh empty ListTag.
            return inner instanceof ListTag ? (ListTag) inner : new ListTag(inner);
        }
        return new ListTag();
    }

    private NumberProvider number(int index) {
        // Only elements that are NumberProviders count; a string element gives 0 and is not
        // parsed.
        if (index >= 0 && index < this.list.size() && this.list.get(index) instanceof NumberProvider) {
            return (NumberProvider) this.list.get(index);
        }
        return null;
    }

    public short getShort(int index) {
        NumberProvider n = this.number(index);
        return n == null ? 0 : n.asShort();
    }

    public int getInt(int index) {
        NumberProvider n = this.number(index);
        return n == null ? 0 : n.asInt();
    }

    public float getFloat(int index) {
        NumberProvider n = this.number(index);
        return n == null ? 0.0F : n.asFloat();
    }

    public double getDouble(int index) {
        NumberProvider n = this.number(index);
        return n == null ? 0.0D : n.asDouble();
    }

    public int[] getIntArray(int index) {
        if (index >= 0 && index < this.list.size() && this.list.get(index) instanceof IntArrayTag) {
            return ((IntArrayTag) this.list.get(index)).getData();
        }
        return new int[0];
    }

    /** The element's string form: a string tag's text, any other tag's tag syntax. */
    public String getString(int index) {
        // An out-of-range index gives an empty string.
        if (index >= 0 && index < this.list.size()) {
            return this.list.get(index).getAsString();
        }
        return "";
    }

    @Override
    public ListTag copy() {
        // A deep copy: each element is copied, and the remembered kind is kept.
        List<Tag> copied = Lists.newArrayListWithCapacity(this.list.size());
        for (Tag tag : this.list) {
            copied.add(tag.copy());
        }
        return new ListTag(copied, this.type);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < this.list.size(); ++i) {
            // Elements are joined by commas with no spaces, each in its own toString form.
            builder.append(i == 0 ? "" : ",").append(this.list.get(i));
        }
        return builder.append(']').toString();
    }

    @Override
    public TextComponent getPrettyDisplay(String indent, int depth) {
        if (this.list.isEmpty()) {
            return new LiteralComponent("[]");
        }
        StyleModifier text = new LiteralComponent("[");
        for (int i = 0; i < this.list.size(); ++i) {
            if (i != 0) {
                text.withText(",");
            }
            // With an empty indent, the output stays on one line as "[a, b]". Otherwise each
            // element goes on its own line, indented depth + 1 times; with indent "  " at depth 0
            // this gives "[\n  a,\n  b\n]".
            text.withText(indent.isEmpty() ? (i == 0 ? "" : " ") : "\n" + String.join("", Collections.nCopies(depth + 1, indent)));
            text.append(this.list.get(i).getPrettyDisplay(indent, depth + 1));
        }
        if (!indent.isEmpty()) {
            text.withText("\n" + String.join("", Collections.nCopies(depth, indent)));
        }
        return text.withText("]");
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash cover only the elements, so two empty lists that remember different
        // kinds are equal.
        return this == other || other instanceof NbtList && Objects.equals(this.list, ((NbtList) other).list);
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }
}
