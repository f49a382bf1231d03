/*
 * Passes its codec to EmptyFeature unchanged and overrides nothing, so it places exactly what the
 * empty feature places.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * The freeze top layer feature. No file holds what it places, so it is the no-op feature under its own
 * name, registered like the other features.
 */
public class FreezeTopLayerFeature extends EmptyFeature {
    public FreezeTopLayerFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }
}
