/*
 * Turns text into tags by recursive descent over one Brigadier StringReader, whose cursor all the
 * methods share. parse reads one compound and then rejects anything but whitespace after it.
 * parseCompound and readListOrArray call readValue for each element, and readValue dispatches on
 * the next character to a compound, a list or array, or a bare word that type classifies. Every
 * step skips whitespace before it looks, and each error is raised with the reader's context so the
 * message points at the cursor.
 */
package game.entity;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads saved data written as text: a compound in braces with key:value pairs, lists in brackets,
 * typed arrays such as [I;1,2], numbers with an optional type letter (b, s, l, f, d), true and
 * false as bytes, and strings bare or in quotes.
 */
public class TagParser {
   private static final SimpleCommandExceptionType ERROR_TRAILING_DATA = new SimpleCommandExceptionType(new LiteralMessage("Unexpected trailing data"));
   private static final SimpleCommandExceptionType ERROR_EXPECTED_KEY = new SimpleCommandExceptionType(new LiteralMessage("Expected key"));
   private static final SimpleCommandExceptionType ERROR_EXPECTED_VALUE = new SimpleCommandExceptionType(new LiteralMessage("Expected value"));
   private static final SimpleCommandExceptionType ERROR_INVALID_ARRAY = new SimpleCommandExceptionType(new LiteralMessage("Invalid array type or element"));
   /**
    * Each number form is matched against the whole word, and all are case-insensitive except
    * INT_PATTERN. A suffixed pattern needs its letter, INT_PATTERN allows no leading zero, and
    * DOUBLE_PATTERN_NOSUFFIX needs a dot. So 1.5 and 1. are doubles, while 1e5 matches none and
    * stays a string.
    */
   private static final Pattern DOUBLE_PATTERN_NOSUFFIX = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
   private static final Pattern DOUBLE_PATTERN = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
   private static final Pattern FLOAT_PATTERN = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
   private static final Pattern BYTE_PATTERN = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
   private static final Pattern LONG_PATTERN = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
   private static final Pattern SHORT_PATTERN = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
   private static final Pattern INT_PATTERN = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
   private final StringReader reader;

   public TagParser(StringReader reader) {
      this.reader = reader;
   }

   /**
    * The whole text must be one compound.
    */
   public static CompoundTag parseTag(String text) throws CommandSyntaxException {
      return new TagParser(new StringReader(text)).parse();
   }

   public CompoundTag parse() throws CommandSyntaxException {
      CompoundTag tag = this.parseCompound();
      this.skipWhitespace();
      if (this.reader.canRead()) {
         throw ERROR_TRAILING_DATA.createWithContext(this.reader);
      }

      return tag;
   }

   public CompoundTag parseCompound() throws CommandSyntaxException {
      this.expect('{');
      CompoundTag tag = new CompoundTag();
      this.skipWhitespace();
      while (this.reader.canRead() && this.reader.peek() != '}') {
         int start = this.reader.getCursor();
         // Brigadier's readString reads a quoted string when the key opens with a quote, else a
         // run of unquoted characters. It gives an empty key when the first character cannot start
         // one, such as a colon; an empty quoted key is rejected as well.
         String key = this.reader.readString();
         if (key.isEmpty()) {
            // Rewinding to where the key began makes the error point at the key rather than past
            // it.
            this.reader.setCursor(start);
            throw ERROR_EXPECTED_KEY.createWithContext(this.reader);
         }

         this.expect(':');
         tag.put(key, this.readValue());
         // A comma is consumed along with its whitespace; without one the loop ends and the
         // closing brace must follow. After a comma the loop test sees the brace, so a trailing
         // comma as in {a:1,} is accepted.
         if (!this.hasElementSeparator()) {
            break;
         }
      }

      this.expect('}');
      return tag;
   }

   /** One value of any kind at the reader's cursor: a compound, a list or array, a string or a number. */
   public Tag parseValue() throws CommandSyntaxException {
      return this.readValue();
   }

   private Tag readValue() throws CommandSyntaxException {
      this.skipWhitespace();
      if (!this.reader.canRead()) {
         throw ERROR_EXPECTED_VALUE.createWithContext(this.reader);
      }

      char next = this.reader.peek();
      if (next == '{') {
         return this.parseCompound();
      } else if (next == '[') {
         return this.readListOrArray();
      }

      // Quoting is judged before reading, because readString strips the quotes: '5' becomes the
      // string 5, while a bare 5 becomes an int.
      boolean quoted = next == '"' || next == '\'';
      int start = this.reader.getCursor();
      String text = this.reader.readString();
      if (quoted) {
         return StringTag.valueOf(text);
      } else if (text.isEmpty()) {
         this.reader.setCursor(start);
         throw ERROR_EXPECTED_VALUE.createWithContext(this.reader);
      }

      return this.type(text);
   }

