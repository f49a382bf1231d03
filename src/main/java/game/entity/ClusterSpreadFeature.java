/*
 * Defines a structure that a chunk gets with a 2-in-5 chance from the world-gen random, and
 * supplies the fixed list of mobs that spawn in it. When a start is created, postProcess places a
 * start piece near the chunk's corner and lets it add its first children. It then keeps taking a
 * random piece from the start piece's pending list and expanding it until that list is empty.
 * Last, it recomputes the bounding box from every collected piece and passes the range 48 to 70 to
 * moveInsideBounds.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.List;

public class ClusterSpreadFeature extends StructureFeature<NoFeatureConfig> {

    /**
     * Guava's ImmutableList makes this list unmodifiable, and getSpawnEntries returns this same
     * instance to every caller.
     */
    private static final List<MobSpawnSettings.SpawnEntry> spawnEntries = ImmutableList.of(
        new MobSpawnSettings.SpawnEntry(EntityType.BLAZE, 10, 2, 3),
        new MobSpawnSettings.SpawnEntry(EntityType.ZOMBIFIED_PIGLIN, 5, 4, 4),
        new MobSpawnSettings.SpawnEntry(EntityType.WITHER_SKELETON, 8, 5, 5),
        new MobSpawnSettings.SpawnEntry(EntityType.SKELETON, 2, 5, 5),
        new MobSpawnSettings.SpawnEntry(EntityType.MAGMA_CUBE, 3, 4, 4)
    );

    @Override
    public List<MobSpawnSettings.SpawnEntry> getSpawnEntries() {
        return spawnEntries;
    }

    @Override
    protected boolean isFeatureChunk(
        ChunkGenerator chunkGenerator,
        BiomeSource biomeSource,
        long seed,
        WorldgenRandom random,
        int chunkX,
        int chunkZ,
        Biome biome,
        ChunkPos chunkPos,
        NoFeatureConfig featureConfig
    ) {
        // nextInt(5) yields 0 to 4 and only 0 and 1 pass, so 2 of 5 equal outcomes, 40%; the chunk
        // coordinates, biome and config play no part.
        return random.nextInt(5) < 2;
    }

    @Override
    public WorkerFactory<NoFeatureConfig> getStartFactory() {
        return Start::new;
    }

    public ClusterSpreadFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }

    public static class Start extends PieceStart<NoFeatureConfig> {

        public Start(
            StructureFeature<NoFeatureConfig> structurefeature,
            int i,
            int j,
            MutableBoundingBox mutableboundingbox,
            int k,
            long l
        ) {
            super(structurefeature, i, j, mutableboundingbox, k, l);
        }

        @Override
        public void postProcess(
            RegistryAccess bootstraplevelaccessor,
            ChunkGenerator chunkgenerator,
            StructureManager structuremanager,
            int i,
            int j,
            Biome holder,
            NoFeatureConfig nonefeatureconfiguration
        ) {
            // Shifting left by 4 multiplies by 16 to turn chunk coordinates into block
            // coordinates: chunk 3 gives block 48, so the start piece sits at 50; chunk -1 gives
            // -16, so it sits at -14.
            int k = i << 4;
            int l = j << 4;
            PieceRegistry.StartPiece startPiece = new PieceRegistry.StartPiece(this.random, k + 2, l + 2);
            this.pieces.add(startPiece);
            // The start piece's own children are added first, which fills the pending list the
            // loop below drains.
            startPiece.addChildren(startPiece, this.pieces, this.random);
            // Pieces in startPiece.pendingChildren are expanded in random order, not in insertion order.
            // The loop ends only once that list is empty.
            List<BuildingPiece> list = startPiece.pendingChildren;
            while (!list.isEmpty()) {
                int m = this.random.nextInt(list.size());
                // Removing the piece before expanding it means each pending entry is expanded at
                // most once.
                BuildingPiece structurePiece = list.remove(m);
                structurePiece.addChildren(startPiece, this.pieces, this.random);
            }

            // The box must cover every piece added above before moveInsideBounds shifts the
            // structure, or pieces left outside it would be ignored by the shift.
            this.recalculateBoundingBox();
            this.moveInsideBounds(this.random, 48, 70);
        }
    }
}
