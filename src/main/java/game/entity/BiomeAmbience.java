/*
 * Holds the colours and ambient sounds of a biome. The nested Builder fills these in, and the
 * constructor then fixes them. The Builder starts every optional sound, particle and music slot
 * empty and the grass modifier at NONE. The constructor falls back to the foliage colour when no
 * grass colour was given. Biome reads these values through its own pass-through getters.
 */
package game.entity;

import java.util.Optional;

/**
 * How a biome looks and sounds: its fog, water, sky, foliage and grass colours and its ambient
 * sounds.
 */
public class BiomeAmbience {
   private final int fogColor;
   private final int waterColor;
   private final int waterFogColor;
   private final int skyColor;
   private final int foliageColor;
   private final int grassColor;
   private final Optional<SoundEvent> ambientLoopSound;
   private final Optional<TickSound> ambientMoodSound;
   private final Optional<AmbientAdditionsSettings> ambientAdditionsSound;
   private final Optional<RandomChance> ambientParticle;
   /**
    * Filled by the builder's ambientMusic setter.
    */
   private final Optional<Cooldown> backgroundMusic;
   private final BiomeAmbience.GrassColorModifier grassColorModifier;

   private BiomeAmbience(BiomeAmbience.Builder builder) {
      this.fogColor = builder.fogColor;
      this.waterColor = builder.waterColor;
      this.waterFogColor = builder.waterFogColor;
      this.skyColor = builder.skyColor;
      this.foliageColor = builder.foliageColor;
      // Example: with foliageColor set and grassColor never called, grass gets the foliage value.
      // Both are read only at build time, so the order of the two setter calls does not matter.
      this.grassColor = builder.grassColor.orElse(builder.foliageColor);
      this.ambientLoopSound = builder.ambientLoopSound;
      this.ambientMoodSound = builder.ambientMoodSound;
      this.ambientAdditionsSound = builder.ambientAdditionsSound;
      this.ambientParticle = builder.ambientParticle;
      this.backgroundMusic = builder.backgroundMusic;
      this.grassColorModifier = builder.grassColorModifier;
   }

   public int getFogColor() {
      return this.fogColor;
   }

   public int getWaterColor() {
      return this.waterColor;
   }

   public int getWaterFogColor() {
      return this.waterFogColor;
   }

   public int getSkyColor() {
      return this.skyColor;
   }

   public int getFoliageColor() {
      return this.foliageColor;
   }

   public int getGrassColor() {
      return this.grassColor;
   }

   public Optional<SoundEvent> getAmbientLoopSound() {
      return this.ambientLoopSound;
   }

   public Optional<TickSound> getAmbientMoodSound() {
      return this.ambientMoodSound;
   }

   public Optional<RandomChance> getAmbientParticle() {
      return this.ambientParticle;
   }

   public Optional<AmbientAdditionsSettings> getAmbientAdditionsSound() {
      return this.ambientAdditionsSound;
   }

   public Optional<Cooldown> getBackgroundMusic() {
      return this.backgroundMusic;
   }

   /**
    * Colour fields start at 0 unless they are set.
    */
   public static class Builder {
      private int fogColor;
      private int waterColor;
      private int waterFogColor;
      private int skyColor;
      private int foliageColor;
      /**
       * An empty value means no grass colour was given, which tells the constructor to use the
       * foliage colour instead.
       */
      private Optional<Integer> grassColor = Optional.empty();
      private Optional<SoundEvent> ambientLoopSound = Optional.empty();
      private Optional<TickSound> ambientMoodSound = Optional.empty();
      private Optional<AmbientAdditionsSettings> ambientAdditionsSound = Optional.empty();
      private Optional<RandomChance> ambientParticle = Optional.empty();
      private Optional<Cooldown> backgroundMusic = Optional.empty();
      private BiomeAmbience.GrassColorModifier grassColorModifier = BiomeAmbience.GrassColorModifier.NONE;

      public BiomeAmbience.Builder fogColor(int color) {
         this.fogColor = color;
         return this;
      }

      public BiomeAmbience.Builder waterColor(int color) {
         this.waterColor = color;
         return this;
      }

      public BiomeAmbience.Builder waterFogColor(int color) {
         this.waterFogColor = color;
         return this;
      }

      public BiomeAmbience.Builder skyColor(int color) {
         this.skyColor = color;
         return this;
      }

      public BiomeAmbience.Builder foliageColor(int color) {
         this.foliageColor = color;
         return this;
      }

      /**
       * Wrapping the value marks it as given, so grassColor(0) yields 0 rather than the foliage
       * colour.
       */
      public BiomeAmbience.Builder grassColor(int color) {
         this.grassColor = Optional.of(color);
         return this;
      }

      /**
       * Optional.of throws on null, so passing a null sound fails here instead of at build time.
       */
      public BiomeAmbience.Builder ambientLoopSound(SoundEvent sound) {
         this.ambientLoopSound = Optional.of(sound);
         return this;
      }

      public BiomeAmbience.Builder ambientMoodSound(TickSound sound) {
         this.ambientMoodSound = Optional.of(sound);
         return this;
      }

      /**
       * NONE leaves the biome without one.
       */
      public BiomeAmbience.Builder ambientAdditionsSound(AmbientAdditionsSettings settings) {
         // Any later call replaces the earlier one, so passing NONE clears a setting made before.
         this.ambientAdditionsSound = settings == AmbientAdditionsSettings.NONE ? Optional.empty() : Optional.of(settings);
         return this;
      }

      /**
       * The name differs from the field, but this fills the slot that getAmbientParticle returns.
       */
      public BiomeAmbience.Builder particleConfig(RandomChance particle) {
         this.ambientParticle = Optional.of(particle);
         return this;
      }

      /**
       * The music preset played in the biome.
       */
      public BiomeAmbience.Builder ambientMusic(Cooldown music) {
         this.backgroundMusic = Optional.of(music);
         return this;
      }

      public BiomeAmbience.Builder grassColorModifier(BiomeAmbience.GrassColorModifier modifier) {
         this.grassColorModifier = modifier;
         return this;
      }

      /**
       * Each call gives a new instance from the builder's current values.
       */
      public BiomeAmbience build() {
         return new BiomeAmbience(this);
      }
   }

   /**
    * How a biome's grass colour is changed: not at all, or the way of dark forests or swamps.
    */
   public enum GrassColorModifier {
      NONE,
      DARK_FOREST,
      SWAMP;
   }
}
