/*
 * Holds the distance, spread and count of a cluster setting and converts them to and from
 * serialized data through CODEC.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class ClusterConfig
{
  private final int distance;
  private final int spread;
  
  public int getCount()
  {
    return this.count;
  }
  

  public int getDistance()
  {
    return this.distance;
  }
  
  public int getSpread()
  {
    return this.spread;
  }
  
  private final int count;
  
  public ClusterConfig(int distance, int spread, int count)
  {
    this.distance = distance;
    this.spread = spread;
    this.count = count;
  }
  
  /**
   * Decoding rejects distance or spread outside 0..1023 and count outside 1..4095, so a decoded
   * count is at least 1.
   */
  public static final Codec<ClusterConfig> CODEC = RecordCodecBuilder.create((instance) -> instance.group(Codec.intRange(0, 1023).fieldOf("distance").forGetter(ClusterConfig::getDistance), Codec.intRange(0, 1023).fieldOf("spread").forGetter(ClusterConfig::getSpread), Codec.intRange(1, 4095).fieldOf("count").forGetter(ClusterConfig::getCount)).apply(instance, ClusterConfig::new));
}
