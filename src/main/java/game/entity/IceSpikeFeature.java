/*
 * Subclasses EmptyFeature without adding anything and passes its NoFeatureConfig codec up, so it
 * places exactly what EmptyFeature places.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * The ice spike feature. No file holds what it places, so it is the no-op feature under its own
 * name, registered like the other features.
 */
public class IceSpikeFeature extends EmptyFeature {
    public IceSpikeFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }
}
