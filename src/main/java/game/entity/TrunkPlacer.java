/*
 * Base type for trunk placers. CODEC picks the right subclass codec through the registry, keyed by
 * getType. Subclass codecs can add the shared optional min_clipped_height field through
 * minClippedHeightCodec. getSize delegates to getHeight.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.OptionalInt;

public abstract class TrunkPlacer {
   public static final Codec<TrunkPlacer> CODEC = Registry3.TRUNK_PLACER_TYPE.dispatch(TrunkPlacer::getType, FeatureSizeType::codec);
   protected final OptionalInt minClippedHeight;

   protected abstract FeatureSizeType<?> getType();

   protected static <S extends TrunkPlacer> RecordCodecBuilder<S, OptionalInt> minClippedHeightCodec() {
      // Reads an optional integer from 0 to 80. A missing field becomes OptionalInt.empty() and is
      // left out again when encoding.
      return Codec.intRange(0, 80).optionalFieldOf("min_clipped_height").xmap(optional -> optional.map(OptionalInt::of).orElse(OptionalInt.empty()), value -> value.isPresent() ? Optional.of(value.getAsInt()) : Optional.empty()).forGetter(placer -> placer.minClippedHeight);
   }

   public TrunkPlacer(OptionalInt minClippedHeight) {
      this.minClippedHeight = minClippedHeight;
   }

   public OptionalInt getMinClippedHeight() {
      return this.minClippedHeight;
   }

   public abstract int getHeight(int first, int second);

   /**
    * Returns exactly what getHeight returns for the same arguments.
    */
   public int getSize(int first, int second) {
      return this.getHeight(first, second);
   }
}
