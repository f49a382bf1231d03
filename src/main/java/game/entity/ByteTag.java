/*
 * Wraps one signed byte as an immutable tag value: TYPE reads it from a DataInput and write sends
 * it to a DataOutput as a single byte. Instances come from valueOf, which returns shared objects
 * from a 256-entry table, so equal values are normally the same object. The numeric accessors
 * widen or cast that one byte.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumberProvider
{
    public static final ByteTag ZERO = valueOf((byte)0);
    public static final TagType<ByteTag> TYPE = new TagType<ByteTag>()
    {
        @Override
        public ByteTag readValue(DataInput input, int depth, NbtAccounter accounter) throws IOException
        {
            // Charges the accounter a fixed amount before the byte is read, so each byte tag read
            // counts against it.
            accounter.accountBytes(72L);
            return ByteTag.valueOf(input.readByte());
        }

        @Override
        public Tag read(DataInput input, int depth, NbtAccounter accounter) throws IOException
        {
            return this.readValue(input, depth, accounter);
        }

        @Override
        public String getName()
        {
            return "BYTE";
        }

        @Override
        public String getTagName()
        {
            return "TAG_Byte";
        }

        @Override
        public String getPrettyName()
        {
            return this.getTagName();
        }

        @Override
        public boolean isPrimitive()
        {
            return true;
        }
    };
    public static final ByteTag ONE = valueOf((byte)1);
    private final byte value;

    /**
     * Package-private, so code outside the package must go through valueOf and its shared
     * instances.
     */
    ByteTag(byte value)
    {
        this.value = value;
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
        output.writeByte(this.value);
    }

    @Override
    public byte getId()
    {
        return 1;
    }

    @Override
    public TagType<ByteTag> getTagType()
    {
        return TYPE;
    }

    @Override
    public TagType<ByteTag> getType()
    {
        return this.getTagType();
    }

    @Override
    public ByteTag copy()
    {
        // The value field is final, so the instance itself can stand in as its copy.
        return this;
    }

    @Override
    public TextComponent toSnbtComponent(String indent, int depth)
    {
        // Renders the number with a separately formatted "b" suffix; for example, -5 shows as
        // "-5b".
        StyleModifier modifier = (new LiteralComponent("b")).withFormatFlag(TYPE_SUFFIX_FORMAT);
        return (new LiteralComponent(String.valueOf(this.value))).append(modifier).withFormatFlag(NUMBER_FORMAT);
    }

    @Override
    public TextComponent getPrettyDisplay(String indent, int depth)
    {
        return this.toSnbtComponent(indent, depth);
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        else
            return other instanceof ByteTag && this.value == ((ByteTag)other).value;
    }

    @Override
    public int hashCode()
    {
        // Returns the signed byte itself, so hash codes run from -128 to 127 and match equals
        // exactly.
        return this.value;
    }

    public static ByteTag valueOf(boolean flag)
    {
        // Booleans map onto the shared 1 and 0 instances.
        return flag ? ONE : ZERO;
    }

    public static ByteTag valueOf(byte raw)
    {
        // Shifts the signed range onto array indices: -128 maps to slot 0, 0 to slot 128 and 127
        // to slot 255, so every byte value has a slot.
        return ByteTag.ByteTagCache.CACHE[128 + raw];
    }

    @Override
    public long asLong()
    {
        return this.value;
    }

    @Override
    public int asInt()
    {
        return this.value;
    }

    @Override
    public short asShort()
    {
        return (short)this.value;
    }

    @Override
    public byte asByte()
    {
        return this.value;
    }

    @Override
    public double asDouble()
    {
        return this.value;
    }

    @Override
    public float asFloat()
    {
        return this.value;
    }

    @Override
    public Number asNumber()
    {
        return this.value;
    }

    @Override
    public String toString()
    {
        return this.value + "b";
    }

    static class ByteTagCache
    {
        /**
         * Filled once, when the holder class is first used. Slot i holds the value i - 128, which
         * matches the index arithmetic in valueOf(byte).
         */
        static final ByteTag[] CACHE = new ByteTag[256];

        static
        {
            for (int i = 0; i < CACHE.length; ++i)
            {
                CACHE[i] = new ByteTag((byte)(i - 128));
            }
        }
    }
}
