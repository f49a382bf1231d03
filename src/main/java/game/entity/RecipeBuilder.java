/*
 * Holds one serializer and, on each offerTo, passes the consumer a new anonymous instance whose
 * criterion is that serializer and whose background is the given id. Its conditions are null, and
 * serializing them writes nothing.
 */
package game.entity;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

public class RecipeBuilder {
   final SimpleSerializer<?> builder;

   public static RecipeBuilder of(SimpleSerializer<?> serializer) {
      return new RecipeBuilder(serializer);
   }

   public void offerTo(Consumer<TriggerInstance> consumer, String id) {
      consumer.accept(new TriggerInstance() {
         @Override
         public ResourceLocation getIcon() {
            return new ResourceLocation("");
         }

         @Override
         public JsonObject getConditions() {
            return null;
         }

         @Override
         public void serializeConditions(JsonObject json) {
         }

         @Override
         public ResourceLocation getBackground() {
            // The captured id is parsed each time this is called, not when offerTo runs.
            return new ResourceLocation(id);
         }

         @Override
         public RecipeSerializer<?> getCriterion() {
            return RecipeBuilder.this.builder;
         }
      });
   }

   public RecipeBuilder(SimpleSerializer<?> serializer) {
      this.builder = serializer;
   }
}
