/*
 * A block property whose only values are true and false, read from and written to the exact
 * strings "true" and "false". Each paired method delegates to its partner, so both always agree:
 * getValues to getAllowedValues, getByName to parseValue, and getName to valueToString. Equality
 * and hashing extend the parent's with the allowed-value set.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Optional;

public class BooleanProperty extends BlockProperty<Boolean> {
   private final ImmutableSet<Boolean> ALLOWED_VALUES = ImmutableSet.of(true, false);

   protected BooleanProperty(String name) {
      super(name, Boolean.class);
   }

   @Override
   public Collection<Boolean> getAllowedValues() {
      return this.ALLOWED_VALUES;
   }

   @Override
   public Collection<Boolean> getValues() {
      return this.getAllowedValues();
   }

   public static BooleanProperty create(String name) {
      return new BooleanProperty(name);
   }

   @Override
   public Optional<Boolean> parseValue(String value) {
      // Only exact lowercase matches count, so "TRUE", "yes" or null give empty. Boolean.valueOf
      // on its own would turn "TRUE" into true and "yes" into false.
      return !"true".equals(value) && !"false".equals(value) ? Optional.empty() : Optional.of(Boolean.valueOf(value));
   }

   @Override
   public Optional<Boolean> getByName(String value) {
      return this.parseValue(value);
   }

   @Override
   public String valueToString(Boolean value) {
      return value.toString();
   }

   @Override
   public String getName(Boolean value) {
      return this.valueToString(value);
   }

   @Override
   public int computeHashCode() {
      // Mixes the parent's hash with the set's hash using the usual 31 multiplier, covering the
      // same fields that equals compares.
      return 31 * super.computeHashCode() + this.ALLOWED_VALUES.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof BooleanProperty && super.equals(other)) {
         BooleanProperty property = (BooleanProperty) other;
         return this.ALLOWED_VALUES.equals(property.ALLOWED_VALUES);
      } else {
         return false;
      }
   }
}
