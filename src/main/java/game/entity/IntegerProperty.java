/*
 * Defines a block-state property whose values are a contiguous run of ints, built once in the
 * constructor. Values are named by their decimal strings, and parsing accepts only text that
 * parses to a member. Equality and the hash add the value set to what the base property compares.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;

/**
 * Property holding every integer from min to max, both included.
 */
public class IntegerProperty extends BlockProperty<Integer> {
   private final ImmutableSet<Integer> values;

   protected IntegerProperty(String name, int min, int max) {
      super(name, Integer.class);
      // A negative minimum is refused, and max must exceed min so the property has at least two
      // values; for example, (0, 0) throws.
      if (min < 0) {
         throw new IllegalArgumentException("Min value of " + name + " must be 0 or greater");
      } else if (max <= min) {
         throw new IllegalArgumentException("Max value of " + name + " must be greater than min (" + min + ")");
      } else {
         // A linked set keeps the values in ascending order, which ImmutableSet.copyOf preserves
         // for getValues.
         Set<Integer> set = Sets.newLinkedHashSet();

         for (int i = min; i <= max; ++i) {
            set.add(i);
         }

         this.values = ImmutableSet.copyOf(set);
      }
   }

   public static IntegerProperty create(String name, int min, int max) {
      return new IntegerProperty(name, min, max);
   }

   @Override
   public Collection<Integer> getValues() {
      return this.values;
   }

   @Override
   public String getName(Integer value) {
      return value.toString();
   }

   @Override
   public Optional<Integer> getByName(String value) {
      try {
         Integer integer = Integer.valueOf(value);
         // A well-formed number outside the range, such as "9" for 0-7, gives empty just as
         // unparsable text does.
         return this.values.contains(integer) ? Optional.of(integer) : Optional.empty();
      } catch (NumberFormatException numberformatexception) {
         return Optional.empty();
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof IntegerProperty && super.equals(other)) {
         return this.values.equals(((IntegerProperty) other).values);
      } else {
         return false;
      }
   }

   @Override
   public int computeHashCode() {
      return 31 * super.computeHashCode() + this.values.hashCode();
   }
}
