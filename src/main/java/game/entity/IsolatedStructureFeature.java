package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.List;

// 隔离结构特性
public class IsolatedStructureFeature extends RandomSpreadStructureFeature {

    // 生物生成条目容器
    private static final List<MobSpawnSettings.SpawnEntry>
            SPAWN_ENTRIES = ImmutableList.of(new MobSpawnSettings.SpawnEntry(EntityType.WITCH, 1, 1, 1));

    /**
     * 构造
     *
     * @param codec 编解码器
     */
    public IsolatedStructureFeature(Codec<StartPoolConfig> codec) {
        super(codec, 0, true, true);
    }

    /**
     * 附近是否存在结构
     *
     * @param world 区块生成器
     * @param ticks 种子
     * @param random 随机数
     * @param x 区块X
     * @param z 区块Z
     * @return 周围10个区块内是否存在结构
     */
    private boolean hasNearbyStructure(ChunkGenerator world, long ticks, WorldgenRandom random, int x, int z) {
        RandomSpreadConfig randomSpreadConfig = world.getSettings().getConfig(StructureFeature.FEATURE);
        // Without a spread config, no structure counts as nearby.
        if (randomSpreadConfig == null) {
            return false;
        } else {
            // Covers a 21 by 21 chunk window around (x, z), which is 441 chunks.
            for (int i = x - 10; i <= x + 10; ++i) {
                for (int j = z - 10; j <= z + 10; ++j) {
                    ChunkPos chunkpos = StructureFeature.FEATURE.getPotentialFeatureChunk(randomSpreadConfig,
                            ticks, random, i, j);
                    // A structure is nearby when the chunk it picks is the chunk being checked.
                    if (i == chunkpos.chunkX && j == chunkpos.chunkZ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否可放置
     *
     * @param chunkGenerator 区块生成器
     * @param biomeSource 生物群系源
     * @param ticks 种子
     * @param random 随机数
     * @param x 区块X
     * @param z 区块Z
     * @param biome 生物群系
     * @param pos 区块位置
     * @param config 配置
     * @return 是否可放置
     */
    @Override
    protected boolean canPlace(ChunkGenerator chunkGenerator, BiomeSource biomeSource, long ticks,
                               WorldgenRandom random, int x, int z, Biome biome, ChunkPos pos,
                               StartPoolConfig config) {
        // Shifts bind tighter than ^, so this is (x >> 4) ^ ((z >> 4) << 4) ^ ticks. For example,
        // x = 35 and z = 20 give 2 ^ 16 = 18, then ^ ticks.
        random.setSeed(x >> 4 ^ z >> 4 << 4 ^ ticks);
        // The first value is discarded, so the roll below uses the second draw.
        random.nextInt();
        // Passes only when the roll is 0, which is 1 in 5.
        if (random.nextInt(5) != 0) {
            return false;
        } else {
            return !hasNearbyStructure(chunkGenerator, ticks, random, x, z);
        }
    }

    /**
     * 获得生物生成条目容器
     *
     * @return 生物生成条目容器
     */
    @Override
    public List<MobSpawnSettings.SpawnEntry> getSpawnEntries() {
        return SPAWN_ENTRIES;
    }

}
