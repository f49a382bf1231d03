/*
 * Places a spruce top made of three placeLeaves calls, relative to the attachment point raised by
 * the sampled offset. The lowest call sits at -1 - foliageHeight and the next at -foliageHeight,
 * both with ring-corner trimming. The third call sits on the anchor layer, where
 * isInvalidForLeaves keeps a cross shape. foliageHeight always returns 0; when the caller passes
 * that value, the second and third calls both fill y = 0.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class SpruceFoliagePlacer extends FoliagePlacer
{
    public static final Codec<SpruceFoliagePlacer> SPRUCE_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return foliageCodec(builder).apply(builder, SpruceFoliagePlacer::new);
    });

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		boolean doubleTrunk = treeNode.isDoubleTrunk();
		// Every layer below is addressed relative to this raised anchor.
		BlockPos blockpos = treeNode.getPos().up(offset);
		this.placeLeaves(world, random, config, blockpos, radius + treeNode.getRadius(), leaves, -1 - foliageHeight, doubleTrunk, mutable);
		// This layer uses radius - 1 and does not add the attachment radius, unlike the other two.
		this.placeLeaves(world, random, config, blockpos, radius - 1, leaves, -foliageHeight, doubleTrunk, mutable);
		this.placeLeaves(world, random, config, blockpos, radius + treeNode.getRadius() - 1, leaves, 0, doubleTrunk, mutable);
	}

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.SPRUCE;
	}

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk)
	{
		if (y == 0)
		{
			// On the anchor layer, keeps the full axis-aligned cross and the central 3×3 block.
			// For example, (1, 1) and (3, 0) stay, while (2, 1) is skipped.
			return (dx > 1 || dz > 1) && dx != 0 && dz != 0;
		}
		else
		{
			// Other layers lose only their outer corner, and a radius-0 layer is never trimmed.
			return dx == radius && dz == radius && radius > 0;
		}
	}

	public SpruceFoliagePlacer(IntProvider radius, IntProvider offset)
	{
		super(radius, offset);
	}

	@Override
	public int foliageHeight(Random random, int treeHeight, TreeConfiguration config)
	{
		return 0;
	}
}
