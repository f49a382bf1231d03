/*
 * Places at the OCEAN_FLOOR_WG heightmap height of the input column, through the lookup inherited
 * from HeightmapPlacement.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class OceanFloorPlacement extends HeightmapPlacement<RangeConfig> {
	
	public OceanFloorPlacement(Codec<RangeConfig> codec) {
		super(codec);
	}
	
	@Override
	protected Heightmap.Types getHeightmap(RangeConfig config) {
		return Heightmap.Types.OCEAN_FLOOR_WG;
	}
}
