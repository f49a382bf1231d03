/*
 * Sums several PerlinNoise layers, each sampled at double the frequency and half the weight of the
 * one before. Construction turns an octave set, through expandOctaves, into a dense amplitude list
 * and a first octave. It then builds one noise per non-zero amplitude: octave 0 and the lower
 * octaves from the given random in descending order, and the higher octaves from a random seeded
 * by octave 0. After construction the state is only read, and sample, getValue and apply differ
 * only in which inputs they fix.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.doubles.DoubleArrayList;
import it.unimi.dsi.fastutil.doubles.DoubleList;
import it.unimi.dsi.fastutil.ints.IntBidirectionalIterator;
import it.unimi.dsi.fastutil.ints.IntRBTreeSet;
import it.unimi.dsi.fastutil.ints.IntSortedSet;

import java.util.List;
import java.util.stream.IntStream;

public class OctavePerlinNoise implements QuadFunction {
   /**
    * Slot l holds the weight of octave firstOctave + l; a zero weight leaves that slot's noise
    * null.
    */
   private final DoubleList amplitudes;
   /**
    * Weight of slot 0; sample halves it for each later slot.
    */
   private final double valueFactor;
   /**
    * Frequency of slot 0; sample doubles it for each later slot.
    */
   private final double inputFactor;
   private final PerlinNoise[] octaveNoises;

   /**
    * Turns a sorted set of octave indices into the lowest octave and a dense list with 1.0 at each
    * present octave and 0.0 in the gaps. For {-3, -1, 0}, i = 3 and j = 4, so the result is (-3,
    * [1, 0, 1, 1]).
    */
   private static Pair<Integer, DoubleList> expandOctaves(IntSortedSet octaves) {
      if (octaves.isEmpty()) {
         throw new IllegalArgumentException("Need some octaves!");
      } else {
         int i = -octaves.firstInt();
         int j = i + octaves.lastInt() + 1;
         if (j < 1) {
            throw new IllegalArgumentException("Total number of octaves needs to be >= 1");
         } else {
            // Wrapping a zero-filled array gives a list of size j, so set works at every index and
            // the gaps stay 0.0.
            DoubleList doublelist = new DoubleArrayList(new double[j]);
            IntBidirectionalIterator intbidirectionaliterator = octaves.iterator();

            while(intbidirectionaliterator.hasNext()) {
               int i1 = intbidirectionaliterator.nextInt();
               doublelist.set(i1 + i, 1.0D);
            }

            return Pair.of(-i, doublelist);
         }
      }
   }

   public double getValue(double x, double y, double z) {
      return this.sample(x, y, z, 0.0D, 0.0D, false);
   }

   /**
    * The amplitudes are used as given, not only as 0 or 1, and firstOctave places octave 0 at slot
    * -firstOctave.
    */
   public static OctavePerlinNoise create(WorldgenRandom random, int firstOctave, DoubleList amplitudes) {
      return new OctavePerlinNoise(random, Pair.of(firstOctave, amplitudes));
   }

   /**
    * Octaves are summed from the lowest index upward. With fixedY set, each octave's y input is
    * replaced by the negation of its own yOffset.
    */
   public double sample(double x, double y, double z, double yScale, double yMax, boolean fixedY) {
      // d0 is the running sum, d1 the current frequency and d2 the current weight.
      double d0 = 0.0D;
      double d1 = this.inputFactor;
      double d2 = this.valueFactor;

      for(int i = 0; i < this.octaveNoises.length; ++i) {
         PerlinNoise perlinnoise = this.octaveNoises[i];
         if (perlinnoise != null) {
            // The coordinates are scaled by the slot's frequency before wrapping; yScale and yMax
            // are scaled too but not wrapped.
            double d3 = perlinnoise.noise(wrapCoord(x * d1), fixedY ? -perlinnoise.yOffset : wrapCoord(y * d1), wrapCoord(z * d1), yScale * d1, yMax * d1);
            // With four slots that all have amplitude 1, slot 0 adds its noise times 8/15 and slot
            // 3 adds its noise times 1/15.
            d0 += this.amplitudes.getDouble(i) * d3 * d2;
         }

         // Both factors advance even for a null octave, so slot i always samples at its own
         // frequency and weight.
         d1 *= 2.0D;
         d2 /= 2.0D;
      }

      return d0;
   }

   @Override
   public double apply(double x, double y, double yScale, double yMax) {
      // Takes its second argument as y and fixes z at 0.
      return this.sample(x, y, 0.0D, yScale, yMax, false);
   }

   public OctavePerlinNoise(WorldgenRandom random, IntStream octaves) {
      this(random, octaves.boxed().collect(ImmutableList.toImmutableList()));
   }

   /**
    * The sorted set drops duplicates, so [0, -1, 0] builds the same noise as [-1, 0].
    */
   public OctavePerlinNoise(WorldgenRandom random, List<Integer> octaves) {
      this(random, new IntRBTreeSet(octaves));
   }

   /**
    * Indexes from the end of the array, so 0 returns the last slot. The result is null where that
    * octave's amplitude is zero.
    */
   public PerlinNoise getOctave(int index) {
      // With four slots, index 0 gives slot 3, the highest frequency; an index of 4 or more, or
      // below 0, throws.
      return this.octaveNoises[this.octaveNoises.length - 1 - index];
   }

   private OctavePerlinNoise(WorldgenRandom random, IntSortedSet octaves) {
      this(random, expandOctaves(octaves));
   }

   // keeps coordinates within a bounded range to preserve precision
   public static double wrapCoord(double value) {
      return value - (double)MathHelper.round(value / 3.3554432E7D + 0.5D) * 3.3554432E7D;
   }

   /**
    * k = -firstOctave is the slot of octave 0. For firstOctave -3, k is 3.
    */
   private OctavePerlinNoise(WorldgenRandom random, Pair<Integer, DoubleList> octavesAndAmplitudes) {
      int i = octavesAndAmplitudes.getFirst();
      this.amplitudes = octavesAndAmplitudes.getSecond();
      // The base noise is always built first so the random sequence is the same whether or not
      // octave 0 is kept.
      PerlinNoise perlinnoise = new PerlinNoise(random);
      int j = this.amplitudes.size();
      // Example with firstOctave -3 and amplitudes [1, 0, 1, 1]: k = 3, so the base noise takes
      // slot 3. Then slot 2 gets a noise, slot 1 is skipped and slot 0 gets one, all from the
      // given random, and no slot lies above 3.
      int k = -i;
      this.octaveNoises = new PerlinNoise[j];
      // If octave 0 lies outside the list or has weight zero, the base noise is not stored, but it
      // still seeds any higher octaves.
      if (k >= 0 && k < j && this.amplitudes.getDouble(k) != 0.0D) {
         this.octaveNoises[k] = perlinnoise;
      }

      // octaves without amplitude still consume the random values they would have used
      for(int l = k - 1; l >= 0; --l) {
         // With a short amplitude list and a very negative first octave, l can exceed the list.
         // The skip keeps later draws aligned.
         if (l < j) {
            if (this.amplitudes.getDouble(l) != 0.0D) {
               this.octaveNoises[l] = new PerlinNoise(random);
            } else {
               random.skip(262);
            }
         } else {
            random.skip(262);
         }
      }

      // Runs only if octaves above octave 0 exist. They all draw from a second random seeded by
      // the base noise, so adding them leaves the lower octaves unchanged.
      if (k < j - 1) {
         // higher octaves use a random seeded from the base octave's noise
         long i1 = (long)(perlinnoise.noise(0.0D, 0.0D, 0.0D, 0.0D, 0.0D) * 9.223372036854776E18D);
         // The seed depends only on the base noise, so the higher octaves are fixed once the state
         // of the given random before construction is fixed.
         WorldgenRandom worldgenrandom = new WorldgenRandom(i1);

         for(int j1 = k + 1; j1 < j; ++j1) {
            // j1 is negative only when firstOctave is positive.
            if (j1 >= 0) {
               if (this.amplitudes.getDouble(j1) != 0.0D) {
                  this.octaveNoises[j1] = new PerlinNoise(worldgenrandom);
               } else {
                  worldgenrandom.skip(262);
               }
            } else {
               worldgenrandom.skip(262);
            }
         }
      }

      // Lowest octave frequency is 2^-k, e.g. 1/8 for k = 3. For j = 4 the weights are 8/15, 4/15,
      // 2/15 and 1/15, which sum to 1 when all amplitudes are 1.
      this.inputFactor = Math.pow(2.0D, (double)(-k));
      // For j = 1 the factor is 1, so a single octave gets its full weight.
      this.valueFactor = Math.pow(2.0D, (double)(j - 1)) / (Math.pow(2.0D, (double)j) - 1.0D);
   }
}
