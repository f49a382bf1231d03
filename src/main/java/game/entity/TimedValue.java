/*
 * Immutable pair of an int value and a duration, where a duration of -1 marks the value as
 * infinite. The one-argument constructor builds that infinite form.
 */
package game.entity;

public class TimedValue {
   private final int duration;
   private final int value;

   public int getValue() {
      return this.value;
   }

   public TimedValue(int value) {
      this(value, -1);
   }

   public boolean isInfinite() {
      return this.duration == -1;
   }

   public int getDuration() {
      return this.duration;
   }

   public TimedValue(int value, int duration) {
      this.value = value;
      this.duration = duration;
   }
}
