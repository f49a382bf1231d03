/*
 * Passes its codec to EmptyFeature and adds no behaviour of its own.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * The kelp feature. No file holds what it places, so it is the no-op feature under its own
 * name, registered like the other features.
 */
public class KelpFeature extends EmptyFeature {
    public KelpFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }
}
