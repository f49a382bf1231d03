package game.entity;

/**
 * How a biome is generated: the surface builder that lays its top blocks.
 */
public class GenerationSettings {
   private final ConfiguredSurfaceBuilder<?> surfaceBuilder;

   private GenerationSettings(ConfiguredSurfaceBuilder<?> surfaceBuilder) {
      this.surfaceBuilder = surfaceBuilder;
   }

   public ConfiguredSurfaceBuilder<?> getSurfaceBuilder() {
      return this.surfaceBuilder;
   }

   public SurfaceBlockSet getSurfaceConfig() {
      return this.surfaceBuilder.getConfig();
   }

   public static class Builder {
      private ConfiguredSurfaceBuilder<?> surfaceBuilder;

      public GenerationSettings.Builder surfaceBuilder(ConfiguredSurfaceBuilder<?> surfaceBuilder) {
         this.surfaceBuilder = surfaceBuilder;
         return this;
      }

      public GenerationSettings build() {
         return new GenerationSettings(this.surfaceBuilder);
      }
   }
}
