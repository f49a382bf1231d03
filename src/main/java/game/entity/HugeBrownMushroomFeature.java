/*
 * Places one flat layer of a huge brown mushroom through the tree-feature base class.
 * getHeightRadius gives the radius for each level, and placeTrunk fills a single layer at height
 * above pos using the cap provider. That layer is a square of side 2 * radius + 1 with its four
 * corners removed. Each block's four side connections are set so that the rim faces outward.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class HugeBrownMushroomFeature extends AbstractTreeFeature
{
	public HugeBrownMushroomFeature(Codec<HugeMushroomConfig> codec)
	{
		super(codec);
	}

	@Override
	protected int getHeightRadius(int trunkHeight, int topY, int radius, int y)
	{
		// Radius is 0 for y 3 and below.
		return y <= 3 ? 0 : radius;
	}

	@Override
	protected void placeTrunk(WorldView level, Random random, BlockPos pos, int height, BlockPos.MutableBlockPos mutablePos, HugeMushroomConfig config)
	{
		// With radius 2, both loops run from -2 to 2 and cover 25 cells; the four corners are
		// skipped, which leaves 21.
		int radius = config.radius;

		for (int i = -radius; i <= radius; ++i)
		{
			for (int j = -radius; j <= radius; ++j)
			{
				// Cells on both an x edge and a z edge (the four corners) are skipped, so the
				// outline has cut corners.
				int flag1 = i == -radius ? 1 : 0;
				int flag2 = i == radius ? 1 : 0;
				int flag3 = j == -radius ? 1 : 0;
				int flag4 = j == radius ? 1 : 0;
				// flag5 is 1 on either x edge, and flag6 is 1 on either z edge.
				int flag5 = flag1 == 0 && flag2 == 0 ? 0 : 1;
				int flag6 = flag3 == 0 && flag4 == 0 ? 0 : 1;
				if (flag5 == 0 || flag6 == 0)
				{
					mutablePos.setWithOffset(pos, i, height, j);

					// Existing suffocating blocks are left in place.
					if (!level.getBlockState(mutablePos).isSuffocating(level, mutablePos))
					{
						// Each side connects outward: on its own edge column, or on an edge-row
						// cell next to a skipped corner. With radius 2, cell (-1, -2) gets WEST
						// and NORTH.
						boolean flag7 = flag1 != 0 || flag6 != 0 && i == 1 - radius;
						boolean flag8 = flag2 != 0 || flag6 != 0 && i == radius - 1;
						boolean flag9 = flag3 != 0 || flag5 != 0 && j == 1 - radius;
						boolean flag10 = flag4 != 0 || flag5 != 0 && j == radius - 1;
						// The state is drawn from the cap provider at pos, not at the cell, and
						// only the four horizontal connections are set on it.
						BlockStateImpl blockstate = config.stateProvider.getBlockState(random, pos).setValue(SixWayConnectorBlock.WEST, flag7).setValue(SixWayConnectorBlock.EAST, flag8).setValue(SixWayConnectorBlock.NORTH, flag9).setValue(SixWayConnectorBlock.SOUTH, flag10);
						setBlock(level, mutablePos, blockstate);
					}
				}
			}
		}
	}
}
