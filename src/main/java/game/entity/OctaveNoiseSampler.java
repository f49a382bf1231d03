/*
 * Sums 2D simplex noise over a sorted set of octave indices. The constructor stores octave 0 in
 * slot j, negative octaves in higher slots and positive ones in lower slots. Sampling walks the
 * slots, halving the frequency and doubling the weight at each step.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import it.unimi.dsi.fastutil.ints.IntRBTreeSet;
import it.unimi.dsi.fastutil.ints.IntSortedSet;

import java.util.List;
import java.util.stream.IntStream;

public class OctaveNoiseSampler implements QuadFunction
{
	private final double frequencyFactor;
	private final double amplitudeFactor;
	private final SimplexNoise[] octaveNoises;

	/**
	 * Returns the noise value at the given position(s), combining several octaves using their respective noise factor
	 */
	public double sampleOctaves(double x, double y, boolean useOffsets)
	{
		double d0 = 0.0D;
		double d1 = this.frequencyFactor;
		double d2 = this.amplitudeFactor;

		for (SimplexNoise improvednoisegenerator : this.octaveNoises)
		{
			if (improvednoisegenerator != null)
			{
				d0 += improvednoisegenerator.noise2D(x * d1 + (useOffsets ? improvednoisegenerator.offsetX : 0.0D), y * d1 + (useOffsets ? improvednoisegenerator.offsetY : 0.0D)) * d2;
			}

			d1 /= 2.0D;
			d2 *= 2.0D;
		}

		return d0;
	}

	public double getValue(double x, double y, boolean useOffsets)
	{
		return this.sampleOctaves(x, y, useOffsets);
	}

	@Override
	public double apply(double x, double y, double z, double w)
	{
		return this.sampleOctaves(x, y, true) * 0.55D;
	}

	public OctaveNoiseSampler(WorldgenRandom random, IntStream octaves)
	{
		this(random, octaves.boxed().collect(ImmutableList.toImmutableList()));
	}

	private OctaveNoiseSampler(WorldgenRandom random, IntSortedSet octaves)
	{
		if (octaves.isEmpty())
		{
			throw new IllegalArgumentException("Need some octaves!");
		}
		else
		{
			// Example: octaves {-3, -2, 0, 1} give i = 3, j = 1 and k = 5 slots. Slot 0 holds
			// octave 1, slot 1 holds octave 0, slot 2 stays empty, and slots 3 and 4 hold octaves
			// -2 and -3.
			int i = -octaves.firstInt();
			int j = octaves.lastInt();
			int k = i + j + 1;

			if (k < 1)
			{
				throw new IllegalArgumentException("Total number of octaves needs to be >= 1");
			}
			else
			{
				SimplexNoise improvednoisegenerator = new SimplexNoise(random);
				int l = j;
				this.octaveNoises = new SimplexNoise[k];

				if (j >= 0 && j < k && octaves.contains(0))
				{
					this.octaveNoises[j] = improvednoisegenerator;
				}

				for (int i1 = j + 1; i1 < k; ++i1)
				{
					if (i1 >= 0 && octaves.contains(l - i1))
					{
						this.octaveNoises[i1] = new SimplexNoise(random);
					}
					else
					{
						// An absent octave still uses up the draws a generator would take, so each
						// present octave gets the same noise whatever else is in the set.
						random.consumeCount(262);
					}
				}

				if (j > 0)
				{
					// Positive octaves draw from a second random, seeded by the first generator's
					// 3D noise at its own offsets and scaled to the long range.
					long j1 = (long)(improvednoisegenerator.noise3D(improvednoisegenerator.offsetX, improvednoisegenerator.offsetY, improvednoisegenerator.offsetZ) * 9.223372036854776E18D);
					WorldgenRandom worldgenrandom = new WorldgenRandom(j1);

					for (int k1 = l - 1; k1 >= 0; --k1)
					{
						if (k1 < k && octaves.contains(l - k1))
						{
							this.octaveNoises[k1] = new SimplexNoise(worldgenrandom);
						}
						else
						{
							worldgenrandom.consumeCount(262);
						}
					}
				}

				this.frequencyFactor = Math.pow(2.0D, (double)j);
				// The weights 1, 2, 4, … are divided by 2^k - 1, so they sum to 1 when every slot
				// is filled. In the example, slot 0 samples at frequency 2 with weight 1/31.
				this.amplitudeFactor = 1.0D / (Math.pow(2.0D, (double)k) - 1.0D);
			}
		}
	}

	public OctaveNoiseSampler(WorldgenRandom random, List<Integer> octaves)
	{
		this(random, new IntRBTreeSet(octaves));
	}
}
