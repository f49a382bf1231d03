/*
 * Wraps one immutable int as a tag. TYPE reads four bytes into a tag through valueOf and write
 * emits them, and valueOf reuses shared instances for small values. Because instances never
 * change, copy returns the same object, and equals and hashCode compare the stored value.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumberProvider {
   private final int value;
   public static final TagType<IntTag> TYPE = new TagType<IntTag>() {
      public IntTag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
         // 96 bytes are charged to the accounter before the int is read, so size limits apply to
         // every int tag read.
         accounter.accountBytes(96L);
         return IntTag.valueOf(input.readInt());
      }

      public String getName() {
         return "TAG_Int";
      }

      public String getTypeName() {
         return "INT";
      }

      @Override
      public String getPrettyName() {
         return this.getTypeName();
      }

      public boolean isValueType() {
         return true;
      }
   };

   public short asShort() {
      // Keeps the low 16 bits; for example, 70000 & 0xFFFF is 4464.
      return (short)(this.value & '\uffff');
   }

   public byte asByte() {
      // Keeps the low 8 bits; for example, 300 & 255 is 44.
      return (byte)(this.value & 255);
   }

   public static IntTag valueOf(int id) {
      // Values from -128 to 1024 map to CACHE[id + 128], so -128 uses index 0 and 1024 uses index
      // 1152; anything else allocates a new tag.
      return id >= -128 && id <= 1024 ? IntTag.IntCache.CACHE[id + 128] : new IntTag(id);
   }

   IntTag(int id) {
      this.value = id;
   }

   public void write(DataOutput output) throws IOException {
      output.writeInt(this.value);
   }

   public byte getId() {
      return 3;
   }

   public TagType<IntTag> getType() {
      return TYPE;
   }

   public String toString() {
      return String.valueOf(this.value);
   }

   public IntTag copy() {
      // Returning this is sound because value is final, so a shared tag cannot be changed.
      return this;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof IntTag && this.value == ((IntTag)other).value;
      }
   }

   public int hashCode() {
      return this.value;
   }

   public TextComponent getPrettyDisplay(String indentation, int depth) {
      return (new LiteralText(String.valueOf(this.value))).withStyle(NUMBER_STYLE);
   }

   public Number asNumber() {
      return this.value;
   }

   public int asInt() {
      return this.value;
   }

   public long asLong() {
      return (long)this.value;
   }

   public float asFloat() {
      return (float)this.value;
   }

   public double asDouble() {
      return (double)this.value;
   }

   // Shared instances for the values -128 to 1024.
   static class IntCache {
      /**
       * 1024 - (-128) + 1 = 1153 slots; this size must match the range checked in valueOf.
       */
      static final IntTag[] CACHE = new IntTag[1153];

      static {
         for(int i = 0; i < CACHE.length; ++i) {
            CACHE[i] = new IntTag(-128 + i);
         }

      }
   }
}
