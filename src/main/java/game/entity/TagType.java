/*
 * Pairs each tag kind with the reader of its payload and with its names. byId maps ids 0 to 12 to
 * the TYPE or READER constant of each tag class and any other id to a fresh invalid type. A bad id
 * therefore fails only when read, with an IllegalArgumentException naming it. Implementors supply
 * read, getName and getPrettyName; load, readValue and readContent pass their arguments unchanged
 * to read, and getTypeName and getTagName return getPrettyName.
 */
package game.entity;

import java.io.DataInput;
import java.io.IOException;

/**
 * Reads the payload of one kind of tag, and names that kind. Every kind gives read and
 * getPrettyName; the other names that some tag classes write under hand on to those two.
 */
public interface TagType<T extends Tag> {
    /** The kinds by id; ids without a kind read as an error. */
    static TagType<?> byId(int id) {
        switch (id) {
            case Tag.TAG_END: return EndTag.READER;
            case Tag.TAG_BYTE: return ByteTag.TYPE;
            case Tag.TAG_SHORT: return ShortTag.TYPE;
            case Tag.TAG_INT: return IntTag.TYPE;
            case Tag.TAG_LONG: return LongTag.TYPE;
            case Tag.TAG_FLOAT: return FloatTag.TYPE;
            case Tag.TAG_DOUBLE: return DoubleTag.TYPE;
            case Tag.TAG_BYTE_ARRAY: return ByteArrayTag.TYPE;
            case Tag.TAG_STRING: return StringTag.TYPE;
            case Tag.TAG_LIST: return NbtList.TYPE;
            case Tag.TAG_COMPOUND: return CompoundTag.TYPE;
            case Tag.TAG_INT_ARRAY: return IntArrayTag.TYPE;
            case Tag.TAG_LONG_ARRAY: return LongArrayTag.TYPE;
            default: return createInvalid(id);
        }
    }

    /**
     * Each call builds a new instance; for id 13 the name is INVALID[13], and the pretty name is
     * the same text.
     */
    static TagType<EndTag> createInvalid(int id) {
        return new TagType<EndTag>() {
            @Override
            public EndTag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
                throw new IllegalArgumentException("Invalid tag id: " + id);
            }

            @Override
            public String getName() {
                return "INVALID[" + id + "]";
            }

            @Override
            public String getPrettyName() {
                return this.getName();
            }
        };
    }

    Tag read(DataInput input, int depth, NbtAccounter accounter) throws IOException;

    default Tag load(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        return this.read(input, depth, accounter);
    }

    default Tag readValue(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        return this.read(input, depth, accounter);
    }

    default Tag readContent(DataInput input, int depth, NbtAccounter accounter) throws IOException {
        return this.read(input, depth, accounter);
    }

    String getName();

    String getPrettyName();

    default String getTypeName() {
        return this.getPrettyName();
    }

    default String getTagName() {
        return this.getPrettyName();
    }

    /**
     * True when either isPrimitive or isValue is overridden to answer true; with the defaults, all
     * three checks answer false.
     */
    default boolean isValueType() {
        return this.isPrimitive() || this.isValue();
    }

    default boolean isPrimitive() {
        return false;
    }

    default boolean isValue() {
        return false;
    }

    default boolean isEnd() {
        return false;
    }
}
