/*
 * A tag holding a long array. TYPE reads it from a data stream, charging the size accounter before
 * it allocates, and write emits the same layout. The text forms mark each value with an L suffix,
 * copy clones the array, and equality and hashing go by the array's contents. The array passed to
 * the constructor is kept as given, so getAsLongArray returns that same array.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * An array of longs, written as an int length and the values.
 */
public class LongArrayTag implements Tag {
    public static final TagType<LongArrayTag> TYPE = new TagType<LongArrayTag>() {
        @Override
        public LongArrayTag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
            // The accounter is charged a fixed amount for the tag, then an amount per element once
            // the length is known, both before the array is allocated.
            accounter.accountBytes(192L);
            int length = input.readInt();
            // The multiplication is done in long, so a large int length cannot overflow the
            // product, e.g. length 100 charges 6400.
            accounter.accountBytes(64L * length);
            // A negative length makes this allocation throw NegativeArraySizeException.
            long[] data = new long[length];
            for (int i = 0; i < length; ++i) {
                data[i] = input.readLong();
            }
            return new LongArrayTag(data);
        }

        @Override
        public String getName() {
            return "TAG_Long_Array";
        }

        @Override
        public String getPrettyName() {
            return "LONG[]";
        }
    };

    private long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public long[] getAsLongArray() {
        return this.data;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // The length comes first, then each value in order: the layout TYPE.read expects.
        output.writeInt(this.data.length);
        for (long value : this.data) {
            output.writeLong(value);
        }
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public TagType<LongArrayTag> getType() {
        return TYPE;
    }

    @Override
    public LongArrayTag copy() {
        // The array is cloned, so the copy and the original can change independently.
        return new LongArrayTag(this.data.clone());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[L;");
        for (int i = 0; i < this.data.length; ++i) {
            // The comma goes before every element but the first, e.g. {1, 2} prints as [L;1L,2L]
            // and an empty array as [L;].
            builder.append(i == 0 ? "" : ",").append(this.data[i]).append('L');
        }
        return builder.append(']').toString();
    }

    @Override
    public TextComponent getPrettyDisplay(String indent, int depth) {
        // The styled form puts a space after the semicolon and a comma-space between values, e.g.
        // {1, 2} reads [L; 1L, 2L], with the numbers and suffixes styled separately.
        StyleModifier text = new LiteralComponent("[").append(new LiteralComponent("L").withFormatFlag(TYPE_SUFFIX_FORMAT)).withText(";");
        for (int i = 0; i < this.data.length; ++i) {
            text.withText(i == 0 ? " " : ", ").append(new LiteralComponent(String.valueOf(this.data[i])).withFormatFlag(NUMBER_FORMAT))
                    .append(new LiteralComponent("L").withFormatFlag(TYPE_SUFFIX_FORMAT));
        }
        return text.withText("]");
    }

    @Override
    public boolean equals(Object other) {
        // Contents are compared with Arrays.equals, so two tags with equal values are equal even
        // when their arrays differ; hashCode agrees by using Arrays.hashCode.
        return this == other || other instanceof LongArrayTag && Arrays.equals(this.data, ((LongArrayTag) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }
}
