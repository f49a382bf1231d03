/*
 * Builds a blob canopy whose layers narrow as y rises. placeFoliage walks from the sampled offset
 * down to offset - foliageHeight and sets a radius for each layer. The inherited placeLeaves then
 * fills each layer. The fixed height field is used as the foliage height. blobCodec serializes
 * height together with the shared radius and offset fields, and subclasses reuse it.
 */
package game.entity;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class BlobFoliagePlacer extends FoliagePlacer
{
	/**
	 * Returned unchanged by foliageHeight; the codec only accepts values from 0 to 16.
	 */
	protected final int height;
    public static final Codec<BlobFoliagePlacer> BLOB_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return blobCodec(builder).apply(builder, BlobFoliagePlacer::new);
    });

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk)
	{
		// Only the outer corner cell, where both folded distances equal radius, can be dropped. On
		// layer y = 0 it is always dropped; on other layers it is dropped on a coin flip.
		return dx == radius && dz == radius && (random.nextInt(2) == 0 || y == 0);
	}

	public BlobFoliagePlacer(IntProvider radius, IntProvider offset, int height)
	{
		super(radius, offset);
		this.height = height;
	}

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.BLOB;
	}

	@Override
	public int foliageHeight(Random random, int treeHeight, TreeConfiguration config)
	{
		return this.height;
	}

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		// The "- y / 2" part makes for a pyramid shape here.
		for (int i = offset; i >= offset - foliageHeight; --i)
		{
			// Java integer division truncates toward zero, so -3 / 2 is -1. With radius 2 and
			// attachment radius 0, layers y = 1, 0, -1, -2, -3 get radii 1, 1, 1, 2, 2. The clamp
			// at 0 keeps radii on high layers from going negative.
			int j = Math.max(radius + treeNode.getRadius() - 1 - i / 2, 0);
			this.placeLeaves(world, random, config, treeNode.getPos(), j, leaves, i, treeNode.isDoubleTrunk(), mutable);
		}
	}

	/**
	 * Extends foliageCodec's radius and offset fields with a required height in the range 0 to 16.
	 * Each subclass applies the result to its own three-argument constructor.
	 */
	protected static <P extends BlobFoliagePlacer> Products.P3<RecordCodecBuilder.Mu<P>, IntProvider, IntProvider, Integer> blobCodec(RecordCodecBuilder.Instance<P> builder)
	{
		return foliageCodec(builder).and(Codec.intRange(0, 16).fieldOf("height").forGetter((blobPlacer) ->
		{
			return blobPlacer.height;
		}));
	}
}
