/*
 * Provides the shared machinery for placing a tree's leaves. A caller samples a radius through
 * getRandomRadius and a height through getFoliageHeight, then calls createFoliage with a
 * FoliageAttachment. createFoliage samples the vertical offset and passes everything to the
 * subclass's placeFoliage. placeFoliage calls placeLeaves once per horizontal layer. placeLeaves
 * scans a square, consults shouldSkipLocation (which folds coordinates into distances for
 * isInvalidForLeaves), and records each placed leaf in the world, the leaf set and the bounding
 * box.
 */
package game.entity;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

public abstract class FoliagePlacer
{
    /**
     * Encodes any placer by writing its type() and delegating to that type's codec; decoding
     * chooses the codec from the stored type.
     */
    public static final Codec<FoliagePlacer> CODEC = Registries.FOLIAGE_PLACER_TYPE.dispatch(FoliagePlacer::type, FoliagePlacerType::codec);
	/**
	 * Sampled by getRandomRadius, which getFoliageOffset also calls.
	 */
	protected final IntProvider radius;
	/**
	 * Sampled on every createFoliage call to produce the vertical offset passed to placeFoliage.
	 */
	protected final IntProvider offset;

	protected abstract boolean isInvalidForLeaves(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk);

	private int getRandomOffset(Random random)
	{
		return this.offset.sample(random);
	}

	protected void placeLeaves(ChunkFilterSet world, Random random, TreeConfiguration config, BlockPos pos, int radius, Set<BlockPos> leaves, int offset, boolean doubleTrunk, MutableBoundingBox box)
	{
		// A double trunk spans columns 0 and 1, so the scan is one cell wider on the positive
		// side. Radius 2 scans -2 to 3 instead of -2 to 2.
		int i = doubleTrunk ? 1 : 0;
		BlockPos.MutableBlockPos blockpos$mutable = new BlockPos.MutableBlockPos();

		for (int j = -radius; j <= radius + i; ++j)
		{
			for (int k = -radius; k <= radius + i; ++k)
			{
				// dx, dz and the layer offset are all relative to pos; each subclass decides which
				// cells stay empty.
				if (!this.shouldSkipLocation(random, j, offset, k, radius, doubleTrunk))
				{
					blockpos$mutable.setWithOffset(pos, j, offset, k);

					// Only positions accepted by TreeFeature.isReplaceableOrLeaves are written.
					// The leaf state is chosen for each position by config.foliageProvider.
					if (TreeFeature.isReplaceableOrLeaves(world, blockpos$mutable))
					{
						world.setBlock(blockpos$mutable, config.foliageProvider.getState(random, blockpos$mutable), 19);
						// Grows the caller's bounding box so it contains each leaf actually
						// placed.
						box.encapsulate(new MutableBoundingBox(blockpos$mutable, blockpos$mutable));
						// The set stores a toImmutable result rather than the mutable position,
						// because the loop keeps overwriting that position.
						leaves.add(blockpos$mutable.toImmutable());
					}
				}
			}
		}

	}

	protected boolean shouldSkipLocation(Random random, int dx, int y, int dz, int radius, boolean doubleTrunk)
	{
		int i;
		int j;
		if (doubleTrunk)
		{
			// Folds each coordinate into its distance from the nearer trunk column, 0 or 1. So dx
			// = -2 and dx = 3 both become 2. For a single trunk, plain absolute values are used.
			// Either way, isInvalidForLeaves only sees non-negative distances.
			i = Math.min(Math.abs(dx), Math.abs(dx - 1));
			j = Math.min(Math.abs(dz), Math.abs(dz - 1));
		}
		else
		{
			i = Math.abs(dx);
			j = Math.abs(dz);
		}

		return this.isInvalidForLeaves(random, i, y, j, radius, doubleTrunk);
	}

	public void createFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, MutableBoundingBox mutable)
	{
		// The offset is drawn here, separately from the radius and height the caller already
		// chose, so each call gets a new sample.
		this.placeFoliage(world, random, config, maxFreeTreeHeight, treeNode, foliageHeight, radius, leaves, this.getRandomOffset(random), mutable);
	}

	public abstract int foliageHeight(Random random, int treeHeight, TreeConfiguration config);

	public int getFoliageHeight(Random random, int treeHeight, TreeConfiguration config)
	{
		return this.foliageHeight(random, treeHeight, config);
	}

	public int getFoliageOffset(Random random, int height)
	{
		// Returns a sampled radius, not the offset field. It follows any subclass override of
		// getRandomRadius.
		return this.getRandomRadius(random, height);
	}

	public FoliagePlacer(IntProvider radius, IntProvider offset)
	{
		this.radius = radius;
		this.offset = offset;
	}

	public int getRandomRadius(Random random, int height)
	{
		return this.radius.sample(random);
	}

	protected abstract void placeFoliage(ChunkFilterSet world, Random random, TreeConfiguration config, int maxFreeTreeHeight, FoliageAttachment treeNode, int foliageHeight, int radius, Set<BlockPos> leaves, int offset, MutableBoundingBox mutable);

	protected abstract FoliagePlacerType<?> type();

	protected static <P extends FoliagePlacer> Products.P2<RecordCodecBuilder.Mu<P>, IntProvider, IntProvider> foliageCodec(RecordCodecBuilder.Instance<P> builder)
	{
		// Both shared fields use IntProvider.of(0, 8, 8) as their codec. Subclass codecs either
		// add fields with and(...) or apply this pair directly.
		return builder.group(IntProvider.of(0, 8, 8).fieldOf("radius").forGetter((blobPlacer) ->
		{
			return blobPlacer.radius;
		}), IntProvider.of(0, 8, 8).fieldOf("offset").forGetter((blobPlacer) ->
		{
			return blobPlacer.offset;
		}));
	}

	/**
	 * Describes one foliage cluster: its centre position, an extra radius that several placers add
	 * to the sampled one, and whether the trunk is two blocks wide.
	 */
	public static final class FoliageAttachment
	{
		private final boolean doubleTrunk;
		private final BlockPos pos;
		private final int radius;

		public FoliageAttachment(BlockPos pos, int radius, boolean doubleTrunk)
		{
			this.pos = pos;
			this.radius = radius;
			this.doubleTrunk = doubleTrunk;
		}

		public BlockPos getPos()
		{
			return this.pos;
		}

		public boolean isDoubleTrunk()
		{
			return this.doubleTrunk;
		}

		public int getRadius()
		{
			return this.radius;
		}
	}
}
