/*
 * Assigns one of five biomes, looked up by registry key, to each quarter-resolution cell. Cells
 * within radius 64 of the origin get the center biome. Elsewhere a value from sampleErosion picks
 * among the hot, temperate, cold and fallback biomes. The noise is built from the seed, so
 * withSeed makes a new instance rather than changing this one.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;

public class SeedBiomeSource extends BiomeSource {
    private final long seed;
    private final Biome fallbackBiome;
    private final Biome centerBiome;
    private final SimplexNoise noise;
    /**
     * Decoding passes the registry and seed to the public constructor, which resolves the five
     * biomes from the registry.
     */
    public static final Codec<SeedBiomeSource> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(RegistryCodecs.directCodec(Registry3.BIOME).forGetter(source -> source.biomes),
                    Codec.LONG.fieldOf("seed").stable().forGetter(source -> source.seed)
            ).apply(instance, instance.stable((BiFunction<Registry3<Biome>, Long, SeedBiomeSource>) SeedBiomeSource::new)));

    /** Checks if the biome source's seed matches the provided seed. **/
    public boolean matchesSeed(long otherSeed) { return seed == otherSeed; }

    /** Returns a value in [-100, 80] that falls off with distance from the origin, raised near far-out cells whose noise is below -0.9. **/
    public static float sampleErosion(SimplexNoise noise, int x, int z) {
        // Java division and remainder truncate toward zero, so for negative x the offset is -1 or
        // 0.
        int halfX = x / 2, halfZ = z / 2, offsetX = x % 2, offsetZ = z % 2;
        // The base term is 100 at the origin, clamped to 80, and falls to -100 by distance 25.
        float result = MathHelper.clamp(100 - MathHelper.sqrt(x * x + z * z) * 8, -100, 80);
        for (int dx = -12; dx <= 12; ++dx) { for (int dz = -12; dz <= 12; ++dz) {
            long cellX = halfX + dx, cellZ = halfZ + dz;
            // Only cells beyond radius 64 (64² = 4096) whose noise is below -0.9 can add a peak.
            if (cellX * cellX + cellZ * cellZ > 4096 && noise.noise2D(cellX, cellZ) < -0.9f) {
                // The falloff comes from hashes of the cell coordinates, so the peak width varies
                // from cell to cell.
                float falloff = (MathHelper.floatHash(cellX) * 3439 + MathHelper.floatHash(cellZ) * 147) % 13 + 9;
                float distX = offsetX - dx * 2, distZ = offsetZ - dz * 2;
                float candidate = 100 - MathHelper.sqrt(distX * distX + distZ * distZ) * falloff;
                // Taking the maximum means a peak can only raise the value, never lower it.
                result = Math.max(result, MathHelper.clamp(candidate, -100, 80));
            }
        }}
        return result;
    }

    @Override
    public Biome getNoiseBiome(int x, int y, int z) {
        // The arithmetic shift is a floor divide by 4, so -1 maps to cell -1.
        int cellX = x >> 2, cellZ = z >> 2;
        // The long casts keep the squared distance from overflowing int.
        if ((long) cellX * cellX + (long) cellZ * cellZ <= 4096) return this.centerBiome;
        else {
            // For a non-negative cell c, 2c+1 gives half = c and offset 1. Cell (100, 0) becomes
            // x=201, which gives half 100 and offset 1.
            float value = sampleErosion(noise, cellX * 2 + 1, cellZ * 2 + 1);
            if (value > 40) return this.hotBiome;
            // Values from 0 to 40 are temperate, and a value of -10 falls through to the fallback
            // biome.
            if (value >= 0) return this.temperateBiome;
            return value < -20 ? this.coldBiome : this.fallbackBiome;
        }
    }

    private final Registry3<Biome> biomes;
    private final Biome coldBiome;
    private final Biome hotBiome;
    private final Biome temperateBiome;

    private SeedBiomeSource(Registry3<Biome> biomes, long seed, Biome centerBiome, Biome hotBiome, Biome temperateBiome, Biome coldBiome, Biome fallbackBiome) {
        // These five biomes form the list passed to the superclass.
        super(ImmutableList.of(centerBiome, hotBiome, temperateBiome, coldBiome, fallbackBiome));
        this.biomes = biomes;
        this.seed = seed;
        this.centerBiome = centerBiome;
        this.hotBiome = hotBiome;
        this.temperateBiome = temperateBiome;
        this.coldBiome = coldBiome;
        this.fallbackBiome = fallbackBiome;
        // The seed is mixed before the noise is built, so equal seeds give equal layouts.
        WorldgenRandom random = new WorldgenRandom(seed);
        random.mixSeed(17292);
        this.noise = new SimplexNoise(random);
    }

    public SeedBiomeSource(Registry3<Biome> biomes, long seed) {
        this(biomes, seed, biomes.get(BiomeKeys.theEnd), biomes.get(BiomeKeys.endHighlands), biomes.get(BiomeKeys.endMidlands), biomes.get(BiomeKeys.smallEndIslands), biomes.get(BiomeKeys.endBarrens));
    }

    /**
     * Reuses the resolved biomes and rebuilds only the noise for the new seed.
     */
    @Override public BiomeSource withSeed(long newSeed) { return new SeedBiomeSource(this.biomes, newSeed, this.centerBiome, this.hotBiome, this.temperateBiome, this.coldBiome, this.fallbackBiome); }
    @Override protected Codec<? extends BiomeSource> codec() { return CODEC; }
}
