/*
 * Describes a block property by its name, its value class and the values a subclass supplies. The
 * many name-to-value and value-to-name methods all route to the three abstract ones; getValue, for
 * instance, goes through parse to getByName. Equality and the hash use only the value class and
 * the name, so two properties with the same name and class are equal even when their value sets
 * differ. Entry pairs a property with one of its values, made through keyFor or valueStream, and
 * checks that the value belongs when it is built.
 */
package game.entity;

import com.google.common.base.MoreObjects;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * A named property of a block or fluid state, with a fixed set of comparable values. A subclass
 * gives its values (getValues), names a value (getName(T)) and parses a name (getByName);
 * getAllowedValues, valueToString and parseValue, the names some subclasses write under, hand on
 * to those.
 */
public abstract class BlockProperty<T extends Comparable<T>> {
   private final Class<T> clazz;
   private final String name;
   /**
    * Cached hash, boxed so that null can mean it has not been computed yet.
    */
   private Integer hashCode;

   protected BlockProperty(String name, Class<T> clazz) {
      this.clazz = clazz;
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public Class<T> getValueClass() {
      return this.clazz;
   }

   public abstract Collection<T> getValues();

   public Collection<T> getAllowedValues() {
      return this.getValues();
   }

   public abstract String getName(T value);

   public String valueToString(T value) {
      return this.getName(value);
   }

   public String getPropertyValueName(T value) {
      return this.getName(value);
   }

   public abstract Optional<T> getByName(String value);

   public Optional<T> parseValue(String value) {
      return this.getByName(value);
   }

   public Optional<T> getValue(String value) {
      return this.parse(value);
   }

   public Optional<T> parse(String value) {
      return this.getByName(value);
   }

   public BlockProperty.Entry<T> keyFor(T value) {
      return new BlockProperty.Entry<>(this, value);
   }

   public Stream<BlockProperty.Entry<T>> valueStream() {
      // Gives one Entry per value, in the order getValues gives them, so each passes the
      // membership check in the Entry constructor.
      return this.getValues().stream().map(this::keyFor);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this).add("name", this.name).add("clazz", this.clazz).add("values", this.getValues()).toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BlockProperty)) {
         return false;
      } else {
         BlockProperty<?> property = (BlockProperty<?>) other;
         // The value set is left out of this comparison.
         return this.clazz.equals(property.clazz) && this.name.equals(property.name);
      }
   }

   @Override
   public final int hashCode() {
      // The hash is computed once and kept. The fields it reads are final, so the cached value
      // stays valid unless an overriding computeHashCode reads changing state.
      if (this.hashCode == null) {
         this.hashCode = this.computeHashCode();
      }

      return this.hashCode;
   }

   public int computeHashCode() {
      return 31 * this.clazz.hashCode() + this.name.hashCode();
   }

   /**
    * One property paired with one of its values; prints as "name=value".
    */
   public static final class Entry<T extends Comparable<T>> {
      private final BlockProperty<T> property;
      private final T value;

      private Entry(BlockProperty<T> property, T value) {
         // A value outside getValues is rejected with IllegalArgumentException, so every Entry
         // holds a legal value.
         if (!property.getValues().contains(value)) {
            throw new IllegalArgumentException("Value " + value + " does not belong to property " + property);
         }

         this.property = property;
         this.value = value;
      }

      public BlockProperty<T> getProperty() {
         return this.property;
      }

      public T getValue() {
         return this.value;
      }

      @Override
      public String toString() {
         return this.property.getName() + "=" + this.property.getName(this.value);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof BlockProperty.Entry)) {
            return false;
         } else {
            BlockProperty.Entry<?> entry = (BlockProperty.Entry<?>) other;
            // Properties are compared by reference here, unlike BlockProperty.equals. An equal but
            // distinct property object therefore makes two entries unequal even though their
            // hashCodes match.
            return this.property == entry.property && this.value.equals(entry.value);
         }
      }

      @Override
      public int hashCode() {
         return 31 * this.property.hashCode() + this.value.hashCode();
      }
   }
}
