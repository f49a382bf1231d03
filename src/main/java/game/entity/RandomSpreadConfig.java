/*
 * Holds spacing, separation and salt for random spreading, and checks them on decoding through
 * CODEC.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class RandomSpreadConfig
{
  private final int spacing;
  
  public int getSpacing()
  {
    return this.spacing;
  }
  
  private final int separation;
  
  public int getSeparation()
  {
    return this.separation;
  }
  
  private final int salt;
  
  public int getSalt()
  {
    return this.salt;
  }
  
  public RandomSpreadConfig(int spacing, int separation, int salt)
  {
    this.spacing = spacing;
    this.separation = separation;
    this.salt = salt;
  }
  

  /**
   * Fields are first range-checked: spacing and separation must lie in 0..4096, and salt must be
   * non-negative. comapFlatMap then fails whenever spacing is not greater than separation, so 32
   * and 8 decode but 8 and 8 fail. Encoding goes through Function.identity and skips this check.
   */
  public static final Codec<RandomSpreadConfig> CODEC = RecordCodecBuilder.<RandomSpreadConfig>create((instance) -> instance.group(Codec.intRange(0, 4096).fieldOf("spacing").forGetter((config) -> config.spacing), Codec.intRange(0, 4096).fieldOf("separation").forGetter((config) -> config.separation), Codec.intRange(0, Integer.MAX_VALUE).fieldOf("salt").forGetter((config) -> config.salt)).apply(instance, RandomSpreadConfig::new)).comapFlatMap((config) -> (config.spacing <= config.separation) ? DataResult.error("Spacing has to be smaller than separation") : DataResult.success(config), Function.identity());
}