   /**
    * A bare word is a number when it has the form of one, else a string.
    */
   private Tag type(String text) {
      // Worked cases: 5b gives a byte and 5 an int, 3d and 1.5 give doubles, 2f gives a float, and
      // TRUE gives the byte form of true. 01 has a leading zero that no pattern allows, so it
      // stays a string.
      try {
         if (FLOAT_PATTERN.matcher(text).matches()) {
            return FloatTag.valueOf(Float.parseFloat(text.substring(0, text.length() - 1)));
         } else if (BYTE_PATTERN.matcher(text).matches()) {
            return ByteTag.valueOf(Byte.parseByte(text.substring(0, text.length() - 1)));
         } else if (LONG_PATTERN.matcher(text).matches()) {
            return LongTag.valueOf(Long.parseLong(text.substring(0, text.length() - 1)));
         } else if (SHORT_PATTERN.matcher(text).matches()) {
            return ShortTag.valueOf(Short.parseShort(text.substring(0, text.length() - 1)));
         } else if (INT_PATTERN.matcher(text).matches()) {
            return IntTag.valueOf(Integer.parseInt(text));
         } else if (DOUBLE_PATTERN.matcher(text).matches()) {
            return DoubleTag.valueOf(Double.parseDouble(text.substring(0, text.length() - 1)));
         } else if (DOUBLE_PATTERN_NOSUFFIX.matcher(text).matches()) {
            return DoubleTag.valueOf(Double.parseDouble(text));
         } else if ("true".equalsIgnoreCase(text)) {
            return ByteTag.valueOf(true);
         } else if ("false".equalsIgnoreCase(text)) {
            return ByteTag.valueOf(false);
         }
      } catch (NumberFormatException e) {
         // Out of range for its type: kept as text.
      }

      // Reached both when no form matches and when parsing overflowed: 300b matches BYTE_PATTERN,
      // but Byte.parseByte fails on 300, so the word falls through to a string.
      return StringTag.valueOf(text);
   }

   private Tag readListOrArray() throws CommandSyntaxException {
      // With the cursor on the bracket, peek(1) is the type letter and peek(2) the semicolon. So
      // [I;1,2] goes to readArray, while [ I;1] (space first) and ['a;b'] are not taken as arrays.
      if (this.reader.canRead(3) && this.reader.peek(1) != '"' && this.reader.peek(1) != '\'' && this.reader.peek(2) == ';') {
         return this.readArray();
      }

      this.expect('[');
      ListTag list = new ListTag();
      this.skipWhitespace();
      while (this.reader.canRead() && this.reader.peek() != ']') {
         list.add(this.readValue());
         if (!this.hasElementSeparator()) {
            break;
         }
      }

      this.expect(']');
      return list;
   }

   private Tag readArray() throws CommandSyntaxException {
      this.expect('[');
      char kind = this.reader.read();
      this.reader.skip();
      List<Number> values = new ArrayList<>();
      this.skipWhitespace();
      while (this.reader.canRead() && this.reader.peek() != ']') {
         Tag element = this.readValue();
         // Only whole-number tags are allowed, so [I;1.5] fails at its element.
         if (!(element instanceof IntTag || element instanceof ByteTag || element instanceof LongTag || element instanceof ShortTag)) {
            throw ERROR_INVALID_ARRAY.createWithContext(this.reader);
         }

         long value = ((NumberProvider)element).asLong();
         // Range is checked per kind before a value is stored: in [B;300] the 300 is an int whose
         // byte cast is 44, so it fails. L takes any long, and the kind letter itself is checked
         // only after the closing bracket.
         if ((kind == 'B' && value != (byte)value) || (kind == 'I' && value != (int)value)) {
            throw ERROR_INVALID_ARRAY.createWithContext(this.reader);
         }

         values.add(value);
         if (!this.hasElementSeparator()) {
            break;
         }
      }

      this.expect(']');
      switch (kind) {
         case 'B':
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; ++i) {
               bytes[i] = values.get(i).byteValue();
            }
            return new ByteArrayTag(bytes);
         case 'I':
            int[] ints = new int[values.size()];
            for (int i = 0; i < ints.length; ++i) {
               ints[i] = values.get(i).intValue();
            }
            return new IntArrayTag(ints);
         case 'L':
            long[] longs = new long[values.size()];
            for (int i = 0; i < longs.length; ++i) {
               longs[i] = values.get(i).longValue();
            }
            return new LongArrayTag(longs);
         default:
            throw ERROR_INVALID_ARRAY.createWithContext(this.reader);
      }
   }

   /**
    * Returns true only after consuming a comma and the whitespace behind it, which leaves the
    * cursor on the next element or on the closing bracket.
    */
   private boolean hasElementSeparator() {
      this.skipWhitespace();
      if (this.reader.canRead() && this.reader.peek() == ',') {
         this.reader.skip();
         this.skipWhitespace();
         return true;
      }

      return false;
   }

   private void expect(char c) throws CommandSyntaxException {
      this.skipWhitespace();
      this.reader.expect(c);
   }

   private void skipWhitespace() {
      while (this.reader.canRead() && Character.isWhitespace(this.reader.peek())) {
         this.reader.skip();
      }
   }
}
