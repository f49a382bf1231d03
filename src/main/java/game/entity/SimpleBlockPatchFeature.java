/*
 * Looks for one column of the chunk containing pos where a chorusFlower can go. It places the
 * flower there, fills a loot table at that spot, and sets chorusRoot on each horizontal neighbour
 * where it can survive. Columns are tried in random order, and the first usable one ends the call
 * with true. If none qualify, nothing changes and it returns false.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class SimpleBlockPatchFeature extends Feature<NoFeatureConfig>
{
    public SimpleBlockPatchFeature(Codec<NoFeatureConfig> codec)
    {
        super(codec);
    }

    @Override
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos, NoFeatureConfig config)
    {
        ChunkPos chunkpos = new ChunkPos(pos);
        // Both axis ranges cover the chunk's min through max coordinate inclusive and are shuffled
        // separately. Each x is tried with all z values before the next x.
        List<Integer> list = IntStream.rangeClosed(chunkpos.getMinX(), chunkpos.getMaxX()).boxed().collect(Collectors.toList());
        Collections.shuffle(list, random);
        List<Integer> list1 = IntStream.rangeClosed(chunkpos.getMinZ(), chunkpos.getMaxZ()).boxed().collect(Collectors.toList());
        Collections.shuffle(list1, random);
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (Integer integer : list)
        {
            for (Integer integer1 : list1)
            {
                // Only x and z matter here. The heightmap transform supplies y, the
                // MOTION_BLOCKING_NO_LEAVES height.
                mutablePos.set(integer, 0, integer1);
                BlockPos blockpos = level.transform(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, mutablePos);

                // A column is used when its surface spot is empty or its block has an empty
                // collision shape. Otherwise the next column is tried.
                if (!level.isBlockEmpty(blockpos) && !level.getBlockState(blockpos).getCollisionShape(level, blockpos).isEmpty())
                {
                    continue;
                }

                level.setBlockStateDefault(blockpos, Blocks2.chorusFlower.getDefaultState(), 2);
                // Runs after the flower is set, using the same random.
                LootTableTileEntity.fillLootTable(level, random, blockpos, LootTableIds.chorusPlantLoot);
                BlockStateImpl blockstate = Blocks2.chorusRoot.getDefaultState();

                for (Direction2 direction : Direction2.Plane.HORIZONTAL)
                {
                    BlockPos blockpos1 = blockpos.offset(direction);

                    // Each side is checked on its own, so any subset of the horizontal neighbours
                    // may get a root.
                    if (blockstate.canSurvive(level, blockpos1))
                    {
                        level.setBlockStateDefault(blockpos1, blockstate, 2);
                    }
                }

                return true;
            }
        }

        return false;
    }
}
