/*
 * Registers a structure whose start adds one WitchHutPiece per chunk, placed at that chunk's
 * corner in block coordinates, and then fits its bounding box around the piece. The feature also
 * reports fixed witch and cat spawn lists, and the getters return the shared immutable lists as
 * they are.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.List;

public class WitchHutFeature extends StructureFeature<NoFeatureConfig> {
    private static final List<MobSpawnSettings.SpawnEntry> monsterSpawns = ImmutableList.of(new MobSpawnSettings.SpawnEntry(EntityType.WITCH, 1, 1, 1));
    private static final List<MobSpawnSettings.SpawnEntry> creatureSpawns = ImmutableList.of(new MobSpawnSettings.SpawnEntry(EntityType.CAT, 1, 1, 1));

    @Override
    public List<MobSpawnSettings.SpawnEntry> getMonsterSpawns() {
        return monsterSpawns;
    }

    @Override
    public List<MobSpawnSettings.SpawnEntry> getCreatureSpawns() {
        return creatureSpawns;
    }

    @Override
    public StructureFeature.WorkerFactory<NoFeatureConfig> getStructureFactory() {
        return Start::new;
    }

    public WitchHutFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }

    public static class Start extends PieceStart<NoFeatureConfig> {
        @Override
        public void generate(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, StructureManager structureManager, int i, int j, Biome biome, NoFeatureConfig config) {
            // Chunk coordinates times 16 give the chunk's lowest block x and z; for example, chunk
            // (3, -2) starts the piece at x 48, z -32.
            WitchHutPiece witchHutPiece = new WitchHutPiece(this.random, i * 16, j * 16);
            this.pieces.add(witchHutPiece);
            // This must come after the piece is added so that the start's box covers it.
            this.recalculateBoundingBox();
        }

        public Start(StructureFeature<NoFeatureConfig> feature, int i, int j, MutableBoundingBox boundingBox2, int k, long l) {
            super(feature, i, j, boundingBox2, k, l);
        }
    }
}
