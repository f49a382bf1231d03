/*
 * Defines a guardian-spawning structure that may start only where every biome near the chunk
 * accepts it as a start and every biome in a wider area is ocean or river. The start builds a
 * single piece offset from its chunk with a random horizontal facing. A flag records whether that
 * piece was built, so post-processing can rebuild it when placement never ran on this start
 * object.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Random;

public class OceanRuinFeature extends StructureFeature<NoFeatureConfig> {
    private static final List<MobSpawnSettings.SpawnEntry> SPAWNS = ImmutableList.of(new MobSpawnSettings.SpawnEntry(EntityType.GUARDIAN, 1, 2, 4));

    public OceanRuinFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }

    @Override
    public List<MobSpawnSettings.SpawnEntry> getSpawns() {
        return SPAWNS;
    }

    @Override
    public WorkerFactory<NoFeatureConfig> workerFactory() {
        return OceanRuinStart::new;
    }

    @Override
    protected boolean isValidLocation(ChunkGenerator chunkGenerator, BiomeSource biomeSource, long worldSeed, WorldgenRandom random, int chunkX, int chunkZ, Biome biome, ChunkPos chunkPos, NoFeatureConfig config) {
        // Both scans sample around block 9 of the chunk at sea level, so chunkX 2 gives x 41; the
        // first uses radius 16 and the second radius 29.
        for (Biome other : biomeSource.getBiomesWithin(chunkX * 16 + 9, chunkGenerator.getSeaLevel(), chunkZ * 16 + 9, 16)) {
            if (!other.getGenerationSettings().isValidStart(this)) return false;
        }

        for (Biome other : biomeSource.getBiomesWithin(chunkX * 16 + 9, chunkGenerator.getSeaLevel(), chunkZ * 16 + 9, 29)) {
            if (other.getBiomeCategory() != Biome.BiomeCategory.OCEAN && other.getBiomeCategory() != Biome.BiomeCategory.RIVER)
                return false;
        }

        return true;
    }

    @Override
    protected boolean isSpawnRestricted() {
        return false;
    }

    public static class OceanRuinStart extends PieceStart<NoFeatureConfig> {
        /**
         * Starts false for each new start object and is set only by addPiece.
         */
        private boolean generated;

        @Override
        public void postProcessPieces(GeneratorLevel world, StructureLookup structureLookup, ChunkGenerator chunkGenerator, Random random, MutableBoundingBox box, ChunkPos chunkPos) {
            if (!this.generated) {
                // Clearing first leaves only the single piece that addPiece adds.
                this.pieces.clear();

                this.addPiece(this.getChunkX(), this.getChunkZ());
            }

            super.postProcessPieces(world, structureLookup, chunkGenerator, random, box, chunkPos);
        }

        @Override
        public void place(RegistryAccess registryAccess, ChunkGenerator generator, StructureManager manager, int chunkX, int chunkZ, Biome biome, NoFeatureConfig config) {
            this.addPiece(chunkX, chunkZ);
        }

        public OceanRuinStart(StructureFeature<NoFeatureConfig> carver, int chunkX, int chunkZ, MutableBoundingBox box, int references, long seed) {
            super(carver, chunkX, chunkZ, box, references, seed);
        }

        private void addPiece(int chunkX, int chunkZ) {
            // The piece origin lies 29 blocks back from the chunk corner on both axes, so chunkX 2
            // gives x 3.
            int x = chunkX * 16 - 29;
            int z = chunkZ * 16 - 29;
            // The facing is drawn from this.random before the piece is built, so it follows the
            // start's own random sequence.
            Direction2 direction = Direction2.Plane.HORIZONTAL.getRandomDirection(this.random);

            this.pieces.add(new WoodlandMansionPieces.MansionGenerator(this.random, x, z, direction));
            this.recalculateBoundingBox();
            this.generated = true;
        }
    }
}
