/*
 * Base of trunk placers. It stores three height parameters shared by every kind and serializes by
 * dispatching on each placer's type(). It also gives subclasses helpers that set blocks without
 * neighbour updates while growing the tree's bounding box; placeTrunk implementations call these
 * helpers and return the points where foliage attaches.
 */
package game.entity;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Places a tree's trunk: its height is the base height plus two random parts, and placing it
 * gives the points where foliage grows.
 */
public abstract class TrunkPlacer2 {
    public static final Codec<TrunkPlacer2> CODEC = Registry3.TRUNK_PLACER.dispatch(TrunkPlacer2::type, TrunkPlacerType::codec);
    protected final int baseHeight;
    protected final int heightRandA;
    protected final int heightRandB;

    protected static <P extends TrunkPlacer2> Products.P3<RecordCodecBuilder.Mu<P>, Integer, Integer, Integer> baseCodec(RecordCodecBuilder.Instance<P> instance) {
        // Decoding rejects values outside these ranges: the base 0–32 and each random part 0–24,
        // so tree heights span at most 0 to 80.
        return instance.group(Codec.intRange(0, 32).fieldOf("base_height").forGetter((placer) -> {
            return placer.baseHeight;
        }), Codec.intRange(0, 24).fieldOf("height_rand_a").forGetter((placer) -> {
            return placer.heightRandA;
        }), Codec.intRange(0, 24).fieldOf("height_rand_b").forGetter((placer) -> {
            return placer.heightRandB;
        }));
    }

    public TrunkPlacer2(int baseHeight, int heightRandA, int heightRandB) {
        this.baseHeight = baseHeight;
        this.heightRandA = heightRandA;
        this.heightRandB = heightRandB;
    }

    protected abstract TrunkPlacerType<?> type();

    public abstract List<FoliagePlacer.FoliageAttachment> placeTrunk(ChunkFilterSet level, Random random, int height, BlockPos startPos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config);

    public int getTreeHeight(Random random) {
        // Always draws twice, a then b, so a seeded Random advances the same way even when a part
        // is 0; base 4, a 2 and b 0 give a height of 4 to 6.
        return this.baseHeight + random.nextInt(this.heightRandA + 1) + random.nextInt(this.heightRandB + 1);
    }

    protected static void setDirtAt(ChunkFilterSet level, BlockPos pos) {
        // Only the block changes here: the box is not grown and the position is not recorded.
        TreeFeature.setBlockStateWithoutUpdatingNeighbors(level, pos, Blocks2.dirt.getDefaultState());
    }

    protected static void setBlock(ChunkFilterSet level, BlockPos pos, BlockStateImpl state, MutableBoundingBox box) {
        TreeFeature.setBlockStateWithoutUpdatingNeighbors(level, pos, state);
        // Grows box by the single block at pos, so after a trunk is placed the box covers every
        // log.
        box.encapsulate(new MutableBoundingBox(pos, pos));
    }

    protected static void placeLogs(ChunkFilterSet level, Random random, BlockPos pos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
        // This static form discards whether the log was placed; placeLog returns that result.
        tryPlaceLog(level, random, pos, logPositions, box, config);
    }

    /**
     * Places a log where the tree may grow, and records it; false where it may not.
     */
    protected boolean placeLog(ChunkFilterSet level, Random random, BlockPos pos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
        return tryPlaceLog(level, random, pos, logPositions, box, config);
    }

    private static boolean tryPlaceLog(ChunkFilterSet level, Random random, BlockPos pos, Set<BlockPos> logPositions, MutableBoundingBox box, TreeConfiguration config) {
        // Where this check fails, nothing is placed or recorded and the box stays as it was.
        if (TreeFeature.isReplaceableOrLeaves(level, pos)) {
            setBlock(level, pos, config.trunkProvider.getState(random, pos), box);
            // Set keys must not change after insertion, so the immutable form is stored instead of
            // pos, which a caller may reuse.
            logPositions.add(pos.toImmutable());
            return true;
        } else {
            return false;
        }
    }
}
