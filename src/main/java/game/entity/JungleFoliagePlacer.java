/*
 * Places a jungle canopy that starts as a single block at the sampled offset and widens by one per
 * layer going down. Widening stops at radius plus the attachment radius, and the last layer is one
 * narrower than the one above it. The layer count comes from a sampled height. getRandomRadius
 * adds a random extra to the base radius.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public class JungleFoliagePlacer extends FoliagePlacer
{
    public static final Codec<JungleFoliagePlacer> JUNGLE_CODEC = RecordCodecBuilder.create((builder) ->
    {
        return foliageCodec(builder).and(IntProvider.of(0, 16, 8).fieldOf("height").forGetter((groundFoliage) ->
        {
            return groundFoliage.height;
        })).apply(builder, JungleFoliagePlacer::new);
    });
	/**
	 * Sampled on each foliageHeight call, so the number of layers varies from tree to tree.
	 */
	private final IntProvider height;

	public JungleFoliagePlacer(IntProvider radius, IntProvider offset, IntProvider height)
	{
		super(radius, offset);
		this.height = height;
	}

	@Override
	protected FoliagePlacerType<?> type()
	{
		return FoliagePlacerType.JUNGLE;
	}

	@Override
	protected void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable)
	{
		// Radius for the current layer; it starts at 0, so the top layer is one block.
		int i = 0;

		for (int j = offset; j >= offset - foliageHeight; --j)
		{
			this.placeLeaves(world, random, config, treeNode.getPos(), i, leaves, j, treeNode.isDoubleTrunk(), mutable);
			// With foliageHeight 3 and a cap of 2, layers 0, -1, -2, -3 get radii 0, 1, 2, 1. The
			// step back happens after placing the second-to-last layer.
			if (i >= 1 && j == offset - foliageHeight + 1)
			{
				--i;
			}
			else if (i < radius + treeNode.getRadius())
			{
				++i;
			}
		}

	}

	@Override
	protected boolean isInvalidForLeaves(Random random, int dx, int dy, int dz, int radius, boolean doubleTrunk)
	{
		// A radius-0 layer is never trimmed; otherwise only the outer corner is dropped.
		return dx == radius && dz == radius && radius > 0;
	}

	@Override
	public int getRandomRadius(Random random, int height)
	{
		// Adds a random 0..height to the sampled radius; sampled 2 with height 3 gives 2 to 5.
		// Random.nextInt throws if height + 1 is not positive.
		return super.getRandomRadius(random, height) + random.nextInt(height + 1);
	}

	@Override
	public int foliageHeight(Random random, int treeHeight, TreeConfiguration config)
	{
		return this.height.sample(random);
	}
}
