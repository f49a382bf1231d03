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

   private BiomeAmbience(BiomeAmbience.Builder builder) {
      this.fogColor = builder.fogColor;
      this.waterColor = builder.waterColor;
      this.waterFogColor = builder.waterFogColor;
      this.skyColor = builder.skyColor;
      this.foliageColor = builder.foliageColor;
      this.grassColor = builder.grassColor.orElse(builder.foliageColor);
      this.ambientLoopSound = builder.ambientLoopSound;
      this.ambientMoodSound = builder.ambientMoodSound;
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

   public static class Builder {
      private int fogColor;
      private int waterColor;
      private int waterFogColor;
      private int skyColor;
      private int foliageColor;
      private Optional<Integer> grassColor = Optional.empty();
      private Optional<SoundEvent> ambientLoopSound = Optional.empty();
      private Optional<TickSound> ambientMoodSound = Optional.empty();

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

      public BiomeAmbience.Builder grassColor(int color) {
         this.grassColor = Optional.of(color);
         return this;
      }

      public BiomeAmbience.Builder ambientLoopSound(SoundEvent sound) {
         this.ambientLoopSound = Optional.of(sound);
         return this;
      }

      public BiomeAmbience.Builder ambientMoodSound(TickSound sound) {
         this.ambientMoodSound = Optional.of(sound);
         return this;
      }

      public BiomeAmbience build() {
         return new BiomeAmbience(this);
      }
   }
}
