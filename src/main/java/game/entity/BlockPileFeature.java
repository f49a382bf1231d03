package game.entity;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

// 方块堆特性
public class BlockPileFeature extends StructureFeature<OceanRuinConfig> {

    /**
     * 获得构造工厂
     *
     * @return 构造工厂
     */
    @Override
    public WorkerFactory<OceanRuinConfig> getFactory() {
        return FeatureInstance::new;
    }

    /**
     * 构造
     *
     * @param codec 编解码器
     */
    public BlockPileFeature(Codec<OceanRuinConfig> codec) {
        super(codec);
    }

    // 温度
    public enum Temperature implements StringIdentifiable {
        WARM("warm"),
        COLD("cold");

        /**
         * toMap throws on a duplicate key, so every constant needs a distinct name.
         */
        private static final Map<String, Temperature> BY_NAME = Arrays.stream(values()).collect(
                Collectors.toMap(Temperature::getName, (temperature) -> temperature));
        public static final Codec<Temperature> CODEC = StringIdentifiable.createCodec(Temperature::values,
                Temperature::byName);

        /**
         * 获得反序列化名称
         *
         * @return 反序列化名称
         */
        @Override
        public String getSerializedName() {
            // Returns the same string as getName, so encoding and byName lookup stay consistent.
            return value;
        }

        // 值
        private final String value;

        /**
         * 通过名称获得温度
         *
         * @param name 名称
         * @return 温度
         */
        public static Temperature byName(String name) {
            // Returns null for an unknown name.
            return BY_NAME.get(name);
        }

        /**
         * 构造温度
         *
         * @param value 值
         */
        Temperature(String value) {
            this.value = value;
        }

        /**
         * 获得名称
         *
         * @return 名称
         */
        public String getName() {
            return this.value;
        }

    }

    // 方块堆特性实例
    public static class FeatureInstance extends PieceStart<OceanRuinConfig> {

        /**
         * 放置
         *
         * @param access 注册表访问器
         * @param world 区块生成器
         * @param featureStates 结构管理器
         * @param xPos X
         * @param zPos Z
         * @param biome 生物群系
         * @param config 方块堆配置
         */
        @Override
        public void place(RegistryAccess access, ChunkGenerator world, StructureManager featureStates,
                          int xPos, int zPos, Biome biome, OceanRuinConfig config) {
            // Chunk coordinates times 16 give the chunk's block origin, at a fixed height of 90.
            // For example, chunk (3, -2) gives block (48, 90, -32).
            BlockPos blockpos = new BlockPos(xPos * 16, 90, zPos * 16);
            // The rotation is drawn from the same random before the pieces are added, so moving
            // this call changes the layout produced for a given seed.
            BlockRotation rotation3 = BlockRotation.pickRandom(random);
            BlockPileGenerator.addPieces(featureStates, blockpos, rotation3, pieces, random, config);
            // Must run after addPieces so the box covers every piece just added.
            recalculateBoundingBox();
        }

        /**
         * 构造
         *
         * @param feature 特性
         * @param x X
         * @param z Z
         * @param boundingBox 包围盒
         * @param referenceCount 参照数量
         * @param seed 种子
         */
        public FeatureInstance(StructureFeature<OceanRuinConfig> feature, int x, int z, MutableBoundingBox boundingBox,
                               int referenceCount, long seed) {
            super(feature, x, z, boundingBox, referenceCount, seed);
        }

    }

}
