/*
 * place always reports success without reading the config or touching the level. The
 * SimpleBlockConfig codec is only passed on to the Feature base class.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * The iceberg feature. No file holds what it places, so it places nothing, like the no-op feature,
 * and is registered like the other features.
 */
public class IcebergFeature extends Feature<SimpleBlockConfig> {
    public IcebergFeature(Codec<SimpleBlockConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, SimpleBlockConfig config) {
        return true;
    }
}
