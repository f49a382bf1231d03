/*
 * Pairs an options value with a probability, and rolls that probability against a random float.
 * The codec reads "options" and then "probability", in the constructor's argument order. The last
 * two methods only forward to the first two, under other names.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;

public class RandomChance {
   private final float probability;
   private final CommandArgumentType options;
   public static final Codec<RandomChance> CODEC = RecordCodecBuilder.create(
      instance -> instance.group(CommandArgumentTypes.CODEC.fieldOf("options").forGetter(obj -> obj.options), Codec.FLOAT.fieldOf("probability").forGetter(obj -> obj.probability)).apply(instance, RandomChance::new)
   );

   public boolean rollChance(Random random) {
      // nextFloat lies in [0,1), so with probability 0.25 a roll of 0.25 passes and 0.3 fails. A
      // probability of 1 or more always passes.
      return random.nextFloat() <= this.probability;
   }

   public RandomChance(CommandArgumentType options, float probability) {
      super();
      this.options = options;
      this.probability = probability;
   }

   public CommandArgumentType getOptions() {
      return this.options;
   }

   /** The particle, under the name the client level uses. */
   public CommandArgumentType getParticleType() {
      return this.getOptions();
   }

   /** Whether a particle spawns this time, under the name the client level uses. */
   public boolean shouldSpawn(Random random) {
      return this.rollChance(random);
   }
}
