/*
 * Takes a SimpleBlockConfig codec, so it can be registered like any other feature.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * The lake feature. No file holds what it places, so it places nothing, like the no-op feature,
 * and is registered like the other features.
 */
public class LakeFeature2 extends Feature<SimpleBlockConfig> {
    public LakeFeature2(Codec<SimpleBlockConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, SimpleBlockConfig config) {
        // Reports success without touching the level, so generation carries on as if the lake had
        // been placed.
        return true;
    }
}
