/*
 * Passes its NoFeatureConfig codec to EmptyFeature and inherits all of its placement.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * The fossil feature. No file holds what it places, so it is the no-op feature under its own
 * name, registered like the other features.
 */
public class FossilFeature extends EmptyFeature {
    public FossilFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }
}
