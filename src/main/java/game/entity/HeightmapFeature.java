/*
 * Abstract placement base whose subclasses choose, from the config, which heightmap type to
 * consult.
 */
package game.entity;

import com.mojang.serialization.Codec;

public abstract class HeightmapFeature<DC extends PlacementConfig> extends PlacementType<DC> {
    protected abstract Heightmap.Types getHeightmap(DC config);

    public HeightmapFeature(Codec<DC> codec) {
        super(codec);
    }
}
