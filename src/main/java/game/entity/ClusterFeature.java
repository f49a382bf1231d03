/*
 * Lowers the start position until it rests on a dirt-like or plant block. It then stamps three
 * small rounded blobs of the configured state, and each blob starts from a spot shifted by 0 or -1
 * on each axis.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class ClusterFeature extends Feature<SimpleBlockConfig>
{
	@Override
	public boolean place(GeneratorLevel levelAccessor, ChunkGenerator chunkGenerator, Random random, BlockPos pos, SimpleBlockConfig config)
	{
		while (true)
		{
			if (pos.getY() > 3)
			{
				if (levelAccessor.isBlockEmpty(pos.down()))
				{
					pos = pos.down();
					continue;
				}

				Block block = levelAccessor.getBlockState(pos.down()).getBlock();

				if (!isDirtLike(block) && !isPlantBlock(block))
				{
					pos = pos.down();
					continue;
				}
			}

			// Reached when the descent gets to y 3 or lower without finding support, so nothing is
			// placed.
			if (pos.getY() <= 3)
			{
				return false;
			}

			for (int j = 0; j < 3; ++j)
			{
				int k = random.nextInt(2);
				int l = random.nextInt(2);
				int i1 = random.nextInt(2);
				// Each half-extent is 0 or 1, so f runs from 0.5, a single block, to 1.499 when
				// all three are 1.
				float f = (float)(k + l + i1) * 0.333F + 0.5F;

				for (BlockPos blockpos : BlockPos.getAllInBoxMutable(pos.add(-k, -l, -i1), pos.add(k, l, i1)))
				{
					if (blockpos.distanceSq(pos) <= (double)(f * f))
					{
						levelAccessor.setBlockStateDefault(blockpos, config.state, 4);
					}
				}

				pos = pos.add(-1 + random.nextInt(2), -random.nextInt(2), -1 + random.nextInt(2));
			}

			return true;
		}
	}

	public ClusterFeature(Codec<SimpleBlockConfig> codec)
	{
		super(codec);
	}
}
