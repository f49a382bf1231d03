/*
 * Holds a carving step and a probability for a placement, serialised by a record codec under the
 * keys step and probability.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class ProbabilityConfig implements PlacementConfig {
   public static final Codec<ProbabilityConfig> CODEC = RecordCodecBuilder.create((instance) -> {
      return instance.group(Light.LightLayer.CODEC.fieldOf("step").forGetter((config) -> {
         return config.step;
      }), Codec.FLOAT.fieldOf("probability").forGetter((config) -> {
         return config.probability;
      })).apply(instance, ProbabilityConfig::new);
   });
   protected final Light.LightLayer step;
   /**
    * Compared against a random float in [0, 1), so 0.25 keeps about a quarter of the positions.
    */
   protected final float probability;

   public ProbabilityConfig(Light.LightLayer step, float probability) {
      this.step = step;
      this.probability = probability;
   }
}
