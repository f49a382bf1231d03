/*
 * Places an acacia-style canopy as a stack of leaf layers, from the sampled offset down to
 * foliageHeight below it. Each layer is filled by the inherited placeLeaves. Cells are kept or
 * dropped by a round-edge test on the folded distances that shouldSkipLocation passes in. Inner
 * layers get one extra ring, so the top and bottom layers are the narrow ones.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class AcaciaFoliagePlacer extends BlobFoliagePlacer
{
    public static final Codec<AcaciaFoliagePlacer> ACACIA_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return blobCodec(builder).apply(builder, AcaciaFoliagePlacer::new);
    });

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk)
	{
		// Tests each cell's centre (dx + 0.5, dz + 0.5) against a circle of the given radius. With
		// radius 2, the cell at (1, 0) gives 2.25 + 0.25 = 2.5 and is kept, while (1, 1) gives 4.5
		// > 4 and is skipped.
		return MathHelper.square((float)dx + 0.5F) + MathHelper.square((float)dz + 0.5F) > (float)(radius * radius);
	}

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.ACACIA;
	}

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		boolean doubleTrunk = treeNode.isDoubleTrunk();
		BlockPos blockpos = treeNode.getPos();

		for (int j = offset; j >= offset - foliageHeight; --j)
		{
			// Only the first layer (offset) and the last layer (offset - foliageHeight) get 0.
			// With offset 0, foliageHeight 2 and radius 2, the layers y = 0, -1, -2 get radii 2,
			// 3, 2.
			int k = j != offset && j != offset - foliageHeight ? 1 : 0;
			this.placeLeaves(world, random, config, blockpos, radius + k, leaves, j, doubleTrunk, mutable);
		}

	}

	public AcaciaFoliagePlacer(IntProvider radius, IntProvider offset, int height)
	{
		super(radius, offset, height);
	}
}
