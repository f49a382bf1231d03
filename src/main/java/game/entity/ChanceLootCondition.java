/*
 * Loot condition that passes at random: each test draws a float from the loot context's random
 * source and passes when it is below the stored chance, and the nested codec reads and writes that
 * chance as a JSON "chance" field.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public class ChanceLootCondition implements LootCondition {
   final float chance;

   ChanceLootCondition(float chance) {
      this.chance = chance;
   }

   @Override
   public TypedSerializer getType() {
      return LootConditions.CHANCE;
   }

   @Override
   public boolean test(Object context) {
      return this.rollChance((LootContext) context);
   }

   public boolean rollChance(LootContext context) {
      // A new draw is made on every call, so the same context can give different results.
      return context.getRandom().nextFloat() < this.chance;
   }

   public static Builder builder(float chance) {
      return () -> {
         return new ChanceLootCondition(chance);
      };
   }

   public static class ChanceLootConditionSerializer implements JsonCodec<ChanceLootCondition> {
      @Override
      public void serialize(JsonObject json, ChanceLootCondition condition, JsonSerializationContext context) {
         json.addProperty("chance", condition.chance);
      }

      @Override
      public ChanceLootCondition deserialize(JsonObject json, JsonDeserializationContext context) {
         return new ChanceLootCondition(GsonHelper.getAsFloat(json, "chance"));
      }
   }
}
