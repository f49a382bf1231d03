/*
 * place always returns true without touching the level, so every placement attempt counts as done.
 * The codec is only handed to the Feature base class, as every feature's codec is.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * The huge fungus feature. No file holds what it places, so it places nothing, like the no-op feature,
 * and is registered like the other features.
 */
public class HugeFungusFeature extends Feature<HugeFungusConfig> {
    public HugeFungusFeature(Codec<HugeFungusConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, HugeFungusConfig config) {
        return true;
    }
}
