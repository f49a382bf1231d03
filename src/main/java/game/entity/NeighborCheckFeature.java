package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class NeighborCheckFeature extends Feature<NeighborCheckConfig>
{
	public NeighborCheckFeature(Codec<NeighborCheckConfig> codec)
	{
		super(codec);
	}

	/**
	 * Places the configured state at the given location if the states below, at and above it are allowed.
	 *
	 * @param config The feature config
	 */
	@Override
	public boolean place(GeneratorLevel levelAccessor, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, NeighborCheckConfig config)
	{
		// The states below, at and above the position must each be in their own allowed set.
		// Otherwise nothing is placed and false is returned.
		if (config.allowedBelow.contains(levelAccessor.getBlockState(blockPos.down())) && config.allowedInside.contains(levelAccessor.getBlockState(blockPos)) && config.allowedAbove.contains(levelAccessor.getBlockState(blockPos.up())))
		{
			// Uses flag 2, where ClusterFeature and SurfaceDiscFeature use 4.
			levelAccessor.setBlockStateDefault(blockPos, config.state, 2);
			return true;
		}
		else
		{
			return false;
		}
	}
}
