/*
 * Decides per chunk, by a seeded chance, whether a village-style patch starts, then builds its
 * pieces from one root piece. The patch type from the config chooses the height: MESA patches are
 * shifted so they sit relative to sea level, and other types are raised above ground. PatchType
 * maps each type to its serialized name for the config codec.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public class MesaPatchFeature extends StructureFeature<ProbabilityTypeConfig> {
    public MesaPatchFeature(Codec<ProbabilityTypeConfig> codec) {
        super(codec);
    }

    @Override
    public WorkerFactory<ProbabilityTypeConfig> workerFactory() {
        return MesaPatchFeature.MesaPatchWorker::new;
    }

    @Override
    protected boolean isValidLocation(ChunkGenerator generator, BiomeSource biomeSource, long seed, WorldgenRandom random, int chunkX, int chunkZ, Biome biome, ChunkPos chunkPos, ProbabilityTypeConfig config) {
        // Seeding from the world seed and chunk coordinates makes the decision repeatable for a
        // chunk; with probability 0.3 a chunk is accepted when the draw falls below 0.3.
        random.setLargeFeatureSeed(seed, chunkX, chunkZ);

        double proba = config.probability;

        return random.nextDouble() < proba;
    }

    public static class MesaPatchWorker extends PieceStart<ProbabilityTypeConfig> {
        public MesaPatchWorker(StructureFeature<ProbabilityTypeConfig> carver, int chunkX, int chunkZ, MutableBoundingBox box, int references, long worldSeed) {
            super(carver, chunkX, chunkZ, box, references, worldSeed);
        }

        @Override
        public void place(RegistryAccess registryAccess, ChunkGenerator generator, StructureManager manager, int chunkX, int chunkZ, Biome biome, ProbabilityTypeConfig config) {

            // The root piece starts 2 blocks into the chunk on x and z, so chunkX 3 gives x 50.
            VillagePieces.Village piece = new VillagePieces.Village(0, this.random, (chunkX << 4) + 2, (chunkZ << 4) + 2, config.type);
            this.pieces.add(piece);
            piece.addChildren(piece, this.pieces, this.random);
            // The box must cover every piece before the MESA branch reads maxY and the height from
            // it.
            this.recalculateBoundingBox();

            if (config.type == PatchType.MESA) {
                int target = -5;

                // Example: sea level 63, maxY 80 and height 20 give 63 - 80 + 10 + 5 = -2, so the
                // whole patch drops by 2.
                int offset = generator.getSeaLevel() - this.boundingBox.maxY + this.boundingBox.getYSize() / 2 - -5;

                this.boundingBox.move(0, offset, 0);

                // Each piece moves by the same offset as the box, so the box still encloses them.
                for (BuildingPiece building : this.pieces) {
                    building.move(0, offset, 0);
                }
            } else moveAboveGround(generator.getSeaLevel(), this.random, 10);
        }
    }

    public enum PatchType implements StringIdentifiable {
        NORMAL("normal"), MESA("mesa");

        private static final Map<String, PatchType> BY_NAME = Arrays.stream(values())
                .collect(Collectors.toMap(PatchType::getName, (t) -> t));
        private final String name;

        public String getName() {
            return this.name;
        }

        /**
         * A name not in the map gives null.
         */
        private static PatchType byName(String name) {
            return BY_NAME.get(name);
        }

        /**
         * Ids outside the constant range, such as -1 or 2, fall back to NORMAL.
         */
        public static PatchType byId(int id) {
            return id >= 0 && id < values().length ? values()[id] : NORMAL;
        }

        PatchType(String name) {
            this.name = name;
        }

        public static final Codec<PatchType> CODEC = StringIdentifiable.createCodec(PatchType::values, PatchType::byName);

        @Override
        public String getSerializedName() {
            return this.name;
        }
    }
}
