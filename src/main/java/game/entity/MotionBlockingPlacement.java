/*
 * Selects the motion-blocking heightmap for every config given to the heightmap placement base.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class MotionBlockingPlacement<DC extends PlacementConfig> extends HeightmapPlacement<DC> {
    @Override
    protected Heightmap.Types getHeightmap(DC config) {
        return Heightmap.Types.MOTION_BLOCKING;
    }

    public MotionBlockingPlacement(Codec<DC> codec) {
        super(codec);
    }
}
