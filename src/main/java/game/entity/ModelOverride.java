/*
 * Pairs a model location with item-property thresholds and tells whether an item stack meets all
 * of them. The nested Gson deserializer builds one from a JSON object with a "model" string and a
 * "predicate" object whose keys are property names and whose values are floats.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class ModelOverride {
   private final Map<ResourceLocation, Float> predicates;
   private final ResourceLocation model;

   public ModelOverride(ResourceLocation modelResource, Map<ResourceLocation, Float> predicates) {
      this.model = modelResource;
      this.predicates = predicates;
   }
   
   public ResourceLocation getModel() {
      return this.model;
   }

   public Map<ResourceLocation, Float> getPredicates() {
      return this.predicates;
   }

   boolean matches(ItemStack stack, ClientLevel level, Entity2 entity) {
      Item item = stack.getItem();

      // An empty predicate map skips the loop, so the override matches every stack.
      for(Map.Entry<ResourceLocation, Float> entry : this.predicates.entrySet()) {
         ValueFunction clampedproperty = ItemProperties.getProperty(item, entry.getKey());
         // A property unknown for this item fails the override rather than being ignored; the test
         // is at-least, so a threshold of 0.5 matches a value of 0.5 but not 0.49.
         if (clampedproperty == null || clampedproperty.call(stack, level, entity) < entry.getValue()) {
            return false;
         }
      }

      return true;
   }

   /**
    * Its constructor is protected, so it is created from within this package or by a subclass.
    */
   public static class ModelOverrideDeserializer implements JsonDeserializer<ModelOverride> {
      protected ModelOverrideDeserializer() {
      }

      public ModelOverride parse(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         JsonObject jsonobject = element.getAsJsonObject();
         ResourceLocation resourceLocation = new ResourceLocation(GsonHelper.getAsString(jsonobject, "model"));
         Map<ResourceLocation, Float> map = this.parsePredicates(jsonobject);
         return new ModelOverride(resourceLocation, map);
      }

      @Override
		public ModelOverride deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         // The Gson entry point delegates to parse, so a subclass can change parsing by overriding
         // parse alone.
         return this.parse(element, type, context);
      }

      protected Map<ResourceLocation, Float> parsePredicates(JsonObject object) {
         // A linked map keeps the JSON key order, so matches checks the properties in the order
         // they appear in the file.
         Map<ResourceLocation, Float> map = Maps.newLinkedHashMap();
         JsonObject jsonobject = GsonHelper.getAsJsonObject(object, "predicate");

         for(Map.Entry<String, JsonElement> entry : jsonobject.entrySet()) {
            // Each key becomes a ResourceLocation, and the key is passed along with the value to
            // GsonHelper.getAsFloat.
            map.put(new ResourceLocation(entry.getKey()), GsonHelper.getAsFloat(entry.getValue(), entry.getKey()));
         }

         return map;
      }
   }
}
