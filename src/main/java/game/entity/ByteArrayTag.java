/*
 * Wraps a byte array as a tag that is stored as an int length followed by the raw bytes, and shown
 * as text or as styled components. The list-style overrides (get, set, add, remove and their Tag
 * variants) all lead to getByte, setByte, addByte and removeByte. Inserts and removals replace the
 * data array with a new one, while setByte and setTag write into the current array in place.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class ByteArrayTag extends TypedList {
   public static final TagType<ByteArrayTag> TYPE = new TagType() {
      @Override
      public Tag load(DataInput input, int depth, NbtAccounter accounter) throws IOException {
         return this.read(input, depth, accounter);
      }

      public ByteArrayTag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
         // Charges 192 plus 8 per declared element before the array is allocated; a negative count
         // makes the allocation throw.
         accounter.accountBytes(192L);
         int i = input.readInt();
         accounter.accountBytes(8L * i);
         byte[] abyte = new byte[i];
         input.readFully(abyte);
         return new ByteArrayTag(abyte);
      }

      @Override
      public String getName() {
         return "BYTE[]";
      }

      @Override
      public String getPrettyName() {
         return "TAG_Byte_Array";
      }
   };
   /**
    * getData returns this array itself, so writes through that reference change the tag.
    */
   private byte[] data;

   @Override
   public byte getKind() {
      return 1;
   }

   public ByteArrayTag(byte[] data) {
      this.data = data;
   }

   public ByteArrayTag(List<Byte> list) {
      this(toPrimitiveArray(list));
   }

   @Override
   public void write(DataOutput output) throws IOException {
      output.writeInt(this.data.length);
      output.write(this.data);
   }

   @Override
   public byte getTypeId() {
      return 7;
   }

   @Override
   public byte getId() {
      return this.getTypeId();
   }

   @Override
   public TagType<ByteArrayTag> getTagType() {
      return TYPE;
   }

   @Override
   public TagType<ByteArrayTag> getType() {
      return this.getTagType();
   }

   @Override
   public String toString() {
      // Gives [B;1B,-2B] for data {1, -2}, and [B;] for an empty array.
      StringBuilder stringbuilder = new StringBuilder("[B;");

      for(int i = 0; i < this.data.length; ++i) {
         if (i != 0) {
            stringbuilder.append(',');
         }

         stringbuilder.append(this.data[i]).append('B');
      }

      return stringbuilder.append(']').toString();
   }

   @Override
   public Tag copy() {
      byte[] abyte = new byte[this.data.length];
      System.arraycopy(this.data, 0, abyte, 0, this.data.length);
      return new ByteArrayTag(abyte);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         // Equality and hashCode both use the array contents, so two tags with equal bytes match
         // even when their arrays are different objects.
         return other instanceof ByteArrayTag && Arrays.equals(this.data, ((ByteArrayTag)other).data);
      }
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(this.data);
   }

   public byte[] getData() {
      return this.data;
   }

   @Override
   public int size() {
      return this.data.length;
   }

   /**
    * The byte is read before the array is rebuilt, so a bad index throws and leaves data
    * unchanged; ArrayUtils.remove returns a new array one element shorter.
    */
   public ByteTag removeByte(int index) {
      byte b0 = this.data[index];
      this.data = ArrayUtils.remove(this.data, index);
      return ByteTag.valueOf(b0);
   }

   @Override
   public Tag removeAt(int index) {
      return this.removeByte(index);
   }

   public ByteTag getByte(int index) {
      return ByteTag.valueOf(this.data[index]);
   }

   public ByteTag setByte(int index, ByteTag tag) {
      byte b0 = this.data[index];
      this.data[index] = tag.asByte();
      return ByteTag.valueOf(b0);
   }

   @Override
   public TextComponent toSnbt(String indent, int depth) {
      StyleModifier ichatcomponent = (new LiteralComponent("B")).withFormatFlag(typeColor);
      // Starts with [B; and the B styled in typeColor; each element adds a space, its value in
      // valueColor and a styled B, with commas between, so {1, -2} gives [B; 1B, -2B].
      StyleModifier ichatcomponent1 = (new LiteralComponent("[")).append(ichatcomponent).withText(";");

      for(int i = 0; i < this.data.length; ++i) {
         StyleModifier ichatcomponent2 = (new LiteralComponent(String.valueOf(this.data[i]))).withFormatFlag(valueColor);
         ichatcomponent1.withText(" ").append(ichatcomponent2).append(ichatcomponent);
         if (i != this.data.length - 1) {
            ichatcomponent1.withText(",");
         }
      }

      ichatcomponent1.withText("]");
      return ichatcomponent1;
   }

   @Override
   public TextComponent getPrettyDisplay(String indent, int depth) {
      return this.toSnbt(indent, depth);
   }

   @Override
   public Tag set(int index, Tag tag) {
      return this.setByte(index, (ByteTag)tag);
   }

   @Override
   public Tag replaceAt(int index, Tag tag) {
      return this.set(index, tag);
   }

   @Override
   public Object set(int index, Object value) {
      return this.setByte(index, (ByteTag)value);
   }

   @Override
   public void add(int index, Tag tag) {
      this.addByte(index, (ByteTag)tag);
   }

   @Override
   public void insertAt(int index, Tag tag) {
      this.add(index, tag);
   }

   @Override
   public void add(int index, Object value) {
      this.addByte(index, (ByteTag)value);
   }

   @Override
   public Object get(int index) {
      return this.getByte(index);
   }

   @Override
   public Object remove(int index) {
      return this.removeByte(index);
   }

   @Override
   public boolean setTag(int index, Tag tag) {
      // Any NumberProvider is narrowed through asByte; other tags return false and leave data
      // unchanged.
      if (tag instanceof NumberProvider) {
         this.data[index] = ((NumberProvider)tag).asByte();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean insertAllAt(int index, Tag tag) {
      return this.setTag(index, tag);
   }

   @Override
   public void clear() {
      // Replaces the array instead of zeroing it, so an array obtained earlier from getData keeps
      // its old bytes.
      this.data = new byte[0];
   }

   @Override
   public boolean insertAll(int index, Tag tag) {
      if (tag instanceof NumberProvider) {
         // ArrayUtils.add inserts before index, so an index equal to size appends, and the result
         // is a new array one element longer.
         this.data = ArrayUtils.add(this.data, index, ((NumberProvider)tag).asByte());
         return true;
      } else {
         return false;
      }
   }

   public void addByte(int index, ByteTag tag) {
      this.data = ArrayUtils.add(this.data, index, tag.asByte());
   }

   private static byte[] toPrimitiveArray(List<Byte> list) {
      byte[] abyte = new byte[list.size()];

      for(int i = 0; i < list.size(); ++i) {
         Byte obyte = list.get(i);
         // Null elements become 0, so [3, null, 5] yields {3, 0, 5}.
         abyte[i] = obyte == null ? 0 : obyte;
      }

      return abyte;
   }
}
