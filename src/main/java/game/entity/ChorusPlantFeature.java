/*
 * Declares a feature type that behaves exactly as EmptyFeature does, only passing its codec to the
 * parent.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * The glowstone blob feature. No file holds what it places, so it is the no-op feature under its own
 * name, registered like the other features.
 */
public class ChorusPlantFeature extends EmptyFeature {
    public ChorusPlantFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }
}
