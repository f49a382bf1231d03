/*
 * Places the broad canopy of a giant jungle tree, with layers that widen going down from the
 * sampled offset. A double trunk gets foliageHeight + 1 layers; a single trunk gets two or three.
 * Each layer is a disc, limited along the diagonals by isInvalidForLeaves.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class MegaJungleFoliagePlacer extends FoliagePlacer
{
	/**
	 * Fixed foliage height from the codec, in the range 0 to 16. It only sets the layer count for
	 * double trunks.
	 */
	protected final int height;
    public static final Codec<MegaJungleFoliagePlacer> MEGA_JUNGLE_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return foliageCodec(builder).and(Codec.intRange(0, 16).fieldOf("height").forGetter((placer) ->
        {
            return placer.height;
        })).apply(builder, MegaJungleFoliagePlacer::new);
    });

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		// Layer count is one more than i, since the loop includes both ends. A single trunk gets 2
		// or 3 layers.
		int i = treeNode.isDoubleTrunk() ? foliageHeight : 1 + random.nextInt(2);

		for (int j = offset; j >= offset - i; --j)
		{
			// Radius grows by one per layer going down. With radius 2, attachment radius 0 and
			// offset 0, layers y = 0, -1, -2 get 3, 4, 5.
			int k = radius + treeNode.getRadius() + 1 - j;
			this.placeLeaves(world, random, config, treeNode.getPos(), k, leaves, j, treeNode.isDoubleTrunk(), mutable);
		}

	}

	@Override
	public int foliageHeight(Random random, int treeHeight, TreeConfiguration config)
	{
		return this.height;
	}

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int dy, int dz, int radius, boolean doubleTrunk)
	{
		// Any cell whose folded distances sum to 7 or more is skipped, whatever the radius.
		// Otherwise, cells with dx² + dz² > radius² are skipped. With radius 5, the cell (4, 3)
		// gives 25, which is inside the circle, but it is still dropped because 4 + 3 = 7.
		if (dx + dz >= 7)
		{
			return true;
		}
		else
		{
			return dx * dx + dz * dz > radius * radius;
		}
	}

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.MEGA_JUNGLE;
	}

	public MegaJungleFoliagePlacer(IntProvider radius, IntProvider offset, int height)
	{
		super(radius, offset);
		this.height = height;
	}
}
