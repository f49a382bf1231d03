/*
 * Places a canopy of layers from the sampled offset down to -foliageHeight, with radii that rise
 * in a sawtooth. The radius grows by one per layer until it reaches a ceiling, then drops back.
 * Each time it drops, the ceiling rises by one, up to radius plus the attachment radius. Foliage
 * height is the tree height minus a sampled trunk height, never less than 4.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class RandomSpreadFoliagePlacer extends FoliagePlacer
{
	private final IntProvider trunkHeight;
    public static final Codec<RandomSpreadFoliagePlacer> RANDOM_SPREAD_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return foliageCodec(builder).and(IntProvider.of(0, 16, 8).fieldOf("trunk_height").forGetter((placer) ->
        {
            return placer.trunkHeight;
        })).apply(builder, RandomSpreadFoliagePlacer::new);
    });

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		BlockPos blockpos = treeNode.getPos();
		// The top layer starts at radius 0 or 1 at random.
		int i = random.nextInt(2);
		int j = 1;
		int k = 0;

		// The lower bound ignores offset, so there are offset + foliageHeight + 1 layers.
		for (int l = offset; l >= -foliageHeight; --l)
		{
			this.placeLeaves(world, random, config, blockpos, i, leaves, l, treeNode.isDoubleTrunk(), mutable);
			// Starting from 0 with a large cap, layers get radii 0, 1, 0, 1, 2, 1, 2, 3, 1, 2, 3,
			// 4. After the first reset, k is 1, so later drops restart at 1 rather than 0.
			if (i >= j)
			{
				i = k;
				k = 1;
				j = Math.min(j + 1, radius + treeNode.getRadius());
			}
			else
			{
				++i;
			}
		}

	}

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int dy, int dz, int radius, boolean doubleTrunk)
	{
		return dx == radius && dz == radius && radius > 0;
	}

	@Override
	public int foliageHeight(Random random, int treeHeight, TreeConfiguration config)
	{
		// Tree height 10 with a trunk sample of 8 gives 2, which is raised to 4.
		return Math.max(4, treeHeight - this.trunkHeight.sample(random));
	}

	public RandomSpreadFoliagePlacer(IntProvider radius, IntProvider offset, IntProvider trunkHeight)
	{
		super(radius, offset);
		this.trunkHeight = trunkHeight;
	}

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.RANDOM_SPREAD;
	}
}
