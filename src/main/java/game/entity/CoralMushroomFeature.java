/*
 * Only forwards the codec to EmptyFeature and adds no placement logic of its own.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * The coral mushroom feature. No file holds what it places, so it is the no-op feature under its own
 * name, registered like the other features.
 */
public class CoralMushroomFeature extends EmptyFeature {
    public CoralMushroomFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }
}
