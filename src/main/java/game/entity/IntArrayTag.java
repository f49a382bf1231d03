/*
 * Stores a list of ints as a plain int[] and exposes it through the tag list interface, boxing
 * elements as IntTag on the way out. Inserts and removals build a new array each time, while
 * set-style calls overwrite in place. TYPE reads the binary form that write produces: a count,
 * then that many ints. It charges the accounter before allocating. toString and getPrettyDisplay
 * give text forms of the same contents.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class IntArrayTag extends TypedList {
	private int[] data;
	public static final TagType<IntArrayTag> TYPE = new TagType() {
		@Override
		public String getTypeName() {
			return "INT[]";
		}

		@Override
		public String getPrettyName() {
			return this.getTypeName();
		}

		@Override
		public String getName() {
			return "TAG_Int_Array";
		}

		@Override
		public Tag load(DataInput input, int depth, NbtAccounter accounter) throws IOException {
			return readArray(input, depth, accounter);
		}

		public IntArrayTag readArray(DataInput input, int depth, NbtAccounter accounter) throws IOException {
			// Charges 192 bytes, then 32 per element, before the array is created, so an oversized
			// count reaches the accounter first. For a count of 4 that is 192, then 128.
			accounter.accountBytes(192L);
			int i = input.readInt();
			accounter.accountBytes(32L * (long)i);
			int[] aint = new int[i];

			for(int j = 0; j < i; ++j) {
				aint[j] = input.readInt();
			}

			return new IntArrayTag(aint);
		}

		@Override
		public Tag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
			return this.readArray(input, depth, accounter);
		}
	};

	@Override
	public boolean insertAllAt(int i, Tag tag) {
		if (tag instanceof NumberProvider) {
			this.data[i] = ((NumberProvider) tag).asInt();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean insertAll(int i, Tag tag) {
		if (tag instanceof NumberProvider) {
			this.data = ArrayUtils.add(this.data, i, ((NumberProvider)tag).asInt());
			return true;
		} else {
			return false;
		}
	}

	public IntTag removeTag(int i) {
		int j = this.data[i];
		this.data = ArrayUtils.remove(this.data, i);
		return IntTag.valueOf(j);
	}

	/**
	 * Null entries in the list become 0.
	 */
	public IntArrayTag(List<Integer> list) {
		this(toIntArray(list));
	}

	/**
	 * Keeps the given array itself, so later changes to it show through this tag; copyTag is the
	 * path that duplicates.
	 */
	public IntArrayTag(int[] array) {
		this.data = array;
	}

	@Override
	public Object remove(int index) {
		return this.removeTag(index);
	}

	/**
	 * Returns the backing array itself, not a copy.
	 */
	public int[] getData() {
		return this.data;
	}

	@Override
	public void add(int index, Object element) {
		this.insertTag(index, (IntTag) element);
	}

	public IntArrayTag copyTag() {
		int[] aint = new int[this.data.length];
		System.arraycopy(this.data, 0, aint, 0, this.data.length);
		return new IntArrayTag(aint);
	}

	public IntTag getTag(int index) {
		return IntTag.valueOf(this.data[index]);
	}

	@Override
	public Object get(int index) {
		return this.getTag(index);
	}

	@Override
	public TagType<IntArrayTag> getType() {
		return TYPE;
	}

	@Override
	public void insertAt(int i, Tag tag) {
		this.insertTag(i, (IntTag)tag);
	}

	@Override
	public String toString() {
		// For data [1,2] this yields "[I;1,2]"; an empty array gives "[I;]".
		StringBuilder stringbuilder = new StringBuilder("[I;");

		for(int i = 0; i < this.data.length; ++i) {
			if (i != 0) {
				stringbuilder.append(',');
			}

			stringbuilder.append(this.data[i]);
		}

		return stringbuilder.append(']').toString();
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeInt(this.data.length);
		for(int i : this.data) {
			output.writeInt(i);
		}

	}

	@Override
	public byte getId() {
		return 11;
	}

	@Override
	public void clear() {
		this.data = new int[0];
	}

	@Override
	public Object set(int index, Object element) {
		return this.replaceTag(index, (IntTag)element);
	}

	@Override
	public TextComponent getPrettyDisplay(String indentation, int indentDepth) {
		StyleModifier textcomponent = new LiteralComponent("I").withFormatting(TYPE_FORMATTING);
		StyleModifier stylemodifier = new LiteralComponent("[").append(textcomponent).withText(";");

		for(int i = 0; i < this.data.length; ++i) {
			// Puts a space before every value and commas between values, so [1,2] renders as "[I;
			// 1, 2]".
			stylemodifier.withText(" ").append((new LiteralComponent(String.valueOf(this.data[i]))).withFormatting(NUMBER_FORMATTING));
			if (i != this.data.length - 1) {
				stylemodifier.withText(",");
			}
		}

		stylemodifier.withText("]");
		return stylemodifier;
	}

	private static int[] toIntArray(List<Integer> list) {
		int[] aint = new int[list.size()];

		for(int i = 0; i < list.size(); ++i) {
			Integer integer = list.get(i);
			aint[i] = integer == null ? 0 : integer;
		}

		return aint;
	}

	public void insertTag(int index, IntTag tag) {
		this.data = ArrayUtils.add(this.data, index, tag.asInt());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			return o instanceof IntArrayTag && Arrays.equals(this.data, ((IntArrayTag)o).data);
		}
	}

	@Override
	public byte getKind() {
		return 3;
	}

	@Override
	public int size() {
		return this.data.length;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(this.data);
	}

	public IntTag replaceTag(int index, IntTag tag) {
		int i = this.data[index];
		this.data[index] = tag.asInt();
		return IntTag.valueOf(i);
	}

	@Override
	public Tag replaceAt(int i, Tag tag) {
		return this.replaceTag(i, (IntTag)tag);
	}

	@Override
	public Tag removeAt(int i) {
		return this.removeTag(i);
	}

	@Override
	public Tag copy() {
		return this.copyTag();
	}
}
