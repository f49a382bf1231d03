/*
 * Builds a debug world: a barrier floor at y 60 and, at y 70, a grid with one block state on each
 * odd x/z column. The layout is fixed and does not depend on the seed. fillChunk walks the 16 by
 * 16 columns of a chunk and asks blockStateAt which state belongs in each column. The noise,
 * surface and feature stages do nothing.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class DebugChunkGenerator extends ChunkGenerator {
    /**
     * Serializes only the biome registry; decoding rebuilds the generator from it through the
     * constructor.
     */
    public static final Codec<DebugChunkGenerator> CODEC = RegistryCodecs.registryLookup(Registry3.biomeRegistryKey).xmap(DebugChunkGenerator::new, DebugChunkGenerator::getBlockHolder).stable().codec();
    protected static final BlockStateImpl airState = Blocks2.air.getDefaultState();
    protected static final BlockStateImpl barrierState = Blocks2.barrier.getDefaultState();
    /**
     * Flattens every state of every registered block into one list, whose index is the grid slot.
     */
    private static final List<BlockStateImpl> blockStates = StreamSupport.stream(Registry3.blocks.spliterator(), false).flatMap(block -> block.getStateManager().getStates().stream()).collect(Collectors.toList());
    /**
     * Grid side length is the rounded-up square root of the state count, e.g. 20 states give
     * ceil(4.47) = 5.
     */
    private static final int gridWidth = MathHelper.ceil(MathHelper.sqrt(blockStates.size()));
    /**
     * Rows needed to hold all states at that width, e.g. ceil(20 / 5) = 4.
     */
    private static final int gridHeight = MathHelper.ceil((float)blockStates.size() / (float)gridWidth);
    private final Registry3<Biome> blockHolder;

    public DebugChunkGenerator(Registry3<Biome> biomeRegistry) {
        super(new FixedBiomeSource(biomeRegistry.getOrThrow(BiomeKeys.plains)), new StructureSettings(false));
        this.blockHolder = biomeRegistry;
    }

    @Override
    protected Codec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    @Override
    public ChunkGenerator withSeed(long seed) {
        // The output ignores the seed, so the same instance is reused.
        return this;
    }

    @Override
    public void fillChunk(GenerationRegion chunkCache, StructureLookup structures) {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        // The value is shifted left by 4 below, so it is treated as a chunk index and becomes a
        // block coordinate.
        int i = chunkCache.getMinX();
        int j = chunkCache.getMinZ();

        for(int k = 0; k < 16; ++k) {
            for(int l = 0; l < 16; ++l) {
                int i1 = (i << 4) + k;
                int j1 = (j << 4) + l;
                chunkCache.set(mutablePos.set(i1, 60, j1), barrierState, 2);
                BlockStateImpl blockstate = blockStateAt(i1, j1);
                if (blockstate != null) {
                    chunkCache.set(mutablePos.set(i1, 70, j1), blockstate, 2);
                }
            }
        }

    }

    @Override
    public void addFeatures(long seed, BiomeLookup biomeSource, ChunkAccess chunk, Light.LightLayer layer) {
    }

    @Override
    public void fillFromNoise(WorldView world, StructureLookup structures, ChunkAccess chunk) {
    }

    @Override
    public void buildSurface(GenerationRegion chunkCache, ChunkAccess chunk) {
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type) {
        return 0;
    }

    @Override
    public BlockCollisionView getBaseColumn(int x, int z) {
        // An empty column, so no block is reported for any height.
        return new ArrayBlockReader(new BlockStateImpl[0]);
    }

    // Lays out every block state on a grid, one per odd x/z coordinate.
    public static BlockStateImpl blockStateAt(int x, int z) {
        BlockStateImpl blockstate = airState;
        // Negative, zero and even coordinates stay air, which leaves a one-block gap between
        // states.
        if (x > 0 && z > 0 && x % 2 != 0 && z % 2 != 0) {
            x /= 2;
            z /= 2;
            // The bounds allow x equal to gridWidth; the size check below still keeps the index
            // inside the list.
            if (x <= gridWidth && z <= gridHeight) {
                // Example: world x 5, z 3 become 2 and 1; with gridWidth 5 this picks state 2 * 5
                // + 1 = 11.
                int i = MathHelper.abs(x * gridWidth + z);
                if (i < blockStates.size()) {
                    blockstate = blockStates.get(i);
                }
            }
        }

        return blockstate;
    }

    public Registry3<Biome> getBlockHolder() {
        return this.blockHolder;
    }
}
