/*
 * Holds a biome's generation setup as data built through the nested Builder; the constructor is
 * private, so the builder is the only way in. The builder gathers the surface builder, carver
 * lists per layer, feature lists per step indexed by ordinal, and structure starts, each wrapped
 * in a supplier. build copies every list into an immutable one, so later builder calls never
 * change an instance already built. The lookups call the suppliers each time they run.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * How a biome is generated: the surface builder that lays its top blocks, the carvers of each
 * carving pass, the features of each generation step, and the structures that may start in it.
 */
public class GenerationSettings {
   private final ConfiguredSurfaceBuilder<?> surfaceBuilder;
   private final Map<Light.LightLayer, List<Supplier<ConfiguredCarver<?>>>> carvers;
   private final List<List<Supplier<ConfiguredFeature<?, ?>>>> features;
   private final List<Supplier<ConfiguredStructure<?, ?>>> structureStarts;

   private GenerationSettings(ConfiguredSurfaceBuilder<?> surfaceBuilder, Map<Light.LightLayer, List<Supplier<ConfiguredCarver<?>>>> carvers, List<List<Supplier<ConfiguredFeature<?, ?>>>> features, List<Supplier<ConfiguredStructure<?, ?>>> structureStarts) {
      this.surfaceBuilder = surfaceBuilder;
      this.carvers = carvers;
      this.features = features;
      this.structureStarts = structureStarts;
   }

   public ConfiguredSurfaceBuilder<?> getSurfaceBuilder() {
      return this.surfaceBuilder;
   }

   public SurfaceBlockSet getSurfaceConfig() {
      // A surface builder must have been set on the builder before this is used; build does not
      // check for one.
      return this.surfaceBuilder.getConfig();
   }

   public List<Supplier<ConfiguredCarver<?>>> getCarvers(Light.LightLayer layer) {
      // A layer that never got a carver yields an empty immutable list, not null.
      return this.carvers.getOrDefault(layer, ImmutableList.of());
   }

   /**
    * The features of each step, indexed by the step's ordinal.
    */
   public List<List<Supplier<ConfiguredFeature<?, ?>>>> getFeatures() {
      // There is one list for each ordinal up to the highest step used. For example, features
      // added only at step 3 give four lists, the first three empty, so callers must check the
      // size before indexing a later step.
      return this.features;
   }

   /**
    * Whether the structure may start in this biome.
    */
   public boolean isValidStart(StructureFeature<?> structure) {
      // Matching compares the feature by identity (==), so only that same structure instance
      // counts.
      return this.structureStarts.stream().anyMatch((start) -> start.get().feature == structure);
   }

   /**
    * This biome's configuration of the same structure as fallback, or fallback where it has none.
    */
   public ConfiguredStructure<?, ?> getStructureStart(ConfiguredStructure<?, ?> fallback) {
      for (Supplier<ConfiguredStructure<?, ?>> start : this.structureStarts) {
         // The first matching entry wins. The builder's suppliers always return the same object,
         // so calling get twice gives the instance that matched.
         if (start.get().feature == fallback.feature) {
            return start.get();
         }
      }
      return fallback;
   }

   public static class Builder {
      private ConfiguredSurfaceBuilder<?> surfaceBuilder;
      /**
       * An EnumMap keeps the layers in enum order.
       */
      private final Map<Light.LightLayer, List<Supplier<ConfiguredCarver<?>>>> carvers = new EnumMap<>(Light.LightLayer.class);
      private final List<List<Supplier<ConfiguredFeature<?, ?>>>> features = new ArrayList<>();
      private final List<Supplier<ConfiguredStructure<?, ?>>> structureStarts = new ArrayList<>();

      public GenerationSettings.Builder surfaceBuilder(ConfiguredSurfaceBuilder<?> surfaceBuilder) {
         this.surfaceBuilder = surfaceBuilder;
         return this;
      }

      public GenerationSettings.Builder addFeature(Light.Decoration step, ConfiguredFeature<?, ?> feature) {
         // Wraps the feature in a supplier that always returns that same instance.
         return this.addFeatureAt(step.ordinal(), () -> feature);
      }

      /**
       * Adds the feature to the step with that ordinal, making the steps before it as needed.
       */
      public GenerationSettings.Builder addFeatureAt(int step, Supplier<ConfiguredFeature<?, ?>> feature) {
         // Pads with empty lists until the index exists. On an empty builder, step 2 adds three
         // lists and the feature goes into the third. A negative step skips the loop and get
         // throws.
         while (this.features.size() <= step) {
            this.features.add(new ArrayList<>());
         }
         this.features.get(step).add(feature);
         return this;
      }

      public GenerationSettings.Builder addCarver(Light.LightLayer layer, ConfiguredCarver<?> carver) {
         // The list is made on the first carver for a layer; carvers keep the order they were
         // added in.
         this.carvers.computeIfAbsent(layer, (key) -> new ArrayList<>()).add(() -> carver);
         return this;
      }

      public GenerationSettings.Builder addStructureStart(ConfiguredStructure<?, ?> structure) {
         this.structureStarts.add(() -> structure);
         return this;
      }

      public GenerationSettings build() {
         Map<Light.LightLayer, List<Supplier<ConfiguredCarver<?>>>> carvers = new EnumMap<>(Light.LightLayer.class);
         this.carvers.forEach((layer, list) -> carvers.put(layer, ImmutableList.copyOf(list)));
         // Guava's copyOf rejects null elements, so a null supplier passed to addFeatureAt fails
         // here rather than at lookup.
         return new GenerationSettings(this.surfaceBuilder, carvers, this.features.stream().map(ImmutableList::copyOf).collect(ImmutableList.toImmutableList()), ImmutableList.copyOf(this.structureStarts));
      }
   }
}
