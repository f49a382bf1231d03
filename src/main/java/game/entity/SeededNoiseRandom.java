/*
 * Deterministic integer source whose state setSeed resets for each coordinate pair and each next
 * call advances, mixing in a base seed derived from the world seed and a salt. Every cache it
 * creates shares one hash map, and child size limits grow fourfold from their parents up to 1024.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2IntLinkedOpenHashMap;

import java.util.Random;

public class SeededNoiseRandom implements NoiseRandomSource<LruIntPairCache>
{
    private final PerlinNoise noise;
    private final int cacheSize;
    private final Long2IntLinkedOpenHashMap cache;
    private long state;
    private final long baseSeed;

    public LruIntPairCache createBinaryCached( BinaryIntOp binaryMapping, LruIntPairCache left, LruIntPairCache right)
    {
        // Example: parents of size 25 and 300 give min(1024, 300 * 4) = 1024.
        return new LruIntPairCache(this.cache, Math.min(1024, Math.max(left.getMaxSize(), right.getMaxSize()) * 4), binaryMapping);
    }

    @Override
    public void setSeed( long lower, long upper)
    {
        long l = SeedMixer.mixSeed(this.baseSeed, lower);
        long i1 = SeedMixer.mixSeed(l, upper);
        long j1 = SeedMixer.mixSeed(i1, lower);
        // Mixes lower, upper, lower, upper in that order; state is 0 until this is first called.
        this.state = SeedMixer.mixSeed(j1, upper);
    }

    public LruIntPairCache createCached( BinaryIntOp biMapping)
    {
        return new LruIntPairCache(this.cache, this.cacheSize, biMapping);
    }

    @Override
    public int next( int bits)
    {
        // The result lies in [0, bits), and a zero argument makes floorMod throw
        // ArithmeticException.
        int i = (int)Math.floorMod(this.state >> 24, (long)bits);
        this.state = SeedMixer.mixSeed(this.state, this.baseSeed);
        return i;
    }

    public LruIntPairCache createUnaryCached( BinaryIntOp unaryMapping, LruIntPairCache parent)
    {
        // Example: a parent of size 25 gives a child limit of 100.
        return new LruIntPairCache(this.cache, Math.min(1024, parent.getMaxSize() * 4), unaryMapping);
    }

    @Override
    public PerlinNoise getNoise()
    {
        return this.noise;
    }

    @Override
    public LruIntPairCache create( BinaryIntOp binop)
    {
        return this.createCached(binop);
    }

    @Override
    public LruIntPairCache createUnary( BinaryIntOp binop, LruIntPairCache parent)
    {
        return this.createUnaryCached(binop, parent);
    }

    @Override
    public LruIntPairCache createBinary( BinaryIntOp binop, LruIntPairCache left, LruIntPairCache right)
    {
        return this.createBinaryCached(binop, left, right);
    }

    private static long deriveSeed( long seed, long phi)
    {
        long i = SeedMixer.mixSeed(phi, phi);
        i = SeedMixer.mixSeed(i, phi);
        i = SeedMixer.mixSeed(i, phi);
        long j = SeedMixer.mixSeed(seed, i);
        j = SeedMixer.mixSeed(j, i);
        return SeedMixer.mixSeed(j, i);
    }

    public SeededNoiseRandom( int cacheSize, long seed, long salt)
    {
        this.baseSeed = deriveSeed(seed, salt);
        // The Perlin noise uses the raw seed, not the salted base seed.
        this.noise = new PerlinNoise(new Random(seed));
        this.cache = new Long2IntLinkedOpenHashMap(16, 0.25F);
        // Lookups of absent keys return Integer.MIN_VALUE.
        this.cache.defaultReturnValue(Integer.MIN_VALUE);
        this.cacheSize = cacheSize;
    }
}
