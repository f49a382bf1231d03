/*
 * Holds a model location and an integer weight as an immutable pair. Equality and hashing both use
 * exactly those two fields, so variants with the same model and weight stand for each other as map
 * keys or set members.
 */
package game.entity;

import java.util.Objects;

/**
 * One model a block state may show, with its weight among the state's other variants.
 */
public class ModelVariant implements RotationContainer {
   private final ResourceLocation modelLocation;
   private final int weight;

   public ModelVariant(ResourceLocation modelLocation, int weight) {
      this.modelLocation = modelLocation;
      this.weight = weight;
   }

   public ResourceLocation getModelLocation() {
      return this.modelLocation;
   }

   public int getWeight() {
      return this.weight;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ModelVariant)) {
         return false;
      } else {
         ModelVariant other = (ModelVariant)o;
         // Comparing needs a non-null modelLocation on this variant, because its equals is called
         // directly.
         return this.modelLocation.equals(other.modelLocation) && this.weight == other.weight;
      }
   }

   @Override
   public int hashCode() {
      return Objects.hash(this.modelLocation, this.weight);
   }
}
