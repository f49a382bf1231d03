/*
 * A loot condition that passes at random, with the odds rising by a fixed step for each level of
 * looting on the killer. It reads only the killer entity from the loot context. Its nested
 * Serializer writes and reads the two floats under the keys "chance" and "looting_multiplier".
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.Set;

public class RandomChanceWithLooting implements LootCondition {
   final float chance;
   final float lootingMultiplier;

   @Override
   public Set<ParameterHolder<?>> getReferencedContextParams() {
      return ImmutableSet.of(LootContextParams.KILLER_ENTITY);
   }

   public boolean testContext(LootContext context) {
      Entity entity = context.getParam(LootContextParams.KILLER_ENTITY);
      int looting = 0;
      // A killer that is missing or is not an Entity2 fails instanceof, so looting stays 0 and
      // only the base chance applies.
      if (entity instanceof Entity2) {
         looting = EnchantmentHelper.getMobLooting((Entity2)entity);
      }

      // nextFloat lies in [0, 1). For example, chance 0.1, multiplier 0.05 and looting 2 give a
      // threshold of 0.2, a 20% pass rate. A threshold of 1 or more always passes, and one of 0 or
      // less never does.
      return context.getRandom().nextFloat() < this.chance + looting * this.lootingMultiplier;
   }

   public static LootCondition.Builder builder(float chanceIn, float lootingMultiplierIn) {
      // Each call of the returned builder creates a new condition with the same two values.
      return () -> {
         return new RandomChanceWithLooting(chanceIn, lootingMultiplierIn);
      };
   }

   RandomChanceWithLooting(float chance, float lootingMultiplier) {
      this.chance = chance;
      this.lootingMultiplier = lootingMultiplier;
   }

   @Override
   public boolean test(Object t) {
      return this.testContext((LootContext)t);
   }

   @Override
   public TypedSerializer getType() {
      return LootConditions.RANDOM_CHANCE_WITH_LOOTING;
   }

   public static class Serializer implements JsonCodec {
      public void serialize(JsonObject json, RandomChanceWithLooting condition, JsonSerializationContext context) {
         json.addProperty("chance", condition.chance);
         json.addProperty("looting_multiplier", condition.lootingMultiplier);
      }

      public RandomChanceWithLooting deserializeChance(JsonObject json, JsonDeserializationContext context) {
         return new RandomChanceWithLooting(GsonHelper.getAsFloat(json, "chance"), GsonHelper.getAsFloat(json, "looting_multiplier"));
      }

      @Override
      public void serialize(JsonObject json, Object s, JsonSerializationContext context) {
         this.serialize(json, (RandomChanceWithLooting)s, context);
      }

      @Override
      public Object deserialize(JsonObject json, JsonDeserializationContext context) {
         return this.deserializeChance(json, context);
      }
   }
}
