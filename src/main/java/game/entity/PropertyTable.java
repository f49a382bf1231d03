/*
 * Maps each combination of block property values to the list of PropertyBuilder to use, and checks
 * that the table covers every combination. The static factories forOne to forFive return a
 * subclass that keeps its properties in a fixed order and turns typed values into a
 * SortedEntryList key through each property's keyFor. Every addEntry, addEntryList and fillWith
 * path ends in register, which writes into the shared definitions map and refuses a key given
 * twice. Call getDefinitions only after all registration, because it throws if any combination is
 * missing and otherwise returns an immutable snapshot.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class PropertyTable {

   /**
    * Only register writes here: the key holds one keyFor result per table property, and the value
    * is the builder list exactly as passed in.
    */
   private final Map<SortedEntryList, List<PropertyBuilder>> definitions = Maps.newHashMap();

   /**
    * Computes the full cartesian product of property values and throws if any combination has no
    * registered list, naming every absent one at once; keys in the map that are not in the product
    * are not checked.
    */
   private void validateDefinitions() {
      List<BlockProperty<?>> properties = getProperties();

      // Build every combination of property values.
      Stream<SortedEntryList> valueCombinations = Stream.of(SortedEntryList.empty());

      // Each pass extends every combination so far with each value of the next property, so
      // properties with 2 and 3 values give 1, then 2, then 6 combinations; with no properties
      // only the empty list remains, and it must be registered.
      for (BlockProperty<?> prop : properties) {
         valueCombinations = valueCombinations.flatMap(list -> prop.valueStream().map(list::with));
      }

      // The stream is lazy and runs only here; a combination counts as present only if it equals a
      // registered key under the map's equals and hashCode.
      List<SortedEntryList> missingDefinitions = valueCombinations
            .filter(entries -> !definitions.containsKey(entries))
            .collect(Collectors.toList());

      if (!missingDefinitions.isEmpty()) {
         throw new IllegalStateException("Missing definition for properties: " + missingDefinitions);
      }

   }

   public static <T1 extends Comparable<T1>> SinglePropertyTable<T1> forOne(BlockProperty<T1> firstProperty) {
      return new SinglePropertyTable<>(firstProperty);
   }

   /**
    * Lists the table's properties in the order their values are passed to addEntry, and
    * validateDefinitions walks them in this order.
    */
   abstract List<BlockProperty<?>> getProperties();

   public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>> TwoPropertyTable<T1, T2> forTwo(BlockProperty<T1> firstProperty, BlockProperty<T2> secondProperty) {
      return new TwoPropertyTable<>(firstProperty, secondProperty);
   }

   /**
    * Validation runs on every call, so a caller never receives a table with gaps; the Guava copy
    * is detached from later register calls but shares the builder lists, and it throws if any list
    * is null.
    */
   Map<SortedEntryList, List<PropertyBuilder>> getDefinitions() {
      validateDefinitions();
      return ImmutableMap.copyOf(definitions);
   }

   public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>>
   ThreePropertyTable<T1, T2, T3> forThree(BlockProperty<T1> firstProperty, BlockProperty<T2> secondProperty, BlockProperty<T3> thirdProperty) {
      return new ThreePropertyTable<>(firstProperty, secondProperty, thirdProperty);
   }

   public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>, T5 extends Comparable<T5>>
   FivePropertyTable<T1, T2, T3, T4, T5> forFive(BlockProperty<T1> firstProperty, BlockProperty<T2> secondProperty, BlockProperty<T3> thirdProperty, BlockProperty<T4> fourthProperty, BlockProperty<T5> fifthProperty) {
      return new FivePropertyTable<>(firstProperty, secondProperty, thirdProperty, fourthProperty, fifthProperty);
   }

   /**
    * Map.put returns the previous value, so a non-null result means the key was already defined;
    * by the time the exception is thrown, the map already holds the new list.
    */
   protected void register(SortedEntryList key, List<PropertyBuilder> builders) {
      if (definitions.put(key, builders) != null) {
         throw new IllegalStateException("Value " + key + " is already defined");
      }
   }

   public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>>
   FourPropertyTable<T1, T2, T3, T4> forFour(BlockProperty<T1> firstProperty,
                                             BlockProperty<T2> secondProperty,
                                             BlockProperty<T3> thirdProperty,
                                             BlockProperty<T4> fourthProperty) {
      return new FourPropertyTable<>(firstProperty, secondProperty, thirdProperty, fourthProperty);
   }

   /**
    * Three-argument counterpart of BiFunction, used by ThreePropertyTable.fillWith to compute one
    * builder for each value triple.
    */
   @FunctionalInterface
   public interface TriFunction<P1, P2, P3, R> {

      R apply(P1 p1, P2 p2, P3 p3);
   }

   /**
    * Each call to addEntry or addEntryList defines exactly one combination, so full coverage needs
    * one call for every element of the product of the five value counts.
    */
   public static class FivePropertyTable<T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>, T5 extends Comparable<T5>>
         extends PropertyTable {

      private final BlockProperty<T1> firstProperty;
      private final BlockProperty<T2> secondProperty;
      private final BlockProperty<T3> thirdProperty;
      private final BlockProperty<T4> fourthProperty;
      private final BlockProperty<T5> fifthProperty;

      @Override
      public List<BlockProperty<?>> getProperties() {
         return ImmutableList.of(
               firstProperty, secondProperty, thirdProperty, fourthProperty, fifthProperty
         );
      }

      /**
       * Turns each value into a key part through its own property's keyFor and registers the
       * result, returning this so calls can be chained; repeating a five-value combination throws
       * from register.
       */
      public FivePropertyTable<T1, T2, T3, T4, T5> addEntryList(T1 val1, T2 val2, T3 val3, T4 val4, T5 val5, List<PropertyBuilder> builders) {
         this.register(
               SortedEntryList.of(
                     firstProperty.keyFor(val1),
                     secondProperty.keyFor(val2),
                     thirdProperty.keyFor(val3),
                     fourthProperty.keyFor(val4),
                     fifthProperty.keyFor(val5)
               ),
               builders
         );
         return this;
      }

      /**
       * Wraps the single builder in an immutable one-element list.
       */
      public FivePropertyTable<T1, T2, T3, T4, T5> addEntry(T1 val1, T2 val2, T3 val3, T4 val4, T5 val5, PropertyBuilder builder) {
         return addEntryList(val1, val2, val3, val4, val5, Collections.singletonList(builder));
      }

      FivePropertyTable(BlockProperty<T1> firstProperty, BlockProperty<T2> secondProperty, BlockProperty<T3> thirdProperty, BlockProperty<T4> fourthProperty, BlockProperty<T5> fifthProperty) {
         this.firstProperty = firstProperty;
         this.secondProperty = secondProperty;
         this.thirdProperty = thirdProperty;
         this.fourthProperty = fourthProperty;
         this.fifthProperty = fifthProperty;
      }
   }

   /**
    * Follows the same rules as the five-property table, but has no bulk fill method.
    */
   public static class FourPropertyTable<T1 extends Comparable<T1>, T2 extends Comparable<T2>, T3 extends Comparable<T3>, T4 extends Comparable<T4>>
         extends PropertyTable {

      private final BlockProperty<T1> firstProperty;
      private final BlockProperty<T2> secondProperty;
      private final BlockProperty<T3> thirdProperty;
      private final BlockProperty<T4> fourthProperty;

      public FourPropertyTable<T1, T2, T3, T4> addEntry(T1 val1, T2 val2, T3 val3, T4 val4, PropertyBuilder builder) {
         return addEntryList(val1, val2, val3, val4, Collections.singletonList(builder));
      }

      public FourPropertyTable<T1, T2, T3, T4> addEntryList(T1 val1, T2 val2, T3 val3, T4 val4, List<PropertyBuilder> builders) {
         this.register(
               SortedEntryList.of(firstProperty.keyFor(val1), secondProperty.keyFor(val2), thirdProperty.keyFor(val3), fourthProperty.keyFor(val4)),
               builders
         );
         return this;
      }

      @Override
      public List<BlockProperty<?>> getProperties() {
         return ImmutableList.of(firstProperty, secondProperty, thirdProperty, fourthProperty);
      }

      /**
       * Package-private, like every table constructor, so code outside this package gets tables
       * through the static for methods.
       */
      FourPropertyTable(BlockProperty<T1> firstProperty,
                        BlockProperty<T2> secondProperty,
                        BlockProperty<T3> thirdProperty,
                        BlockProperty<T4> fourthProperty) {
         this.firstProperty = firstProperty;
         this.secondProperty = secondProperty;
         this.thirdProperty = thirdProperty;
         this.fourthProperty = fourthProperty;
      }
   }

   public static class SinglePropertyTable<T1 extends Comparable<T1>> extends PropertyTable {

      public SinglePropertyTable<T1> addEntry(T1 value, PropertyBuilder builder) {
         return addEntryList(value, Collections.singletonList(builder));
      }

      SinglePropertyTable(BlockProperty<T1> property) {
         this.property = property;
      }

      private final BlockProperty<T1> property;

      @Override
      public List<BlockProperty<?>> getProperties() {
         return ImmutableList.of(property);
      }

      /**
       * Registers one entry for each value returned by getValues, using the filler's builder for
       * that value; calling it after addEntry for any of those values throws from register. The
       * return type is the base class, so chaining further typed addEntry calls needs a cast.
       */
      public PropertyTable fillWith(Function<T1, PropertyBuilder> filler) {

         property.getValues().forEach(val -> {
            this.addEntry(val, filler.apply(val));
         });

         return this;
      }

      public SinglePropertyTable<T1> addEntryList(T1 value, List<PropertyBuilder> builders) {
         this.register(SortedEntryList.of(property.keyFor(value)), builders);
         return this;
      }
   }

   public static class ThreePropertyTable<T1 extends Comparable<T1>,
         T2 extends Comparable<T2>,
         T3 extends Comparable<T3>> extends PropertyTable {

      public ThreePropertyTable<T1, T2, T3> addEntryList(T1 val1, T2 val2, T3 val3, List<PropertyBuilder> builders) {
         this.register(SortedEntryList.of(firstProperty.keyFor(val1), secondProperty.keyFor(val2), thirdProperty.keyFor(val3)), builders);
         return this;
      }

      /**
       * Walks the three value sets nested, with the first property outermost, and registers one
       * builder per triple, so value counts 2, 3 and 4 give 24 entries and 24 filler calls in that
       * order.
       */
      public PropertyTable fillWith(TriFunction<T1, T2, T3, PropertyBuilder> filler) {

         this.firstProperty.getValues().forEach(val1 -> {
            this.secondProperty.getValues().forEach(val2 -> {
               this.thirdProperty.getValues().forEach(val3 -> {
                  this.addEntry(val1, val2, val3, filler.apply(val1, val2, val3));
               });
            });
         });

         return this;
      }

      public ThreePropertyTable<T1, T2, T3> addEntry(T1 val1, T2 val2, T3 val3, PropertyBuilder builder) {
         return addEntryList(val1, val2, val3, Collections.singletonList(builder));
      }

      private final BlockProperty<T1> firstProperty;
      private final BlockProperty<T2> secondProperty;
      private final BlockProperty<T3> thirdProperty;

      ThreePropertyTable(BlockProperty<T1> firstProperty,
                         BlockProperty<T2> secondProperty,
                         BlockProperty<T3> thirdProperty) {

         this.firstProperty = firstProperty;
         this.secondProperty = secondProperty;
         this.thirdProperty = thirdProperty;
      }

      @Override
      public List<BlockProperty<?>> getProperties() {
         return ImmutableList.of(firstProperty, secondProperty, thirdProperty);
      }
   }

   public static class TwoPropertyTable<T1 extends Comparable<T1>, T2 extends Comparable<T2>>
         extends PropertyTable {

      private final BlockProperty<T1> firstProperty;
      private final BlockProperty<T2> secondProperty;

      public TwoPropertyTable<T1, T2> addEntry(T1 val1, T2 val2, PropertyBuilder builder) {
         return addEntryList(val1, val2, Collections.singletonList(builder));
      }

      @Override
      public List<BlockProperty<?>> getProperties() {
         return ImmutableList.of(firstProperty, secondProperty);
      }

      /**
       * Here the filler returns a whole builder list for each pair, and the list is registered as
       * given.
       */
      public PropertyTable fillWith(BiFunction<T1, T2, List<PropertyBuilder>> filler) {

         firstProperty.getValues().forEach(val1 -> {
            secondProperty.getValues().forEach(val2 -> {

               List<PropertyBuilder> props = filler.apply(val1, val2);
               this.addEntryList(val1, val2, props);

            });
         });

         return this;
      }

      public TwoPropertyTable<T1, T2> addEntryList(T1 val1, T2 val2, List<PropertyBuilder> builders) {
         this.register(SortedEntryList.of(firstProperty.keyFor(val1), secondProperty.keyFor(val2)), builders);
         return this;
      }

      /**
       * Uses the same nested walk as fillWith, but each pair's single builder goes through
       * addEntry as a one-element list; for 2 and 3 values it registers 6 entries.
       */
      public PropertyTable fillWithEntries(BiFunction<T1, T2, PropertyBuilder> filler) {

         firstProperty.getValues().forEach(val1 -> {
            secondProperty.getValues().forEach(val2 -> {
               this.addEntry(val1, val2, filler.apply(val1, val2));
            });
         });

         return this;
      }

      TwoPropertyTable(BlockProperty<T1> firstProperty, BlockProperty<T2> secondProperty) {
         this.firstProperty = firstProperty;
         this.secondProperty = secondProperty;
      }
   }

}
