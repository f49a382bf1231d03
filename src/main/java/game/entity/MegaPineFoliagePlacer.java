/*
 * Places a tall conical crown that widens toward the bottom. placeFoliage walks upward from
 * foliageHeight below the anchor (shifted by the sampled offset) to the anchor itself. Each layer
 * is placed at its own absolute y with layer offset 0. A layer is sometimes widened by one to
 * break up runs of equal radius. The crown height is sampled anew for every tree.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class MegaPineFoliagePlacer extends FoliagePlacer
{
	/**
	 * Sampled by foliageHeight to give the number of layers below the anchor.
	 */
	private final IntProvider crownHeight;
    public static final Codec<MegaPineFoliagePlacer> MEGA_PINE_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return foliageCodec(builder).and(IntProvider.of(0, 16, 8).fieldOf("crown_height").forGetter((placer) ->
        {
            return placer.crownHeight;
        })).apply(builder, MegaPineFoliagePlacer::new);
    });

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.MEGA_PINE;
	}

	public MegaPineFoliagePlacer(IntProvider radius, IntProvider offset, IntProvider crownHeight)
	{
		super(radius, offset);
		this.crownHeight = crownHeight;
	}

	@Override
	public int foliageHeight(Random random, int treeHeight, TreeConfiguration config)
	{
		return this.crownHeight.sample(random);
	}

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		BlockPos blockpos = treeNode.getPos();
		int i = 0;

		// Runs bottom to top, so i always holds the radius of the layer just below.
		for (int j = blockpos.getY() - foliageHeight + offset; j <= blockpos.getY() + offset; ++j)
		{
			int k = blockpos.getY() - j;
			// k is how far this layer sits below the anchor's y, so the extra radius grows toward
			// the bottom. With foliageHeight 4, radius 1, attachment radius 0 and offset 0: k = 4
			// gives 1 + floor(3.5) = 4, and k = 2 gives 1 + floor(1.75) = 2.
			int l = radius + treeNode.getRadius() + MathHelper.floor((float)k / (float)foliageHeight * 3.5F);
			int i1;
			// A layer below the anchor gets one extra ring when it sits at an even y and its
			// radius equals the radius of the layer under it.
			if (k > 0 && l == i && (j & 1) == 0)
			{
				i1 = l + 1;
			}
			else
			{
				i1 = l;
			}

			// Each layer is centred at its own height j, which is why the layer offset passed in
			// is always 0.
			this.placeLeaves(world, random, config, new BlockPos(blockpos.getX(), j, blockpos.getZ()), i1, leaves, 0, treeNode.isDoubleTrunk(), mutable);
			// Stores the radius before widening, so a widened layer does not affect the next
			// comparison.
			i = l;
		}

	}

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int dy, int dz, int radius, boolean doubleTrunk)
	{
		if (dx + dz >= 7)
		{
			return true;
		}
		else
		{
			return dx * dx + dz * dz > radius * radius;
		}
	}
}
