/*
 * Sums two octave Perlin noise fields built from the same random source and scales the sum by a
 * factor derived from the spread of non-zero amplitudes. The factory only forwards to the
 * constructor. sample reads both fields at each point, the second at coordinates stretched by a
 * fixed factor just above 1.
 */
package game.entity;

import it.unimi.dsi.fastutil.doubles.DoubleList;
import it.unimi.dsi.fastutil.doubles.DoubleListIterator;

public class BlendedNoise
{
    private final double normalizer;
    private final OctavePerlinNoise minLimitNoise;
    private final OctavePerlinNoise maxLimitNoise;

    private static double frequency( int n)
    {
        return 0.10000000000000001D * (1.0D + 1.0D / (double)(n + 1));
    }

    private BlendedNoise( WorldgenRandom random, int firstOctave, DoubleList amplitudes)
    {
        this.minLimitNoise = OctavePerlinNoise.create(random, firstOctave, amplitudes);
        // Both fields draw from the same random source in turn, so swapping these two lines
        // changes every sampled value for a given seed.
        this.maxLimitNoise = OctavePerlinNoise.create(random, firstOctave, amplitudes);
        int minIndex = Integer.MAX_VALUE;
        int maxIndex = Integer.MIN_VALUE;
        DoubleListIterator doublelistiterator = amplitudes.iterator();

        while(doublelistiterator.hasNext()) {
            int k = doublelistiterator.nextIndex();
            double d0 = doublelistiterator.nextDouble();
            if (d0 != 0.0D) {
                minIndex = Math.min(minIndex, k);
                maxIndex = Math.max(maxIndex, k);
            }
        }

        // Example: non-zero amplitudes at indices 0..2 give a span of 2, so frequency is 0.1 * (1
        // + 1/3) ≈ 0.1333 and the normalizer is 0.1667 / 0.1333 = 1.25.
        this.normalizer = 0.16666666666666666D / frequency(maxIndex - minIndex);
    }

    public static BlendedNoise create( WorldgenRandom random, int firstOctave, DoubleList amplitudes)
    {
        return new BlendedNoise(random, firstOctave, amplitudes);
    }

    public double sample( double x, double y, double z)
    {
        double d3 = this.minLimitNoise.getValue(x, y, z);
        double d4 = this.maxLimitNoise.getValue(x * 1.0181268882175227D, y * 1.0181268882175227D, z * 1.0181268882175227D);
        return (d3 + d4) * this.normalizer;
    }
}
