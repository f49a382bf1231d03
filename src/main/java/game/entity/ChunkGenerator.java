/*
 * Generates the chunks of a dimension from two biome sources, the structure settings and a seed.
 * Subclasses supply terrain filling, the surface, column heights and the codec. The base class
 * runs the carvers of nearby chunks over a chunk and places each biome feature, step by step, with
 * its own reproducible random.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.List;
import java.util.function.Supplier;

/**
 * Generates the chunks of a dimension: the terrain from noise, the surface, the carvings, the
 * features of each biome and the mobs that come with the terrain.
 */
public abstract class ChunkGenerator {
   protected final BiomeSource biomeSource;
   protected final BiomeSource runtimeBiomeSource;
   private final StructureSettings settings;
   private final long seed;

   public ChunkGenerator(BiomeSource biomeSource, StructureSettings settings) {
      // Uses one biome source for both roles and a seed of 0.
      this(biomeSource, biomeSource, settings, 0L);
   }

   public ChunkGenerator(BiomeSource biomeSource, BiomeSource runtimeBiomeSource, StructureSettings settings, long seed) {
      this.biomeSource = biomeSource;
      this.runtimeBiomeSource = runtimeBiomeSource;
      this.settings = settings;
      this.seed = seed;
   }

   protected abstract Codec<? extends ChunkGenerator> codec();

   public abstract ChunkGenerator withSeed(long seed);

   /**
    * Lays the biome's surface blocks over the terrain of the chunk.
    */
   public abstract void buildSurface(GenerationRegion region, ChunkAccess chunk);

   /**
    * Fills the chunk's terrain.
    */
   public abstract void fillFromNoise(WorldView level, StructureLookup structures, ChunkAccess chunk);

   /**
    * The height of the first free block of the column in the generated terrain.
    */
   public abstract int getBaseHeight(int x, int z, Heightmap.Types type);

   /**
    * The blocks of the column in the generated terrain.
    */
   public abstract BlockCollisionView getBaseColumn(int x, int z);

   /**
    * Runs the carvers of the layer that start in this chunk or in one up to 8 chunks away over
    * the chunk.
    */
   public void addFeatures(long seed, BiomeLookup biomes, ChunkAccess chunk, Light.LightLayer layer) {
      // The lookup given to the carvers resolves biomes through this generator's biome source.
      BiomeLookup biomeLookup = biomes.withResolver(this.biomeSource);
      WorldgenRandom random = new WorldgenRandom();
      ChunkPos pos = chunk.getChunkPos();
      // 65536 bits is one for each block of a 16 by 16 by 256 chunk, shared by every carver in
      // this call.
      BitSet carvingMask = new BitSet(65536);
      // Checks a 17 by 17 square of 289 chunks centred on this one, so a carver that starts up to
      // 8 chunks away can still cut into it.
      for (int x = pos.chunkX - 8; x <= pos.chunkX + 8; ++x) {
         for (int z = pos.chunkZ - 8; z <= pos.chunkZ + 8; ++z) {
            // Shifting by 2 turns a chunk coordinate into the 4-block units of noise biomes, so
            // chunk 3 becomes 12.
            List<Supplier<ConfiguredCarver<?>>> carvers = this.biomeSource.getNoiseBiome(x << 2, 0, z << 2).getGenerationSettings().getCarvers(layer);
            for (int i = 0; i < carvers.size(); ++i) {
               ConfiguredCarver<?> carver = carvers.get(i).get();
               // Adding the carver's list index to the seed gives each carver of a chunk its own
               // random sequence, and the same chunk always gets the same one.
               random.setLargeFeatureSeed(seed + (long)i, x, z);
               if (carver.isStartChunk(random, x, z)) {
                  // The carver gets both its start chunk and the chunk being carved, so it can cut
                  // only the part that falls inside.
                  carver.carve(chunk, biomeLookup::getBiomeAt, random, this.getSeaLevel(), x, z, pos.chunkX, pos.chunkZ, carvingMask);
               }
            }
         }
      }
   }

   /**
    * Places the features of the chunk's biome, step by step.
    */
   public void fillChunk(GenerationRegion region, StructureLookup structures) {
      int chunkX = region.getMinX();
      int chunkZ = region.getMinZ();
      // The origin is the chunk's lowest corner in block coordinates, with chunk 2 starting at
      // block 32.
      BlockPos origin = new BlockPos(chunkX << 4, 0, chunkZ << 4);
      // Chunk times four plus two, at height 2, samples the biome near the middle of the chunk.
      Biome biome = this.biomeSource.getNoiseBiome((chunkX << 2) + 2, 2, (chunkZ << 2) + 2);
      WorldgenRandom random = new WorldgenRandom();
      long decorationSeed = random.setDecorationSeed(region.getLevelStorage().getSeed(), origin.getX(), origin.getZ());
      List<List<Supplier<ConfiguredFeature<?, ?>>>> features = biome.getGenerationSettings().getFeatures();
      for (int step = 0; step < features.size(); ++step) {
         int index = 0;
         for (Supplier<ConfiguredFeature<?, ?>> feature : features.get(step)) {
            // The seed is decorationSeed plus the feature index plus 10000 times the step, so
            // feature 3 of step 2 gets decorationSeed + 20003; seeds stay distinct while a step
            // has fewer than 10000 features.
            random.setSeed(decorationSeed + (long)index++ + 10000L * (long)step);
            feature.get().place(region, this, random, origin);
         }
      }
   }

   /**
    * Spawns the mobs that come with new terrain; a generator that makes none spawns nothing.
    */
   public void createBiomeStructures(GenerationRegion region) {
   }

   public List<MobSpawnSettings.SpawnEntry> getMobsAt(Biome biome, StructureLookup structures, MobCategory category, BlockPos pos) {
      // Only the biome's mob list for the category is used; structures and pos do not affect the
      // result.
      return biome.getMobSettings().getMobs(category);
   }

   public BiomeSource getBiomeSource() {
      return this.biomeSource;
   }

   public StructureSettings getSettings() {
      return this.settings;
   }

   public int getSeaLevel() {
      // Fixed sea level, which is also what the carvers are given.
      return 63;
   }

   /**
    * The height of the world the generator fills.
    */
   public int getGenDepth() {
      // 256 blocks, matching the height covered by the carving mask.
      return 256;
   }

   public int getGenHeight() {
      // Same value as getGenDepth, so a subclass that overrides only the depth changes both.
      return this.getGenDepth();
   }

   public int getSpawnHeight() {
      return 64;
   }

   /**
    * Whether the chunk is one where the stronghold rings of the settings put a stronghold. No file
    * holds how the rings are laid out, so no chunk is one of them.
    */
   public boolean isChunkValid(ChunkPos pos) {
      // Always false here.
      return false;
   }
}
