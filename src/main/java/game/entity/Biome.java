/*
 * Holds a biome's fixed settings, which the nested Builder collects and the private constructor
 * copies into final fields. Colour and sound getters pass straight through to the BiomeAmbience.
 * Terrain work goes through apply, which seeds the configured surface builder and then hands it
 * one column. CODEC stores a biome by its registry name and resolves it only when the supplier is
 * read.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.Random;
import java.util.function.Supplier;

/**
 * A biome: its climate, its shape in the terrain (depth and scale), how it looks and sounds, how it
 * is generated and which mobs it spawns.
 */
public final class Biome {
   /** A biome by its name in the biome registry, looked up when the supplier is read. */
   public static final Codec<Supplier<Biome>> CODEC = ResourceLocation.CODEC.xmap((location) -> () -> Registries.dimensionRegistry.get(location), (biome) -> Registries.dimensionRegistry.getKey(biome.get()));
   /** The noise that spreads placement counts across the world. */
   public static final OctaveNoiseSampler INFO_NOISE = new OctaveNoiseSampler(new WorldgenRandom(0L), ImmutableList.of(0));
   private final Biome.Precipitation precipitation;
   private final Biome.BiomeCategory category;
   private final float depth;
   private final float scale;
   /**
    * The base temperature. getTemperature(BlockPos) lowers it with height above y 64.
    */
   private final float temperature;
   /**
    * Starts as NONE unless the builder is told otherwise.
    */
   private final Biome.TemperatureModifier temperatureModifier;
   private final float downfall;
   private final BiomeAmbience specialEffects;
   private final GenerationSettings generationSettings;
   private final MobSpawnSettings mobSettings;

   /**
    * Copies the builder's values as they stand and checks nothing, so a field that was never set
    * stays null or 0.
    */
   private Biome(Biome.Builder builder) {
      this.precipitation = builder.precipitation;
      this.category = builder.category;
      this.depth = builder.depth;
      this.scale = builder.scale;
      this.temperature = builder.temperature;
      this.temperatureModifier = builder.temperatureModifier;
      this.downfall = builder.downfall;
      this.specialEffects = builder.specialEffects;
      this.generationSettings = builder.generationSettings;
      this.mobSettings = builder.mobSettings;
   }

   public Biome.Precipitation getPrecipitation() {
      return this.precipitation;
   }

   public Biome.BiomeCategory getBiomeCategory() {
      return this.category;
   }

   /**
    * Returns the same field as getBiomeCategory.
    */
   public Biome.BiomeCategory getCategory() {
      return this.category;
   }

   public float getDepth() {
      return this.depth;
   }

   public float getScale() {
      return this.scale;
   }

   public float getTemperature() {
      return this.temperature;
   }

   /**
    * Above y 64 the air cools by 0.05 for each 30 blocks.
    */
   public float getTemperature(BlockPos pos) {
      // Example: temperature 0.8 at y 94 is 30 blocks above 64, giving 0.8 - 30 * 0.05 / 30 =
      // 0.75. At y 64 or below the base value comes back unchanged.
      return pos.getY() > 64 ? this.temperature - (float)(pos.getY() - 64) * 0.05F / 30.0F : this.temperature;
   }

   public float getDownfall() {
      return this.downfall;
   }

   public BiomeAmbience getSpecialEffects() {
      return this.specialEffects;
   }

   public GenerationSettings getGenerationSettings() {
      return this.generationSettings;
   }

   public MobSpawnSettings getMobSettings() {
      return this.mobSettings;
   }

   /**
    * Lays this biome's surface over the column at x and z, from height down.
    */
   public void apply(Random random, ChunkAccess chunk, int x, int z, int height, double noise, BlockStateImpl defaultBlock, BlockStateImpl defaultFluid, int seaLevel, long seed) {
      // setSeed is called before every build, so the shared surface builder always works from the
      // seed passed here.
      ConfiguredSurfaceBuilder<?> surfaceBuilder = this.generationSettings.getSurfaceBuilder();
      surfaceBuilder.setSeed(seed);
      surfaceBuilder.buildSurface(random, chunk, this, x, z, height, noise, defaultBlock, defaultFluid, seaLevel, seed);
   }

