/*
 * Registers a feature type over a RimmedContentsConfig codec whose placement leaves the level
 * untouched.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * The delta feature. No file holds what it places, so it places nothing, like the no-op feature,
 * and is registered like the other features.
 */
public class DeltaFeature extends Feature<RimmedContentsConfig> {
    public DeltaFeature(Codec<RimmedContentsConfig> codec) {
        super(codec);
    }

    /**
     * Reports success on every call without reading level, generator, random, pos or config.
     */
    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, RimmedContentsConfig config) {
        return true;
    }
}
