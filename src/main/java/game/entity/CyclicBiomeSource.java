/*
 * Picks a biome for each position by adding the x and z coordinates, each shifted right, and
 * taking that sum modulo the list size, so the biomes repeat in diagonal bands. The seed is
 * ignored. The codec stores only the list and the scale, and the constructor derives the shift
 * from the scale.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Supplier;

/** Biome source that cycles all biomes in a set grid. **/
public class CyclicBiomeSource extends BiomeSource {

    private final int scale;
    private final List<Supplier<Biome>> biomes;
    private final int shift;

    public static final Codec<CyclicBiomeSource> CODEC = RecordCodecBuilder.create(
            (instance) -> instance.group(
                    Biome.CODEC.listOf().fieldOf("biomes").forGetter((m) -> m.biomes),
                    Codec.intRange(0, 62).fieldOf("scale").orElse(2).forGetter((m) -> m.scale)
            ).apply(instance, CyclicBiomeSource::new)
    );

    @Override public Biome getNoiseBiome(int x, int y, int z) {
        // With scale 2 the shift is 4, so x=32, z=16 gives 2+1=3, and with three biomes that is
        // index 0. floorMod keeps negative sums in range, and an empty list makes it throw
        // ArithmeticException.
        return biomes.get(Math.floorMod((x >> shift) + (z >> shift), biomes.size())).get();
    }

    /**
     * Output never depends on a seed, so the same instance is returned.
     */
    @Override public BiomeSource withSeed(long seed) { return this; }

    @Override
    protected Codec<? extends BiomeSource> codec() {
        return CODEC;
    }

    public CyclicBiomeSource(List<Supplier<Biome>> biomeList, int scaleValue) {
        super(biomeList.stream());
        biomes = biomeList;
        // The shift is always two more than the scale, so scale 0 still groups every 4 coordinates
        // into one band step.
        shift = scaleValue + 2;
        scale = scaleValue;
    }
}
