/*
 * Loot condition that tests the world's day time against an integer range, optionally after
 * reducing the time modulo a period. The nested Serializer maps the fields to the JSON keys
 * "period" (optional) and "value".
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public class PeriodicPredicate implements LootCondition {
   final FloatRange2 selector;
   final Long period;

   PeriodicPredicate(Long period, FloatRange2 selector) {
      this.period = period;
      this.selector = selector;
   }

   @Override
   public boolean test(Object context) {
      return this.matches((LootContext)context);
   }

   @Override
   public TypedSerializer getType() {
      return LootConditions.PERIODIC;
   }

   public boolean matches(LootContext context) {
      long time = context.getWorld().getDayTime();
      if (this.period != null) {
         // Example: a day time of 30000 with a period of 24000 becomes 6000 before the range test.
         time %= this.period;
      }

      return this.selector.contains((int)time);
   }

   public static class Serializer implements JsonCodec {
      @Override
      public void serialize(JsonObject json, Object value, JsonSerializationContext context) {
         this.writeValue(json, (PeriodicPredicate)value, context);
      }

      @Override
      public Object deserialize(JsonObject json, JsonDeserializationContext context) {
         return this.parse(json, context);
      }

      public PeriodicPredicate parse(JsonObject json, JsonDeserializationContext context) {
         // When the key is absent, period stays null and matches compares the raw day time.
         Long period = json.has("period")?Long.valueOf(GsonHelper.getLong(json, "period")):null;
         FloatRange2 selector = GsonHelper.deserializeMember(json, "value", context, FloatRange2.class);
         return new PeriodicPredicate(period, selector);
      }

      public void writeValue(JsonObject json, PeriodicPredicate predicate, JsonSerializationContext context) {
         // Writes period and the serialized selector under the same keys that parse reads.
         json.addProperty("period", predicate.period);
         json.add("value", context.serialize(predicate.selector));
      }
   }
}
