/*
 * Answers every biome query with one biome from a supplier, whatever the coordinates or seed. The
 * codec stores that biome under a single biome field.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class FixedBiomeSource extends BiomeSource {
    public static final Codec<FixedBiomeSource> CODEC = Biome.CODEC.fieldOf("biome").xmap(FixedBiomeSource::new, (fixed) -> {
        return fixed.biome;
    }).stable().codec();
    private final Supplier<Biome> biome;

    @Override
    public Biome getNoiseBiome(int x, int y, int z) {
        return this.biome.get();
    }

    @Override
    public BiomeSource withSeed(long seed) {
        return this;
    }

    public FixedBiomeSource(Supplier<Biome> biome) {
        // The supplier is called here, so it must already yield its biome when the source is
        // constructed.
        super(ImmutableList.of(biome.get()));
        this.biome = biome;
    }

    @Override
    protected Codec<? extends BiomeSource> codec() {
        return CODEC;
    }

    @Override
    public Set<Biome> getBiomes(int i, int j, int k, int l) {
        return Sets.newHashSet(this.biome.get());
    }

    public FixedBiomeSource(Biome biome) {
        this(() -> {
            return biome;
        });
    }

    @Override
    public BlockPos findBiomePosition(int x, int y, int z, int range, int step, Predicate<Biome> predicate, Random rand, boolean findClosest) {
        if (predicate.test(this.biome.get())) {
            // On a match, findClosest returns the query point itself; otherwise x and z each shift
            // by a random amount from -range to +range, e.g. x 100 and range 8 give 92 to 108,
            // while y is kept.
            return findClosest ? new BlockPos(x, y, z) : new BlockPos(x - range + rand.nextInt(range * 2 + 1), y, z - range + rand.nextInt(range * 2 + 1));
        } else {
            // No position can match, since every position holds the same biome.
            return null;
        }
    }
}
