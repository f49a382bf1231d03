/*
 * Maps a slider on a logarithmic scale, so equal slider moves multiply the value by equal factors
 * instead of adding equal amounts; min and max must both be positive for the logarithms.
 */
package game.entity;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public class ExponentialScale extends SliderSetting {
   public ExponentialScale(String name, double min, double max, float step, Function<GameSettings, Double> getter, BiConsumer<GameSettings, Double> setter, BiFunction<GameSettings, SliderSetting, TextComponent> formatter) {
      super(name, min, max, step, getter, setter, formatter);
   }

   @Override
   public double toPercent(double d) {
      // With min 1 and max 100, a value of 10 gives log 10 / log 100 = 0.5, and fromPercent(0.5)
      // gives 1 * e^(ln 100 * 0.5) = 10, so the two methods invert each other.
      return Math.log(d / min) / Math.log(max / min);
   }

   @Override
   public double fromPercent(double d) {
      return min * Math.pow(Math.E, Math.log(max / min) * d);
   }
}
