/*
 * Builds a layered canopy. getHeightRadius gives the full radius to the top four layers and 0 to
 * all others, and placeTrunk fills those same four layers. Each block's up and side connections
 * are set from its position in the layer.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class LayeredCanopyFeature extends AbstractTreeFeature
{
	public LayeredCanopyFeature(Codec<HugeMushroomConfig> codec)
	{
		super(codec);
	}

	@Override
	protected int getHeightRadius(int trunkHeight, int topY, int radius, int y)
	{
		int i = 0;

		if (y < topY && y >= topY - 3)
		{
			i = radius;
		}
		else if (y == topY)
		{
			i = radius;
		}

		return i;
	}

	@Override
	protected void placeTrunk(WorldView level, Random random, BlockPos pos, int height, BlockPos.MutableBlockPos mutablePos, HugeMushroomConfig config)
	{
		for (int i = height - 3; i <= height; ++i)
		{
			int j = i < height ? config.radius : config.radius - 1;
			int k = config.radius - 2;

			for (int l = -j; l <= j; ++l)
			{
				for (int i1 = -j; i1 <= j; ++i1)
				{
					int flag = l == -j ? 1 : 0;
					int flag1 = l == j ? 1 : 0;
					int flag2 = i1 == -j ? 1 : 0;
					int flag3 = i1 == j ? 1 : 0;

					// Below the top layer, exactly one edge test must hold, which keeps the ring's
					// sides and drops its corners. With radius 3 this gives a 7 by 7 outline
					// without corners, under a solid 5 by 5 top.
					if (i >= height || (flag != 0 || flag1 != 0) != (flag2 != 0 || flag3 != 0))
					{
						mutablePos.setWithOffset(pos, l, i, i1);

						if (!level.getBlockState(mutablePos).isSuffocating(level, mutablePos))
						{
							BlockStateImpl blockstate = config.stateProvider.getBlockState(random, pos).setValue(SixWayConnectorBlock.UP, i >= height - 1).setValue(SixWayConnectorBlock.WEST, l < -k).setValue(SixWayConnectorBlock.EAST, l > k).setValue(SixWayConnectorBlock.NORTH, i1 < -k).setValue(SixWayConnectorBlock.SOUTH, i1 > k);
							setBlock(level, mutablePos, blockstate);
						}
					}
				}
			}
		}
	}
}
