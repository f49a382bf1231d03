/*
 * Represents an optional inclusive interval of numbers, where a null bound means open on that
 * side, with float and int variants. Ranges are built from command text through parse and
 * readNumber, or from JSON through parseRange, and toJson writes them back in the same three
 * shapes parseRange reads. Subclasses supply the number parser, a factory that checks bound order,
 * and an error supplier. The squared-bound fields let distance checks skip a square root.
 */
package game.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class NumberRange<T extends Number> {
   public static final SimpleCommandExceptionType swappedException = new SimpleCommandExceptionType(new TranslatableText("argument.range.swapped"));
   protected final T min;
   protected final T max;
   public static final SimpleCommandExceptionType emptyException = new SimpleCommandExceptionType(new TranslatableText("argument.range.empty"));

   /**
    * A null or JSON-null element yields defaultRange, and a bare number becomes an exact range
    * with min equal to max. Anything else is read as an object whose optional "min" and "max" keys
    * fill the bounds, so {} gives a range with both bounds null.
    */
   protected static <T extends Number, R extends NumberRange<T>> R parseRange(JsonElement json, R defaultRange, BiFunction<JsonElement, String, T> valueExtractor, NumberRange.RangeFactory<T, R> factory) {
      if (json != null && !json.isJsonNull()) {
         if (GsonHelper.isNumber(json)) {
            T number = valueExtractor.apply(json, "value");
            return factory.create(number, number);
         } else {
            JsonObject jsonObject = GsonHelper.getObject(json, "value");
            T min = jsonObject.has("min") ? valueExtractor.apply(jsonObject.get("min"), "min") : null;
            T max = jsonObject.has("max") ? valueExtractor.apply(jsonObject.get("max"), "max") : null;
            return factory.create(min, max);
         }
      } else {
         return defaultRange;
      }
   }

   public T getMin() {
      return this.min;
   }

   public T getMax() {
      return this.max;
   }

   public boolean isUnbounded() {
      return this.min == null && this.max == null;
   }

   /**
    * Accepts an exact number ("5"), a closed range ("1..5") or a half-open one ("..5", "3.."). For
    * "3..7" the first readNumber stops at the first dot because another dot follows, the two dots
    * are skipped, and the second read gives 7. A lone number sets both bounds to it. Each bound
    * passes through singleToTypeParser before the factory runs.
    */
   protected static <T extends Number, R extends NumberRange<T>> R parse(StringReader reader, NumberRange.ParsedRangeFactory<T, R> factory, Function<String, T> stringToNumberParser, Supplier<DynamicCommandExceptionType> invalidException, Function<T, T> singleToTypeParser) throws CommandSyntaxException {
      if (!reader.canRead()) {
         throw emptyException.createWithContext(reader);
      } else {
         // Saved so that any failure rewinds the reader and reports the error at the start of the
         // range rather than where parsing stopped.
         int i = reader.getCursor();

         try {
            T number = applyIfNonNull(readNumber(reader, stringToNumberParser, invalidException), singleToTypeParser);
            T number2;
            if (reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.') {
               reader.skip();
               reader.skip();
               number2 = applyIfNonNull(readNumber(reader, stringToNumberParser, invalidException), singleToTypeParser);
               if (number == null && number2 == null) {
                  throw emptyException.createWithContext(reader);
               }
            } else {
               number2 = number;
            }

            // Catches input with no digits at all, such as text whose first character readNumber
            // does not take, before the factory is called.
            if (number == null && number2 == null) {
               throw emptyException.createWithContext(reader);
            } else {
               return factory.create(reader, number, number2);
            }
         } catch (CommandSyntaxException e) {
            reader.setCursor(i);
            throw new CommandSyntaxException(e.getType(), e.getRawMessage(), e.getInput(), i);
         }
      }
   }

   /**
    * Both bounds null give JSON null, and equal bounds give a bare number. Otherwise the result is
    * an object holding only the bounds that are set.
    */
   public JsonElement toJson() {
      if (this.isUnbounded()) {
         return JsonNull.INSTANCE;
      } else if (this.min != null && this.min.equals(this.max)) {
         return new JsonPrimitive(this.min);
      } else {
         JsonObject jsonObject = new JsonObject();
         if (this.min != null) {
            jsonObject.addProperty("min", this.min);
         }

         if (this.max != null) {
            jsonObject.addProperty("max", this.max);
         }

         return jsonObject;
      }
   }

   /**
    * Digits and '-' always continue a number. A '.' continues it only when the next character is
    * not also '.', so "1.5..2" reads 1.5 and leaves "..2" for the range separator.
    */
   private static boolean isRangeChar(StringReader reader) {
      char c = reader.peek();
      if ((c < '0' || c > '9') && c != '-') {
         if (c != '.') {
            return false;
         } else {
            return !reader.canRead(2) || reader.peek(1) != '.';
         }
      } else {
         return true;
      }
   }

   private static <T> T applyIfNonNull(T value, Function<T, T> function) {
      return value == null ? null : function.apply(value);
   }

   /**
    * Consumes the longest run of range characters and hands it to the parser; an empty run returns
    * null to mark an open bound. Text such as "1-2" is consumed whole, fails to parse, and is
    * reported through invalidException with that text.
    */
   private static <T extends Number> T readNumber(StringReader reader, Function<String, T> stringToNumberParser, Supplier<DynamicCommandExceptionType> invalidException) throws CommandSyntaxException {
      int i = reader.getCursor();

      while(reader.canRead() && isRangeChar(reader)) {
         reader.skip();
      }

      String string = reader.getString().substring(i, reader.getCursor());
      if (string.isEmpty()) {
         return null;
      } else {
         try {
            return stringToNumberParser.apply(string);
         } catch (NumberFormatException e) {
            throw invalidException.get().createWithContext(reader, string);
         }
      }
   }

   protected NumberRange(T min, T max) {
      this.min = min;
      this.max = max;
   }

   public static class FloatRange extends NumberRange<Float> {
      public static final NumberRange.FloatRange UNBOUNDED = new NumberRange.FloatRange((Float)null, (Float)null);
      /**
       * Squares of the bounds in double precision, computed once in the constructor for
       * matchesSquared. Each is null whenever the matching bound is null.
       */
      private final Double minSquared;
      private final Double maxSquared;

      /**
       * Called from the text parser; rejects a reversed range such as "5..1" with
       * swappedException.
       */
      private static NumberRange.FloatRange createChecked(StringReader reader, Float min, Float max) throws CommandSyntaxException {
         if (min != null && max != null && min > max) {
            throw swappedException.createWithContext(reader);
         } else {
            return new NumberRange.FloatRange(min, max);
         }
      }

      private static Double square(Float number) {
         return number == null ? null : number.doubleValue() * number.doubleValue();
      }

      public static NumberRange.FloatRange parseModified(StringReader reader, Function<Float, Float> singleToTypeParser) throws CommandSyntaxException {
         return parse(reader, NumberRange.FloatRange::createChecked, Float::parseFloat, CommandSyntaxException.BUILT_IN_EXCEPTIONS::readerInvalidFloat, singleToTypeParser);
      }

      public static NumberRange.FloatRange fromJson(JsonElement json) {
         return parseRange(json, UNBOUNDED, GsonHelper::getFloat, NumberRange.FloatRange::new);
      }

      public static NumberRange.FloatRange atLeast(float min) {
         return new NumberRange.FloatRange(min, null);
      }

      /**
       * Both ends are inclusive: for 1..3, matches(3) is true and matches(3.1f) is false. A null
       * bound never rejects a value.
       */
      public boolean matches(float value) {
         if (this.min != null && this.min > value) {
            return false;
         } else {
            return this.max == null || !(this.max < value);
         }
      }

      public static NumberRange.FloatRange parse(StringReader reader) throws CommandSyntaxException {
         return parseModified(reader, float_ -> float_);
      }

      private FloatRange(Float min, Float max) {
         super(min, max);
         this.minSquared = square(min);
         this.maxSquared = square(max);
      }

      /**
       * Compares an already squared value with the precomputed squared bounds. For atLeast(2) the
       * lower limit is 4.0, so a squared distance of 3.0 fails.
       */
      public boolean matchesSquared(double squaredDistance) {
         if (this.minSquared != null && this.minSquared > squaredDistance) {
            return false;
         } else {
            return this.maxSquared == null || !(this.maxSquared < squaredDistance);
         }
      }
   }

   @FunctionalInterface
   public interface ParsedRangeFactory<T extends Number, R extends NumberRange<T>> {
      R create(StringReader reader, T min, T max) throws CommandSyntaxException;
   }

   @FunctionalInterface
   public interface RangeFactory<T extends Number, R extends NumberRange<T>> {
      R create(T min, T max);
   }

   public static class IntRange extends NumberRange<Integer> {
      /**
       * Held as long because squaring an int can exceed the int range: 50000 * 50000 =
       * 2,500,000,000 fits in a long but not in an int.
       */
      private final Long minSquared;
      private final Long maxSquared;
      public static final NumberRange.IntRange UNBOUNDED = new NumberRange.IntRange((Integer)null, (Integer)null);

      private IntRange(Integer min, Integer max) {
         super(min, max);
         this.minSquared = square(min);
         this.maxSquared = square(max);
      }

      public static NumberRange.IntRange fromJson(JsonElement json) {
         return parseRange(json, UNBOUNDED, GsonHelper::getInt, NumberRange.IntRange::new);
      }

      public static NumberRange.IntRange parseModified(StringReader reader, Function<Integer, Integer> singleToTypeParser) throws CommandSyntaxException {
         return parse(reader, NumberRange.IntRange::createChecked, Integer::parseInt, CommandSyntaxException.BUILT_IN_EXCEPTIONS::readerInvalidInt, singleToTypeParser);
      }

      private static Long square(Integer number) {
         return number == null ? null : number.longValue() * number.longValue();
      }

      private static NumberRange.IntRange createChecked(StringReader reader, Integer min, Integer max) throws CommandSyntaxException {
         if (min != null && max != null && min > max) {
            throw swappedException.createWithContext(reader);
         } else {
            return new NumberRange.IntRange(min, max);
         }
      }

      /**
       * Inclusive at both ends, as in FloatRange, so exact(4) matches only 4.
       */
      public boolean matches(int value) {
         if (this.min != null && this.min > value) {
            return false;
         } else {
            return this.max == null || !(this.max < value);
         }
      }

      public static NumberRange.IntRange exact(int value) {
         return new NumberRange.IntRange(value, value);
      }

      public static NumberRange.IntRange parse(StringReader reader) throws CommandSyntaxException {
         return parseModified(reader, integer_ -> integer_);
      }

      public static NumberRange.IntRange atLeast(int min) {
         return new NumberRange.IntRange(min, null);
      }
   }
}
