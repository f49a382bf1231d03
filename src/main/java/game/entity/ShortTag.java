/*
 * Immutable NBT-style tag wrapping one short, read and written as two bytes, with widening
 * conversions and a text form suffixed with s. valueOf shares instances for -128 to 1024 through
 * Cache. Because value is final, copy returns this. equals compares values, so shared and newly
 * built instances holding the same number are equal.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumberProvider {
	private final short value;
	public static final TagType<ShortTag> TYPE = new TagType() {
		@Override
		public Tag load(DataInput input, int i, NbtAccounter accounter) throws IOException {
			return this.readValue(input, i, accounter);
		}

		@Override
		public String getPrettyName() {
			return "SHORT";
		}

		public ShortTag readValue(DataInput input, int i, NbtAccounter accounter) throws IOException {
			// Charges the accounter a fixed amount for each short tag read, before the two-byte
			// read.
			accounter.accountBytes(80L);
			return ShortTag.valueOf(input.readShort());
		}

		@Override
		public Tag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
			return this.readValue(input, depth, accounter);
		}

		@Override
		public boolean isValueType() {
			return true;
		}

		@Override
		public String getName() {
			return "TAG_Short";
		}
	};

	@Override
	public float asFloat() {
		return (float) this.value;
	}

	@Override
	public TagType<ShortTag> getType() {
		return TYPE;
	}

	@Override
	public byte getId() {
		return 2;
	}

	@Override
	public TextComponent print(String s, int i) {
		StyleModifier suffix = (new LiteralText("s")).withFormatFlag(SUFFIX_FORMAT);
		return (new LiteralText(String.valueOf(this.value))).append(suffix).withFormatFlag(VALUE_FORMAT);
	}

	@Override
	public TextComponent getPrettyDisplay(String indent, int depth) {
		return this.print(indent, depth);
	}

	@Override
	public int asInt() {
		return this.value;
	}

	@Override
	public int hashCode() {
		// Uses the value itself as the hash, so equal tags hash alike.
		return this.value;
	}

	@Override
	public Tag copy() {
		return this.toShortTag();
	}

	@Override
	public long asLong() {
		return (long) this.value;
	}

	public ShortTag toShortTag() {
		return this;
	}

	@Override
	public Number asNumber() {
		return this.value;
	}

	public static ShortTag valueOf(short s) {
		// The short widens to int before the bounds test, so s + 128 cannot overflow.
		// valueOf((short) 5) is CACHE[133], while 2000 is built fresh.
		return s >= -128 && s <= 1024 ? ShortTag.Cache.CACHE[s + 128] : new ShortTag(s);
	}

	@Override
	public short asShort() {
		return this.value;
	}

	@Override
	public byte asByte() {
		// Keeps the low 8 bits: 300 becomes 44, and -1 stays -1.
		return (byte) (this.value & 255);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			return o instanceof ShortTag && this.value == ((ShortTag) o).value;
		}
	}

	@Override
	public double asDouble() {
		return (double) this.value;
	}

	@Override
	public String toString() {
		return this.value + "s";
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeShort(this.value);
	}

	ShortTag(short value) {
		this.value = value;
	}

	static class Cache {
		static final ShortTag[] CACHE = new ShortTag[1153];

		static {
			for (int i = 0; i < CACHE.length; ++i) {
				CACHE[i] = new ShortTag((short) (-128 + i));
			}

		}
	}
}
