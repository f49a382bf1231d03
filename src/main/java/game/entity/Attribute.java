/*
 * Describes one attribute with fixed id, default and range. Only the syncable flag can change
 * later, through setSyncable, which returns this for chaining. sanitizeValue keeps any value
 * inside the stored range.
 */
package game.entity;

/**
 * A numeric property of living entities, such as health or speed, with its default and the range
 * that its value is kept in.
 */
public class Attribute {
   private final String descriptionId;
   private final double defaultValue;
   private final double minValue;
   private final double maxValue;
   private boolean syncable;

   public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
      this.descriptionId = descriptionId;
      this.defaultValue = defaultValue;
      this.minValue = minValue;
      this.maxValue = maxValue;
   }

   public double getDefaultValue() {
      return this.defaultValue;
   }

   public double sanitizeValue(double value) {
      // NaN becomes the minimum, and other values are clamped; with range 0 to 1024, 2000 gives
      // 1024 and -5 gives 0.
      return Double.isNaN(value) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, value));
   }

   public boolean isClientSyncable() {
      return this.syncable;
   }

   public Attribute setSyncable(boolean syncable) {
      this.syncable = syncable;
      return this;
   }

   public String getName() {
      // Returns the description id; there is no separate name.
      return this.getDescriptionId();
   }

   public String getDescriptionId() {
      return this.descriptionId;
   }

   @Override
   public String toString() {
      return this.descriptionId;
   }
}
