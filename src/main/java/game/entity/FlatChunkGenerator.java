/*
 * Generates a flat world from a layer list in which array index i is block height y and a null
 * entry means no block. fillFromNoise copies every non-null layer across all 16 by 16 columns of a
 * chunk and updates two heightmaps. getSpawnHeight, getBaseHeight and getBaseColumn read the same
 * layer array to answer height queries without generating anything.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Arrays;

public class FlatChunkGenerator extends ChunkGenerator {
    /**
     * Stores the layer settings under a "settings" field and rebuilds the generator from them.
     */
    public static final Codec<FlatChunkGenerator> CODEC = ColumnSettings.CODEC.fieldOf("settings").xmap(FlatChunkGenerator::new, FlatChunkGenerator::getColumnSettings).codec();
    private final ColumnSettings settings;

    public FlatChunkGenerator(ColumnSettings settings) {
        super(new FixedBiomeSource(settings.buildBiome()), new FixedBiomeSource(settings.getBiome()), settings.getSettings(), 0L);
        this.settings = settings;
    }

    @Override
    protected Codec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    @Override
    public ChunkGenerator withSeed(long seed) {
        // Layers are fixed, so the seed changes nothing.
        return this;
    }

    public ColumnSettings getColumnSettings() {
        return this.settings;
    }

    @Override
    public void buildSurface(GenerationRegion chunkCache, ChunkAccess chunk) {
    }

    @Override
    public void fillFromNoise(WorldView world, StructureLookup structures, ChunkAccess chunk) {
        BlockStateImpl[] blocks = this.settings.getBlocks();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        Heightmap heightmap = chunk.getHeightmap(Heightmap.Types.OCEAN_FLOOR_WG);
        Heightmap heightmap1 = chunk.getHeightmap(Heightmap.Types.WORLD_SURFACE_WG);

        for(int i = 0; i < blocks.length; ++i) {
            BlockStateImpl blockstate = blocks[i];
            if (blockstate != null) {
                for(int x = 0; x < 16; ++x) {
                    for(int z = 0; z < 16; ++z) {
                        chunk.setBlockState(mutablePos.set(x, i, z), blockstate, false);
                        // Both world-generation heightmaps are updated as each block is placed, so
                        // they match the layers without a later rescan.
                        heightmap.update(x, i, z, blockstate);
                        heightmap1.update(x, i, z, blockstate);
                    }
                }
            }
        }

    }

    @Override
    public int getSpawnHeight() {
        BlockStateImpl[] blocks = this.settings.getBlocks();
        for(int y = 0; y < blocks.length; ++y) {
            // A null layer counts as air for the motion-blocking test.
            BlockStateImpl blockstate = blocks[y] == null ? Blocks2.air.getDefaultState() : blocks[y];
            if (!Heightmap.Types.MOTION_BLOCKING.getPredicate().test(blockstate)) {
                // Returns the layer below the first non-blocking one, e.g. stone, dirt, grass,
                // null gives 2; a non-blocking bottom layer gives -1.
                return y - 1;
            }
        }
        // Every layer blocks motion, so the column height is returned.
        return blocks.length;
    }

    @Override
    public void addFeatures(long seed, BiomeLookup biomeSource, ChunkAccess chunk, Light.LightLayer layer) {
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types type) {
        BlockStateImpl[] blocks = this.settings.getBlocks();
        // Scans from the top down and returns one above the highest matching layer, e.g. three
        // matching layers give 3; no match gives 0.
        for(int y = blocks.length - 1; y >= 0; --y) {
            BlockStateImpl blockstate = blocks[y];
            if (blockstate != null && type.getPredicate().test(blockstate)) {
                return y + 1;
            }
        }
        return 0;
    }

    @Override
    public BlockCollisionView getBaseColumn(int x, int z) {
        return new ArrayBlockReader(Arrays.stream(this.settings.getBlocks()).map((state) -> {
            // Null layers become air so the reader gets a state at every height.
            return state == null ? Blocks2.air.getDefaultState() : state;
        }).toArray((size) -> {
            return new BlockStateImpl[size];
        }));
    }
}
