/*
 * Checks loot against the world's weather, passing only when both rain and thunder match the
 * requested values, and a null value means that condition is not checked. For example, raining
 * true and thundering null passes whenever it is raining, thunder or not. The nested Serializer
 * reads and writes both values as optional JSON booleans.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public class WeatherPredicate implements LootCondition {
   final Boolean thundering;
   final Boolean raining;

   WeatherPredicate(Boolean raining, Boolean thundering) {
      this.raining = raining;
      this.thundering = thundering;
   }

   @Override
   public TypedSerializer getType() {
      return LootConditions.WEATHER_CHECK;
   }

   public boolean matches(LootContext context) {
      ServerWorld serverworld = context.getLevel();
      // Rain is checked first and fails at once; thunder is checked only when rain passes or is
      // not checked.
      if (this.raining != null && this.raining != serverworld.isRainingNow()) {
         return false;
      } else {
         return this.thundering == null || this.thundering == serverworld.isThundering();
      }
   }

   public static class Serializer implements JsonCodec {
      public void serialize(JsonObject object, WeatherPredicate predicate, JsonSerializationContext context) {
         object.addProperty("raining", predicate.raining);
         object.addProperty("thundering", predicate.thundering);
      }

      @Override
      public Object deserialize(JsonObject object, JsonDeserializationContext context) {
         return this.parse(object, context);
      }

      public WeatherPredicate parse(JsonObject object, JsonDeserializationContext context) {
         // A missing key gives null, so that condition is skipped when matching.
         Boolean obool = object.has("raining") ? GsonHelper.getAsBoolean(object, "raining") : null;
         Boolean obool1 = object.has("thundering") ? GsonHelper.getAsBoolean(object, "thundering") : null;
         return new WeatherPredicate(obool, obool1);
      }

      @Override
      public void serialize(JsonObject object, Object predicate, JsonSerializationContext context) {
         this.serialize(object, (WeatherPredicate)predicate, context);
      }
   }

   @Override
   public boolean test(Object object) {
      // The object must be a LootContext; any other type fails the cast.
      return this.matches((LootContext)object);
   }
}
