/*
 * Puts a chorus flower where end stone lies at or just below the position and a chorus plant
 * touches it from a side or from above. It then makes 200 random attempts to add flowers nearby.
 * The method returns false with nothing placed when the position is below the build floor, has no
 * end stone or has no touching plant.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class ChorusFeature extends Feature<NoFeatureConfig>
{
	public ChorusFeature(Codec<NoFeatureConfig> codec)
	{
		super(codec);
	}

	/**
	 * Places the given feature at the given location.
	 * @param config The feature config
	 */
	@Override
	public boolean place(GeneratorLevel levelAccessor, ChunkGenerator generator, Random random, BlockPos blockPos, NoFeatureConfig config)
	{
		if (blockPos.getY() <= levelAccessor.getMinBuildHeight() - 1)
		{
			return false;
		}
		else if (!levelAccessor.getBlockState(blockPos).isSameBlock(Blocks2.endStone) && !levelAccessor.getBlockState(blockPos.down()).isSameBlock(Blocks2.endStone))
		{
			return false;
		}
		else
		{
			boolean flag = false;

			for (Direction2 direction : Direction2.values())
			{
				if (direction != Direction2.DOWN && levelAccessor.getBlockState(blockPos.offset(direction)).isSameBlock(Blocks2.chorusPlant))
				{
					flag = true;
					break;
				}
			}

			if (!flag)
			{
				return false;
			}
			else
			{
				levelAccessor.setBlockStateDefault(blockPos, Blocks2.chorusFlower.getDefaultState(), 2);

				// Spread the flower into nearby blocks that touch an already placed flower
				for (int i = 0; i < 200; ++i)
				{
					// dy ranges from -5 to 4. For dy below 2 the spread shrinks by dy/2, truncated
					// toward zero, so dy = -5 gives a spread of 1 and dy = 1 keeps it at 3.
					int dy = random.nextInt(5) - random.nextInt(6);
					int spread = 3;

					if (dy < 2)
					{
						spread += dy / 2;
					}

					if (spread >= 1)
					{
						BlockPos blockpos = blockPos.add(random.nextInt(spread) - random.nextInt(spread), dy, random.nextInt(spread) - random.nextInt(spread));
						BlockStateImpl blockstate = levelAccessor.getBlockState(blockpos);

						if (blockstate.getMaterial() == BlockStateFlags.AIR || blockstate.isSameBlock(Blocks2.endStone) || blockstate.isSameBlock(Blocks2.chorusPlant) || blockstate.isSameBlock(Blocks2.spreadTargetBlock))
						{
							for (Direction2 direction : Direction2.values())
							{
								// Flowers placed earlier in this loop count as neighbours, so
								// later attempts can chain outward from them.
								if (levelAccessor.getBlockState(blockpos.offset(direction)).isSameBlock(Blocks2.chorusFlower))
								{
									levelAccessor.setBlockStateDefault(blockpos, Blocks2.chorusFlower.getDefaultState(), 2);
									break;
								}
							}
						}
					}
				}

				return true;
			}
		}
	}
}
