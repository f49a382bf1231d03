/*
 * Selects the world-surface worldgen heightmap for every config given to the heightmap placement
 * base.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class WorldSurfacePlacement extends HeightmapPlacement<RangeConfig> {
    @Override
    protected Heightmap.Types getHeightmap(RangeConfig config) {
        return Heightmap.Types.WORLD_SURFACE_WG;
    }

    public WorldSurfacePlacement(Codec<RangeConfig> codec) {
        super(codec);
    }
}
