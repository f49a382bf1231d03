/*
 * Samples ints as a base plus a uniform random offset, and moves that form in and out of data
 * through codecs. Every provider is a Spread: constant is a spread of 0, uniform supplies the
 * spread, and getInt forwards to sample. codec stacks three layers: a record of base and spread,
 * an either that also accepts a bare int, and a range check applied when decoding and when
 * encoding.
 */
package game.entity;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;

/**
 * An int drawn from a random source. World generation writes one as a bare number (always that
 * value) or as a base and a spread (base plus 0 to spread).
 */
public interface IntProvider {
   /**
    * The default codec puts no limit on the base and allows any spread that is not negative.
    */
   Codec<IntProvider> CODEC = codec(Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

   int sample(Random random);

   default int getInt(Random random) {
      return this.sample(random);
   }

   static IntProvider constant(int value) {
      return new IntProvider.Spread(value, 0);
   }

   /** Base plus 0 to spread. */
   static IntProvider uniform(int base, int spread) {
      return new IntProvider.Spread(base, spread);
   }

   /** The codec of a provider whose base lies from minBase to maxBase and whose spread is at most maxSpread. */
   static Codec<IntProvider> uniform(int minBase, int maxBase, int maxSpread) {
      return codec(minBase, maxBase, maxSpread);
   }

   /**
    * The codec that accepts a base from minBase to maxBase and a spread from 0 to maxSpread.
    */
   static Codec<IntProvider> codec(int minBase, int maxBase, int maxSpread) {
      Codec<IntProvider.Spread> spread = RecordCodecBuilder.create((instance) -> instance.group(Codec.INT.fieldOf("base").forGetter((provider) -> provider.base), Codec.INT.fieldOf("spread").forGetter((provider) -> provider.spread)).apply(instance, IntProvider.Spread::new));
      // Decoding a bare number gives a spread of 0. Encoding writes a spread of 0 back as the bare
      // base, so constants round-trip as plain ints.
      Codec<IntProvider.Spread> either = Codec.either(Codec.INT, spread).xmap((value) -> value.map(IntProvider.Spread::new, (provider) -> provider), (provider) -> provider.spread == 0 ? Either.left(provider.base) : Either.right(provider));
      // Both directions run check. When encoding, a provider that is not a Spread is refused with
      // an error result rather than written.
      return either.flatXmap((provider) -> check(provider, minBase, maxBase, maxSpread), (provider) -> provider instanceof IntProvider.Spread ? check((IntProvider.Spread)provider, minBase, maxBase, maxSpread) : DataResult.error("Not a base and spread: " + provider));
   }

   static Codec<IntProvider> of(int minBase, int maxBase, int maxSpread) {
      return codec(minBase, maxBase, maxSpread);
   }

   /**
    * Reports the first failure it finds, base before spread. For example, with a base range of
    * 0-10 and a maximum spread of 5, base 3 with spread 7 fails on spread.
    */
   private static <T> DataResult<T> check(IntProvider.Spread provider, int minBase, int maxBase, int maxSpread) {
      if (provider.base < minBase || provider.base > maxBase) {
         return DataResult.error("Base value out of range: " + provider.base + " [" + minBase + "-" + maxBase + "]");
      } else if (provider.spread < 0 || provider.spread > maxSpread) {
         return DataResult.error("Spread out of range: " + provider.spread + " [0-" + maxSpread + "]");
      }
      // The cast is unchecked because callers instantiate T as Spread or IntProvider, and Spread
      // is both.
      @SuppressWarnings("unchecked")
      T result = (T)provider;
      return DataResult.success(result);
   }

   final class Spread implements IntProvider {
      private final int base;
      private final int spread;

      private Spread(int base) {
         this(base, 0);
      }

      private Spread(int base, int spread) {
         this.base = base;
         this.spread = spread;
      }

      @Override
      public int sample(Random random) {
         // nextInt excludes its bound, hence spread + 1: base 4 with spread 2 yields 4, 5 or 6. A
         // spread of 0 skips the random draw.
         return this.spread == 0 ? this.base : this.base + random.nextInt(this.spread + 1);
      }

      @Override
      public String toString() {
         return "[" + this.base + "-" + (this.base + this.spread) + "]";
      }
   }
}
