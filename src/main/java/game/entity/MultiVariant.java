/*
 * Unbaked model that chooses among several weighted model variants. Its Deserializer builds it
 * from JSON that is either a single variant object or a non-empty array of them. getDependencies
 * resolves each distinct referenced model through the supplied getter and merges their
 * dependencies. bake turns each variant into a baked model and adds it, with its weight, to a
 * weighted pool. Equality and hashing depend only on the variant list.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Pair;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class MultiVariant implements UnbakedModel {
   /**
    * Stored exactly as passed to the constructor, and getVariants returns this same list; with
    * JSON input its order follows the array.
    */
   private final List<ModelVariant> variants;

   @Override
   public Collection<Material> getDependencies(Function<ResourceLocation, UnbakedModel> unbakedModelGetter, Set<Pair<String, String>> unresolvedTextureReferences) {
      // Deduplicates model locations before resolving, so a model shared by several variants is
      // queried once. The results are merged into a set, which drops duplicate materials.
      return this.getVariants()
         .stream()
         .map(ModelVariant::getModelLocation)
         .distinct()
         .flatMap(mr -> unbakedModelGetter.apply(mr).getDependencies(unbakedModelGetter, unresolvedTextureReferences).stream())
         .collect(Collectors.toSet());
   }

   @Override
   public Layer bake(
      ModelBaker loader,
      Function<Material, FloatMapper> textureGetter,
      RotationContainer rotationContainer,
      ResourceLocation modelId
   ) {
      // An empty list yields null rather than an empty pool. The deserializer never produces one,
      // but the public constructor accepts one.
      if (this.getVariants().isEmpty()) {
         return null;
      } else {
         WeightedPool.Builder builder = new WeightedPool.Builder();

         for(ModelVariant modelVariant : this.getVariants()) {
            // Each variant is baked against its own model location, and its weight goes with it
            // into the pool builder.
            builder.add(loader.bakeVariant(modelVariant.getModelLocation(), modelVariant), modelVariant.getWeight());
         }

         return builder.build();
      }
   }

   public MultiVariant(List<ModelVariant> variants) {
      this.variants = variants;
   }

   public List<ModelVariant> getVariants() {
      return this.variants;
   }

   @Override
   public Collection<ResourceLocation> getTextures() {
      // Returns the distinct model locations of the variants, not texture materials.
      return this.getVariants().stream().map(ModelVariant::getModelLocation).collect(Collectors.toSet());
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof MultiVariant)) {
         return false;
      } else {
         MultiVariant modelVariantList = (MultiVariant)o;
         // The comparison is order-sensitive, so the same variants in a different order are
         // unequal.
         return this.variants.equals(modelVariantList.variants);
      }
   }

   @Override
   public int hashCode() {
      return this.variants.hashCode();
   }

   public static class Deserializer implements JsonDeserializer<MultiVariant> {
      @Override
      public MultiVariant deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
         return this.parseVariants(jsonElement, type, jsonDeserializationContext);
      }

      /**
       * A JSON array becomes one variant per element, in order, and an empty array throws
       * JsonParseException. Any non-array element is deserialized through the context as a single
       * ModelVariant.
       */
      public MultiVariant parseVariants(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
         List<ModelVariant> list = Lists.newArrayList();
         if (json.isJsonArray()) {
            JsonArray jsonArray = json.getAsJsonArray();
            if (jsonArray.size() == 0) {
               throw new JsonParseException("Empty variant array");
            }

            for(JsonElement jsonElement : jsonArray) {
               list.add(context.deserialize(jsonElement, ModelVariant.class));
            }
         } else {
            list.add(context.deserialize(json, ModelVariant.class));
         }

         return new MultiVariant(list);
      }
   }
}