   public int getFogColor() {
      return this.specialEffects.getFogColor();
   }

   public int getSkyColor() {
      return this.specialEffects.getSkyColor();
   }

   public int getWaterFogColor() {
      return this.specialEffects.getWaterFogColor();
   }

   public int getFoliageColor() {
      return this.specialEffects.getFoliageColor();
   }

   public int getGrassColor() {
      return this.specialEffects.getGrassColor();
   }

   /**
    * Static, and ignores x and z: every position in the biome gets the same water colour.
    */
   public static int getWaterColor(Biome biome, double x, double z) {
      return biome.specialEffects.getWaterColor();
   }

   public Optional<SoundEvent> getLoopSound() {
      return this.specialEffects.getAmbientLoopSound();
   }

   public Optional<TickSound> getRandomSound() {
      return this.specialEffects.getAmbientMoodSound();
   }

   public Optional<AmbientAdditionsSettings> getAmbientEffect() {
      return this.specialEffects.getAmbientAdditionsSound();
   }

   public Optional<RandomChance> getAmbientParticle() {
      return this.specialEffects.getAmbientParticle();
   }

   /**
    * Whether the biome is wet: more than 0.85 downfall.
    */
   public boolean isLit() {
      // The test is strict, so downfall of exactly 0.85 gives false and 0.9 gives true.
      return this.downfall > 0.85F;
   }

   public enum Precipitation {
      NONE,
      RAIN,
      SNOW;
   }

   /**
    * How a biome's temperature is changed: not at all, or the way of frozen biomes.
    */
   public enum TemperatureModifier {
      NONE,
      FROZEN;
   }

   public enum BiomeCategory {
      NONE,
      TAIGA,
      EXTREME_HILLS,
      JUNGLE,
      MESA,
      PLAINS,
      SAVANNA,
      ICY,
      THEEND,
      BEACH,
      FOREST,
      OCEAN,
      DESERT,
      RIVER,
      SWAMP,
      MUSHROOM,
      NETHER;
   }

   /**
    * Each setter returns the builder so calls can chain. build can be called more than once, and
    * each call gives a new Biome with the values current at that moment.
    */
   public static class Builder {
      private Biome.Precipitation precipitation;
      private Biome.BiomeCategory category;
      private float depth;
      private float scale;
      private float temperature;
      /**
       * The only field given a default. The others start as null or 0.
       */
      private Biome.TemperatureModifier temperatureModifier = Biome.TemperatureModifier.NONE;
      private float downfall;
      private BiomeAmbience specialEffects;
      private GenerationSettings generationSettings;
      private MobSpawnSettings mobSettings;

      public Biome.Builder precipitation(Biome.Precipitation precipitation) {
         this.precipitation = precipitation;
         return this;
      }

      public Biome.Builder biomeCategory(Biome.BiomeCategory category) {
         this.category = category;
         return this;
      }

      /**
       * Another name for biomeCategory.
       */
      public Biome.Builder category(Biome.BiomeCategory category) {
         return this.biomeCategory(category);
      }

      public Biome.Builder depth(float depth) {
         this.depth = depth;
         return this;
      }

      public Biome.Builder scale(float scale) {
         this.scale = scale;
         return this;
      }

      public Biome.Builder temperature(float temperature) {
         this.temperature = temperature;
         return this;
      }

      public Biome.Builder temperatureModifier(Biome.TemperatureModifier modifier) {
         this.temperatureModifier = modifier;
         return this;
      }

      public Biome.Builder downfall(float downfall) {
         this.downfall = downfall;
         return this;
      }

      public Biome.Builder specialEffects(BiomeAmbience specialEffects) {
         this.specialEffects = specialEffects;
         return this;
      }

      public Biome.Builder generationSettings(GenerationSettings generationSettings) {
         this.generationSettings = generationSettings;
         return this;
      }

      public Biome.Builder mobSpawnSettings(MobSpawnSettings mobSettings) {
         this.mobSettings = mobSettings;
         return this;
      }

      /**
       * generationSettings and specialEffects must be set first, because apply and the colour and
       * sound getters read through them.
       */
      public Biome build() {
         return new Biome(this);
      }
   }
}
