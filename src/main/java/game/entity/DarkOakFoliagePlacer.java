/*
 * Places a flat, wide dark-oak canopy around the attachment point, raised by the sampled offset.
 * placeFoliage ignores foliageHeight and fills a fixed set of layers relative to that anchor. It
 * uses more layers and wider radii for a double trunk than for a single trunk. Corners are trimmed
 * per layer by shouldSkipLocation and isInvalidForLeaves.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class DarkOakFoliagePlacer extends FoliagePlacer
{
    public static final Codec<DarkOakFoliagePlacer> DARK_OAK_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return foliageCodec(builder).apply(builder, DarkOakFoliagePlacer::new);
    });

	@Override
	protected boolean shouldSkipLocation(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk)
	{
		// Checks the raw dx and dz, before the base class folds them. On layer 0 of a double-trunk
		// crown, it drops every cell where both coordinates are -radius or at least radius. Since
		// placeLeaves scans from -radius to radius + 1, that covers the outermost columns.
		if (y == 0 && doubleTrunk && (dx == -radius || dx >= radius) && (dz == -radius || dz >= radius))
		{
			return true;
		}
		else
		{
			return super.shouldSkipLocation(random, dx, y, dz, radius, doubleTrunk);
		}
	}

	@Override
	public int foliageHeight(Random random, int treeHeight, TreeConfiguration config)
	{
		// Constant, and placeFoliage below never reads its foliageHeight argument.
		return 4;
	}

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.DARK_OAK;
	}

	public DarkOakFoliagePlacer(IntProvider radius, IntProvider offset)
	{
		super(radius, offset);
	}

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		// Layers are addressed relative to this raised anchor, so placeLeaves receives fixed layer
		// offsets from -1 to 2 rather than the sampled offset.
		BlockPos blockpos = treeNode.getPos().up(offset);
		boolean doubleTrunk = treeNode.isDoubleTrunk();
		if (doubleTrunk)
		{
			// Double trunk: layers y = -1, 0 and 1 get radii radius + 2, radius + 3 and radius +
			// 2. A fourth layer at y = 2 with the plain radius is added half the time.
			this.placeLeaves(world, random, config, blockpos, radius + 2, leaves, -1, doubleTrunk, mutable);
			this.placeLeaves(world, random, config, blockpos, radius + 3, leaves, 0, doubleTrunk, mutable);
			this.placeLeaves(world, random, config, blockpos, radius + 2, leaves, 1, doubleTrunk, mutable);
			if (random.nextBoolean())
			{
				this.placeLeaves(world, random, config, blockpos, radius, leaves, 2, doubleTrunk, mutable);
			}
		}
		else
		{
			// Single trunk: only two layers, y = -1 at radius + 2 and y = 0 at radius + 1.
			this.placeLeaves(world, random, config, blockpos, radius + 2, leaves, -1, doubleTrunk, mutable);
			this.placeLeaves(world, random, config, blockpos, radius + 1, leaves, 0, doubleTrunk, mutable);
		}

	}

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk)
	{
		// On the single-trunk bottom layer, only the exact outer corner is dropped, where both
		// folded distances equal radius.
		if (y == -1 && !doubleTrunk)
		{
			return dx == radius && dz == radius;
		}
		else
		{
			if (y == 1)
			{
				// Cuts a diagonal on layer 1. With radius 4, cells where dx + dz is above 6 are
				// skipped: (4, 3), (3, 4) and (4, 4) in each quadrant. On every other layer
				// nothing is trimmed.
				return dx + dz > radius * 2 - 2;
			}
			else
			{
				return false;
			}
		}
	}
}
