/*
 * Immutable tag holding one double, written as eight bytes and read back through the shared TYPE
 * reader. Because value is final, copy returns the same instance and valueOf hands out the shared
 * ZERO for zero, so identity says nothing about where a tag came from. The integer accessors floor
 * first and then mask to the target width, so out-of-range values wrap instead of saturating.
 * getPrettyDisplay and toString both mark the number with a trailing d.
 */
package game.entity;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumberProvider {
	   /**
	    * Returned by valueOf for 0.0 and also for -0.0, since -0.0 == 0.0 in Java.
	    */
	   public static final DoubleTag ZERO = new DoubleTag(0.0D);
	   private final double value;

	   private DoubleTag(double value) {
	      this.value = value;
	   }

	   @Override
	   public void write(DataOutput output) throws IOException {
	      output.writeDouble(this.value);
	   }

	   @Override
	   public int hashCode() {
	      long i = Double.doubleToLongBits(this.value);
	      // Folds the 64-bit raw bit pattern into 32 bits by xoring the high half onto the low
	      // half.
	      return (int)(i ^ i >>> 32);
	   }

	   @Override
	   public boolean equals(Object other) {
	      if (this == other) {
	         return true;
	      } else {
	         // Compares with ==, so a NaN tag equals only itself, through the identity check
	         // above.
	         return other instanceof DoubleTag && this.value == ((DoubleTag)other).value;
	      }
	   }

	   @Override
	   public TextComponent getPrettyDisplay(String indentation, int depth) {
	      StyleModifier style = (new LiteralText("d")).withStyle(SYNTAX_HIGHLIGHTING_NUMBER_TYPE);
	      // Number text followed by a separately styled d suffix, with the number style applied to
	      // the whole.
	      return (new LiteralText(String.valueOf(this.value))).append(style).withStyle(SYNTAX_HIGHLIGHTING_NUMBER);
	   }

	   @Override
	   public byte getId() {
	      return 6;
	   }

	   @Override
	   public TagType<DoubleTag> getType() {
	      return TYPE;
	   }

	   @Override
	   public DoubleTag copy() {
	      // Returning this is enough because value is final and never changes.
	      return this;
	   }

	   @Override
	   public Number asNumber() {
	      return this.value;
	   }

	   @Override
	   public short asShort() {
	      // Floors, then keeps the low 16 bits: 70000.5 floors to 70000, and 70000 & 0xFFFF is
	      // 4464.
	      return (short)(MathHelper.floor(this.value) & '\uffff');
	   }

	   @Override
	   public byte asByte() {
	      // Same wrapping to 8 bits: 300.7 gives 300 & 255 = 44, and -0.5 floors to -1 and stays
	      // -1.
	      return (byte)(MathHelper.floor(this.value) & 255);
	   }

	   @Override
	   public long asLong() {
	      // Uses Math.floor directly, keeping the full long range instead of the int floor that
	      // asInt uses.
	      return (long)Math.floor(this.value);
	   }

	   @Override
	   public int asInt() {
	      return MathHelper.floor(this.value);
	   }

	   @Override
	   public float asFloat() {
	      return (float)this.value;
	   }

	   @Override
	   public double asDouble() {
	      return this.value;
	   }

	   @Override
	   public String toString() {
	      // For example 1.5 prints as 1.5d.
	      return this.value + "d";
	   }

	   public static DoubleTag valueOf(double value) {
	      // Zero inputs reuse ZERO; every other value gets a new instance.
	      return value == 0.0D ? ZERO : new DoubleTag(value);
	   }

	   public static final TagType<DoubleTag> TYPE = new TagType<DoubleTag>() {
		      @Override
		      public DoubleTag read(DataInput input, int depth, NbtAccounter accounter) throws IOException {
		         // Charges 128 to the accounter before reading, so its limit check runs before any
		         // bytes are consumed.
		         accounter.accountBytes(128L);
		         return DoubleTag.valueOf(input.readDouble());
		      }

		      @Override
		      public String getName() {
		         return "DOUBLE";
		      }

		      @Override
		      public String getPrettyName() {
		         return "TAG_Double";
		      }

		      @Override
		      public boolean isValue() {
		         return true;
		      }
		   };
}
