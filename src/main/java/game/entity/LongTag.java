/*
 * Immutable NBT-style tag wrapping one long, with conversions to the other numeric types, text
 * output, and binary reading through TYPE. valueOf hands out shared instances for -128 to 1024
 * from Cache and builds new ones otherwise. Because value is final, copy can return the same
 * object. equals compares values, so cached and fresh instances holding the same number are equal.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumberProvider {
	private final long value;
	public static final TagType<LongTag> TYPE = new TagType() {
		@Override
		public boolean isValueType() {
			return true;
		}

		public LongTag readValue(DataInput input, int i, NbtAccounter accounter) throws IOException {
			// Charges the accounter a fixed amount for each long tag read, before reading its 8
			// bytes.
			accounter.accountBytes(128L);
			return LongTag.valueOf(input.readLong());
		}

		@Override
		public Tag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
			return this.readValue(input, depth, accounter);
		}

		@Override
		public Tag load(DataInput input, int i, NbtAccounter accounter) throws IOException {
			return this.readValue(input, i, accounter);
		}

		@Override
		public String getName() {
			return "TAG_Long";
		}

		@Override
		public String getPrettyName() {
			return "LONG";
		}
	};

	public static LongTag valueOf(long value) {
		// The cache index is value + 128: valueOf(-128) is CACHE[0] and valueOf(1024) is
		// CACHE[1152], the last of 1153 slots.
		return value >= -128L && value <= 1024L ? LongTag.Cache.CACHE[(int) value + 128] : new LongTag(value);
	}

	LongTag(long value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value + "L";
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeLong(this.value);
	}

	@Override
	public Tag copy() {
		return this.toLongTag();
	}

	@Override
	public byte asByte() {
		return (byte) ((int) (this.value & 255L));
	}

	@Override
	public TagType<LongTag> getType() {
		return TYPE;
	}

	@Override
	public int asInt() {
		return (int) (this.value & -1L);
	}

	@Override
	public short asShort() {
		// Keeps the low 16 bits, so 70000 becomes 4464.
		return (short) ((int) (this.value & 65535L));
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low 32 so both halves affect the hash.
		return (int) (this.value ^ this.value >>> 32);
	}

	@Override
	public float asFloat() {
		return (float) this.value;
	}

	@Override
	public double asDouble() {
		return (double) this.value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			return o instanceof LongTag && this.value == ((LongTag) o).value;
		}
	}

	public LongTag toLongTag() {
		return this;
	}

	@Override
	public long asLong() {
		return this.value;
	}

	@Override
	public Number asNumber() {
		return this.value;
	}

	@Override
	public TextComponent print(String s, int i) {
		StyleModifier suffix = (new LiteralText("L")).withFormatFlag(SUFFIX_FORMAT);
		return (new LiteralText(String.valueOf(this.value))).append(suffix).withFormatFlag(VALUE_FORMAT);
	}

	@Override
	public TextComponent getPrettyDisplay(String indent, int depth) {
		return this.print(indent, depth);
	}

	@Override
	public byte getId() {
		return 4;
	}

	static class Cache {
		static final LongTag[] CACHE = new LongTag[1153];

		static {
			for (int i = 0; i < CACHE.length; ++i) {
				CACHE[i] = new LongTag((long) (-128 + i));
			}

		}
	}
}
