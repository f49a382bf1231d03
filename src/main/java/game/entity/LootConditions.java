/*
 * Registers each loot-condition kind under its id in a two-way map when the class loads. The Gson
 * adapter uses that map in both directions: reading looks up a kind from the object's "condition"
 * id and lets the kind's codec build the condition from the same object, and writing finds the id
 * from the condition's kind. The static and and allOf helpers fold a condition array into one
 * predicate that stops at the first failure.
 */
package game.entity;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.function.Predicate;

/**
 * The kinds of loot condition, each under its id, and the ways conditions are combined. In JSON a
 * condition is an object whose "condition" key names its kind; the kind's codec reads and writes
 * the other keys.
 */
public class LootConditions {
   /**
    * As a BiMap, writing can find an id from a kind through inverse(); put throws if an equal kind
    * is already stored under another id.
    */
   private static final BiMap<ResourceLocation, TypedSerializer> TYPES = HashBiMap.create();
   /**
    * Static fields initialize in textual order at class load, after TYPES above; placing these
    * before TYPES would call register with a null map.
    */
   public static final TypedSerializer INVERTED = register("inverted", new InvertedPredicate.Serializer());
   public static final TypedSerializer ALL_OF = register("all_of", new AllOfCondition.Serializer());
   public static final TypedSerializer CHANCE = register("chance", new ChanceLootCondition.ChanceLootConditionSerializer());
   public static final TypedSerializer RANDOM_CHANCE_WITH_LOOTING = register("random_chance_with_looting", new RandomChanceWithLooting.Serializer());
   public static final TypedSerializer ENTITY_PROPERTIES = register("entity_properties", new EntityPredicateCheck.Serializer());
   public static final TypedSerializer LOCATION_CHECK = register("location_check", new ConditionPredicate.Serializer());
   public static final TypedSerializer WEATHER_CHECK = register("weather_check", new WeatherPredicate.Serializer());
   public static final TypedSerializer TOOL_CHECK = register("tool_check", new EntityPredicateCondition.Serializer());
   public static final TypedSerializer PERIODIC = register("periodic", new PeriodicPredicate.Serializer());
   public static final TypedSerializer SCORES = register("scores", new ScoresPredicate.Serializer());

   private static TypedSerializer register(String id, JsonCodec<? extends LootCondition> codec) {
      TypedSerializer type = new TypedSerializer(codec);
      TYPES.put(new ResourceLocation(id), type);
      return type;
   }

   /**
    * Passes when every condition passes, testing them in order and stopping at the first that
    * fails; no conditions pass everything.
    */
   public static Predicate<LootContext> and(LootCondition[] conditions) {
      // The array is captured, not copied, so later changes to it change the predicate; e.g. for
      // {a, b} with a failing, b is never tested.
      return (context) -> {
         for (LootCondition condition : conditions) {
            if (!condition.test(context)) {
               return false;
            }
         }

         return true;
      };
   }

   public static Predicate<LootContext> allOf(LootCondition[] conditions) {
      // Another name for and, with the same short-circuit result.
      return and(conditions);
   }

   /**
    * A builder whose Gson reads and writes loot conditions, alone or in arrays.
    */
   public static GsonBuilder gsonBuilder() {
      // registerTypeHierarchyAdapter applies Adapter to every class that implements LootCondition,
      // not only to the interface itself.
      return new GsonBuilder().registerTypeHierarchyAdapter(LootCondition.class, new LootConditions.Adapter());
   }

   static class Adapter implements JsonSerializer<LootCondition>, JsonDeserializer<LootCondition> {
      @Override
      @SuppressWarnings("unchecked")
      public JsonElement serialize(LootCondition condition, Type type, JsonSerializationContext context) {
         // A condition whose kind was never registered has no id and cannot be written.
         ResourceLocation id = TYPES.inverse().get(condition.getType());
         if (id == null) {
            throw new JsonParseException("Unknown condition type " + condition.getType());
         }
         JsonObject json = new JsonObject();
         // The id goes in first, then the kind's codec adds the condition's own keys to the same
         // object.
         json.addProperty("condition", id.toString());
         ((JsonCodec<LootCondition>) condition.getType().getSerializer()).serialize(json, condition, context);
         return json;
      }

      @Override
      public LootCondition deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
         JsonObject json = GsonHelper.convertToJsonObject(element, "condition");
         // The id string is parsed into a ResourceLocation, e.g. "chance" finds the CHANCE kind.
         ResourceLocation id = new ResourceLocation(GsonHelper.getAsString(json, "condition"));
         TypedSerializer conditionType = TYPES.get(id);
         if (conditionType == null) {
            throw new JsonSyntaxException("Unknown condition type '" + id + "'");
         }
         // The whole object, "condition" key included, is passed to the kind's codec, which reads
         // the remaining keys.
         return conditionType.getSerializer().deserialize(json, context);
      }
   }
}
