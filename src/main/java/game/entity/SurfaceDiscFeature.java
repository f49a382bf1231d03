package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class SurfaceDiscFeature extends Feature<StateProviderConfig>
{
	public SurfaceDiscFeature(Codec<StateProviderConfig> codec)
	{
		super(codec);
	}

	/**
	 * Places the given feature at the given location.
	 * @param config The feature config
	 */
	@Override
	public boolean place(GeneratorLevel levelAccessor, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, StateProviderConfig config)
	{
		// Nothing is placed below y 5.
		if (blockPos.getY() < 5)
		{
			return false;
		}
		else
		{
			// Half-widths are 2 or 3 on x and z. The box spans this y and the one above.
			int i = 2 + random.nextInt(2);
			int j = 2 + random.nextInt(2);

			for (BlockPos blockpos : BlockPos.getAllInBoxMutable(blockPos.add(-i, 0, -j), blockPos.add(i, 1, j)))
			{
				int k = blockPos.getX() - blockpos.getX();
				int l = blockPos.getZ() - blockpos.getZ();
				// The threshold is redrawn per cell over (-6, 10), so distance² 10 or more never
				// passes here and the edge is ragged. For example, distance² 4 needs 10a - 6b ≥ 4.
				if ((float)(k * k + l * l) <= random.nextFloat() * 10.0F - random.nextFloat() * 6.0F)
				{
					this.placeBlock(levelAccessor, blockpos, random, config);
				}
				else if ((double)random.nextFloat() < 0.031)
				{
					this.placeBlock(levelAccessor, blockpos, random, config);
				}
			}

			return true;
		}
	}

	/**
	 * Attempts to place a state at the given location, but only if
	 * it's a valid location (empty and can survive)
	 *
	 * @param world World to generate in
	 * @param pos Location to place the block
	 * @param random Random number generator
	 * @param stateProviderConfig Config that provides the block states
	 */
	private void placeBlock(WorldView world, BlockPos pos, Random random, StateProviderConfig stateProviderConfig)
	{
		if (world.isBlockEmpty(pos) && this.canSurviveAt(world, pos, random))
		{
			BlockStateImpl blockState = stateProviderConfig.stateProvider.getBlockState(random, pos);

			world.setBlockStateDefault(pos, blockState, 4);
		}
	}

	/**
	 * Returns true if the block underneath the given position
	 * is strong enough to sustain a block; on a grass path the
	 * result is random.
	 *
	 * @param world  The world to check in
	 * @param pos    The position to check underneath of
	 * @param random Random number generator
	 * @return True if the block can be placed at the given position
	 */
	private boolean canSurviveAt(WorldView world, BlockPos pos, Random random)
	{
		BlockPos blockPos = pos.down();
		BlockStateImpl blockState = world.getBlockState(blockPos);

		return blockState.isSameBlock(Blocks2.grassPath) ? random.nextBoolean() : blockState.isFaceSturdy(world, blockPos, Direction2.UP);
	}
}
