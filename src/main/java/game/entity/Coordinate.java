/*
 * Holds a parsed coordinate as a relative flag and a number, and resolve adds the base only when
 * the flag is set. parse and parseCentered read from a Brigadier StringReader: they consume the
 * '~' first, then the number. On bad input they throw a syntax error that carries the reader's
 * context. equals and hashCode cover both fields.
 */
package game.entity;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * One coordinate typed in a command: a number, or with '~' an offset from where the source is.
 */
public class Coordinate {
   private final boolean relative;
   private final double value;

   public Coordinate(boolean relative, double value) {
      this.relative = relative;
      this.value = value;
   }

   public double resolve(double base) {
      // Example: relative 3.0 against base 10.0 gives 13.0, while absolute 3.0 gives 3.0.
      return this.relative ? this.value + base : this.value;
   }

   public boolean isRelative() {
      return this.relative;
   }

   /**
    * Reads a '~' if one comes next.
    */
   public static boolean readRelative(StringReader reader) {
      if (reader.canRead() && reader.peek() == '~') {
         reader.skip();
         return true;
      }
      return false;
   }

   /**
    * "~" alone is an offset of 0; a number with no '~' is required, and '^' belongs to local
    * positions, which cannot be mixed in.
    */
   public static Coordinate parse(StringReader reader) throws CommandSyntaxException {
      return parseCentered(reader, false);
   }

   /**
    * As parse, and a whole absolute number moves to the middle of its block when centred.
    */
   public static Coordinate parseCentered(StringReader reader, boolean centered) throws CommandSyntaxException {
      if (reader.canRead() && reader.peek() == '^') {
         throw RelativeExceptions.ERROR_MIXED_TYPE.createWithContext(reader);
      } else if (!reader.canRead()) {
         throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedDouble().createWithContext(reader);
      }
      boolean relative = readRelative(reader);
      int start = reader.getCursor();
      // A space or the end of input after '~' leaves the number at 0.0 without reading anything.
      double value = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0D;
      // The text is cut out between cursor positions, so nothing typed can be told apart from a
      // typed 0.
      String typed = reader.getString().substring(start, reader.getCursor());
      if (relative && typed.isEmpty()) {
         return new Coordinate(true, 0.0D);
      } else if (typed.isEmpty()) {
         throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedDouble().createWithContext(reader);
      }
      // A '.' means an exact position was typed, so centring is skipped. Centred "5" gives 5.5,
      // but "5.0" stays 5.0 and "~5" stays an offset of 5.
      if (!typed.contains(".") && !relative && centered) {
         value += 0.5D;
      }
      return new Coordinate(relative, value);
   }

   @Override
   public boolean equals(Object other) {
      // Double.compare counts NaN as equal to itself and 0.0 as different from -0.0, which matches
      // Double.hashCode.
      return this == other || other instanceof Coordinate coordinate && this.relative == coordinate.relative && Double.compare(this.value, coordinate.value) == 0;
   }

   @Override
   public int hashCode() {
      return 31 * Boolean.hashCode(this.relative) + Double.hashCode(this.value);
   }
}
