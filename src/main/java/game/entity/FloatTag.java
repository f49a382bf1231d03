/*
 * Immutable NBT float tag with its binary reader and writer, number conversions and text forms.
 * Apart from the shared ZERO constant, valueOf is the only path that creates instances, so zero
 * values share one object, and copy can return this because the value never changes.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumberProvider {

   public static final TagType<FloatTag> TYPE = new TagType() {
      public FloatTag readValue(DataInput input, int depth, NbtAccounter accounter) throws IOException {
         accounter.accountBytes(96L);
         return FloatTag.valueOf(input.readFloat());
      }

      @Override
      public Tag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
         return this.readValue(input, depth, accounter);
      }

      public Tag load(DataInput input, int depth, NbtAccounter accounter) throws IOException {
         return this.readValue(input, depth, accounter);
      }

      public String getName() {
         return "TAG_Float";
      }

      public String getPrettyName() {
         return "FLOAT";
      }

      public boolean isPrimitive() {
         return true;
      }
   };
   public static final FloatTag ZERO = new FloatTag(0.0F);
   private final float value;


   public byte getId() {
      return (byte)5;
   }

   public TagType<FloatTag> getType() {
      return TYPE;
   }

   public String toString() {
      return this.value + "f";
   }

   public FloatTag copy() {
      return this;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof FloatTag)) {
         return false;
      } else {
         FloatTag otherTag = (FloatTag)other;
         // Compares with ==, so a NaN tag equals only itself, through the identity check.
         return this.value == otherTag.value;
      }
   }

   public int hashCode() {
      return Float.floatToIntBits(this.value);
   }

   public TextComponent getPrettyDisplay(String indent, int depth) {
      StyleModifier suffix = (new LiteralComponent("f")).withFormatFlag(style);
      return (new LiteralComponent(String.valueOf(this.value))).append(suffix).withFormatFlag(formatFlag);
   }

   public long asLong() {
      // The cast truncates toward zero, so -1.5 gives -1, while asInt goes through
      // MathHelper.floor instead.
      return (long)this.value;
   }

   public int asInt() {
      return MathHelper.floor(this.value);
   }

   public short asShort() {
      // Keeps the low 16 bits of the floored value, so 70000.0 becomes 4464.
      return (short)(MathHelper.floor(this.value) & '\uffff');
   }

   public byte asByte() {
      // Keeps the low 8 bits, so 300.0 becomes 44.
      return (byte)(MathHelper.floor(this.value) & 255);
   }

   public double asDouble() {
      return (double)this.value;
   }

   public float asFloat() {
      return this.value;
   }

   public Number asNumber() {
      return Float.valueOf(this.value);
   }

   public void write(DataOutput output) throws IOException {
      output.writeFloat(this.value);
   }

   public static FloatTag valueOf(float value) {
      // -0.0F also compares equal to 0.0F, so it maps to the positive ZERO tag, and hashCode never
      // sees a negative zero.
      return value == 0.0F? ZERO : new FloatTag(value);
   }

   private FloatTag(float value) {
      this.value = value;
   }

   public Tag getCopy() {
      return this.copy();
   }
}
