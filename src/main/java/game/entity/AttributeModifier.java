/*
 * A modifier's identity is its UUID alone: equals and hashCode ignore amount, name and operation.
 * save writes it into a compound tag, with the UUID split into two longs and the operation as its
 * number, and load reads the same keys back. The Operation enum gives each kind the fixed number
 * stored in tags.
 */
package game.entity;

import java.util.Objects;
import java.util.UUID;

/**
 * A change to an attribute's value: an amount that is added to the base, added as a multiple of
 * the base, or multiplied into the total, as its operation says.
 */
public class AttributeModifier {
   private final UUID id;
   private final String name;
   private final double amount;
   private final Operation operation;

   public AttributeModifier(String name, double amount, Operation operation) {
      // Uses a random UUID, so two modifiers built this way are never equal, even with the same
      // name and amount.
      this(UUID.randomUUID(), name, amount, operation);
   }

   public AttributeModifier(UUID id, String name, double amount, Operation operation) {
      this.id = id;
      this.name = name;
      this.amount = amount;
      this.operation = operation;
   }

   public UUID getId() {
      return this.id;
   }

   public String getName() {
      return this.name;
   }

   public double getAmount() {
      return this.amount;
   }

   public Operation getOperation() {
      return this.operation;
   }

   public CompoundTag save() {
      CompoundTag tag = new CompoundTag();
      tag.putString("Name", this.name);
      tag.putDouble("Amount", this.amount);
      // Stored as 0, 1 or 2 rather than by name, so reordering the constants keeps saved tags
      // readable but changing their numbers does not.
      tag.putInt("Operation", this.operation.toValue());
      tag.putLong("UUIDMost", this.id.getMostSignificantBits());
      tag.putLong("UUIDLeast", this.id.getLeastSignificantBits());
      return tag;
   }

   public static AttributeModifier load(CompoundTag tag) {
      // Any RuntimeException while reading, such as an unknown operation number, makes this return
      // null instead of throwing, so callers must check for null.
      try {
         UUID id = new UUID(tag.getLong("UUIDMost"), tag.getLong("UUIDLeast"));
         return new AttributeModifier(id, tag.getString("Name"), tag.getDouble("Amount"), Operation.fromValue(tag.getInt("Operation")));
      } catch (RuntimeException e) {
         return null;
      }
   }

   @Override
   public boolean equals(Object other) {
      // Only ids are compared, so two modifiers with one id but different amounts are equal and
      // collapse into one in a set.
      return this == other || other instanceof AttributeModifier && Objects.equals(this.id, ((AttributeModifier) other).id);
   }

   @Override
   public int hashCode() {
      return this.id.hashCode();
   }

   @Override
   public String toString() {
      return "AttributeModifier{amount=" + this.amount + ", operation=" + this.operation + ", name='" + this.name + "', id=" + this.id + "}";
   }

   public static enum Operation {
      ADDITION(0),
      MULTIPLY_BASE(1),
      MULTIPLY_TOTAL(2);

      private final int value;

      Operation(int value) {
         this.value = value;
      }

      public int getId() {
         return this.toValue();
      }

      public int toValue() {
         return this.value;
      }

      public static Operation fromValue(int value) {
         // A linear scan of the three constants; any value outside 0 to 2 throws
         // IllegalArgumentException.
         for (Operation operation : values()) {
            if (operation.value == value) {
               return operation;
            }
         }
         throw new IllegalArgumentException("No operation with value " + value);
      }

      public static Operation fromId(int id) {
         return fromValue(id);
      }
   }
}
