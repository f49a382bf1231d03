/*
 * Holds a target, size and offset and converts them to and from serialized data through CODEC.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class TargetedOffsetConfig
{
  private final int target;
  private final int size;
  private final int offset;
  
  public int getTarget()
  {
    return this.target;
  }
  
  public TargetedOffsetConfig(int target, int size, int offset)
  {
    this.target = target;
    this.size = size;
    this.offset = offset;
  }
  

  public int getOffset()
  {
    return this.offset;
  }
  
  public int getSize()
  {
    return this.size;
  }
  

  /**
   * Target and offset accept any int, while size must lie in 0..256 to decode.
   */
  public static final Codec<TargetedOffsetConfig> CODEC = RecordCodecBuilder.create((instance) -> instance.group(Codec.INT.fieldOf("target").forGetter(TargetedOffsetConfig::getTarget), Codec.intRange(0, 256).fieldOf("size").forGetter(TargetedOffsetConfig::getSize), Codec.INT.fieldOf("offset").forGetter(TargetedOffsetConfig::getOffset)).apply(instance, TargetedOffsetConfig::new));
}
