/*
 * Places one position per call at the height the world reports for the input column, using the
 * heightmap type each subclass picks through getHeightmap.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

public abstract class HeightmapPlacement<DC extends PlacementConfig> extends HeightmapFeature<DC> {
	
	public HeightmapPlacement(Codec<DC> codec) {
		super(codec);
	}
	
	@Override
	public Stream<BlockPos> getPositions(WorldGenAccessor worldGenLevel, Random random, DC config, BlockPos pos) {
		int i = pos.getX();
		int j = pos.getZ();
		int k = worldGenLevel.getHeight(this.getHeightmap(config), i, j);
		// A height of zero or below gives an empty stream, so nothing is placed in that column.
		return k > 0 ? Stream.of(new BlockPos(i, k, j)) : Stream.empty();
	}
}
