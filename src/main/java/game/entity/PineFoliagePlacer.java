/*
 * Places a pine canopy as a cone that narrows going up. It reuses BlobFoliagePlacer's fixed height
 * and codec, but sets its own layer radii and corner trimming.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class PineFoliagePlacer extends BlobFoliagePlacer
{
    public static final Codec<PineFoliagePlacer> PINE_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return blobCodec(builder).apply(builder, PineFoliagePlacer::new);
    });

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk)
	{
		// Unlike the blob rule, no layer has its corners always removed. Each layer's outer corner
		// is dropped on a coin flip.
		return dx == radius && dz == radius && random.nextInt(2) == 0;
	}

	public PineFoliagePlacer(IntProvider radius, IntProvider offset, int height)
	{
		super(radius, offset, height);
	}

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.PINE;
	}

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		for (int i = offset; i >= offset - foliageHeight; --i)
		{
			// Radius rises by one per layer going down. With offset 0, radius 2 and attachment
			// radius 0, layers y = 0, -1, -2 get 1, 2, 3.
			int j = radius + treeNode.getRadius() - 1 - i;
			this.placeLeaves(world, random, config, treeNode.getPos(), j, leaves, i, treeNode.isDoubleTrunk(), mutable);
		}

	}
}
