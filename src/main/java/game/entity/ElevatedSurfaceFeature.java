/*
 * Defines a structure that appears only where the terrain is at least 60 high at four points
 * around the chunk centre. isFeatureChunk and Start.postProcess both call lowestCornerHeight,
 * which picks a rotation from a Random seeded only by the chunk coordinates, so for a given chunk
 * both calls sample the same four points. postProcess checks the height again, then has
 * ElevatedSurfacePieces add pieces at the chunk centre at that height, with a rotation drawn from
 * the start's own random. It then recomputes the bounding box.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

public class ElevatedSurfaceFeature extends StructureFeature<NoFeatureConfig> {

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
        return lowestCornerHeight(chunkX, chunkZ, chunkGenerator) >= 60;
    }

    static int lowestCornerHeight(int chunkX, int chunkZ, ChunkGenerator chunkGenerator) {
        // The seed is computed in int arithmetic and may wrap before widening to long, but it
        // depends only on the chunk coordinates, so the same chunk always yields the same
        // rotation.
        BlockRotation rotation = BlockRotation.pickRandom(new Random((long)(chunkX + chunkZ * 10387313)));
        int i = 5;
        int j = 5;
        // The offsets choose which 5-block square next to the centre is sampled: no rotation gives
        // (5, 5), clockwise 90 gives (-5, 5), 180 gives (-5, -5), and counterclockwise 90 gives
        // (5, -5).
        if (rotation == BlockRotation.CLOCKWISE_90) {
            i = -5;
        } else if (rotation == BlockRotation.CLOCKWISE_180) {
            i = -5;
            j = -5;
        } else if (rotation == BlockRotation.COUNTERCLOCKWISE_90) {
            j = -5;
        }
        // This is block 7 within the chunk on each axis: chunk 2 gives x 39, and with a 180
        // rotation the samples are taken at x 39 and 34.
        int k = (chunkX << 4) + 7;
        int l = (chunkZ << 4) + 7;
        int i1 = chunkGenerator.getBaseHeight(k, l, Heightmap.Types.WORLD_SURFACE_WG);
        int j1 = chunkGenerator.getBaseHeight(k, l + j, Heightmap.Types.WORLD_SURFACE_WG);
        int k1 = chunkGenerator.getBaseHeight(k + i, l, Heightmap.Types.WORLD_SURFACE_WG);
        int l1 = chunkGenerator.getBaseHeight(k + i, l + j, Heightmap.Types.WORLD_SURFACE_WG);
        // Taking the minimum of the four heights means one low corner is enough to fail the 60
        // threshold.
        return Math.min(Math.min(i1, j1), Math.min(k1, l1));
    }

    @Override
    protected boolean skipsBiomeCheck() {
        return false;
    }

    @Override
    public WorkerFactory<NoFeatureConfig> getStartFactory() {
        return ElevatedSurfaceFeature.Start::new;
    }

    public ElevatedSurfaceFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }

    public static class Start extends PieceStart<NoFeatureConfig> {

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
            BlockRotation rotation = BlockRotation.pickRandom(this.random);
            int k = ElevatedSurfaceFeature.lowestCornerHeight(i, j, chunkgenerator);
            if (k >= 60) {
                // Pieces are anchored at block 8 within the chunk on each axis, one past the
                // sampling centre, at the lowest sampled height. When the height is below 60, no
                // pieces are added and the bounding box is left unchanged.
                BlockPos blockpos = new BlockPos(i * 16 + 8, k, j * 16 + 8);
                ElevatedSurfacePieces.addPieces(structuremanager, blockpos, rotation, this.pieces, this.random);
                this.recalculateBoundingBox();
            }

        }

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
    }
}
