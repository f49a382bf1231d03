/*
 * Loot function that sets an item stack's count to a value drawn from a random int generator each
 * time it runs. The builder wraps it with the loot conditions, and the nested serializer writes
 * and reads the generator under the "count" JSON key on top of the base fields.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public class SetCountFunction extends ConditionalFunction {

   final RandomIntGenerator count;


   public static ConditionalFunction.Builder<?> setCount(RandomIntGenerator count) {
      return simpleBuilder((conditions) -> {
         return new SetCountFunction(conditions, count);
      });
   }

   /**
    * setCount under the name that the loot-table generators call it by.
    */
   public static ConditionalFunction.Builder<?> builder(RandomIntGenerator count) {
      return setCount(count);
   }

   public ContainerWrapper getResult() {
      return LootItemFunctions.SET_COUNT;
   }

   public ItemStack applyFunction(ItemStack stack, LootContext context) {
      // The stack is changed in place and the same object is returned; each call draws a fresh
      // count from the context's random source.
      stack.setCount(this.count.getInt(context.getRandom()));
      return stack;
   }

   SetCountFunction(LootCondition[] conditions, RandomIntGenerator count) {
      super(conditions);
      this.count = count;
   }

   public static class Serializer extends ConditionalFunction.Serializer {

      public void serializeCount(JsonObject json, SetCountFunction function, JsonSerializationContext context) {
         // Base fields are written first, then count, matching deserializeCount, which reads only
         // count and receives the conditions already parsed.
         super.serialize(json, function, context);
         json.add("count", GeneratorTypeAdapter.serialize(function.count, context));
      }

      public SetCountFunction deserializeCount(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         RandomIntGenerator count = GeneratorTypeAdapter.deserialize(json.get("count"), context);
         return new SetCountFunction(conditions, count);
      }

      public ConditionalFunction createFunction(JsonObject json, JsonDeserializationContext context, LootCondition[] conditions) {
         return this.deserializeCount(json, context, conditions);
      }

      public void serializeObject(JsonObject json, Object function, JsonSerializationContext context) {
         // Both entry points cast to SetCountFunction, so passing any other function type throws
         // ClassCastException.
         this.serializeCount(json, (SetCountFunction)function, context);
      }

      public void serialize(JsonObject json, ConditionalFunction function, JsonSerializationContext context) {
         this.serializeCount(json, (SetCountFunction)function, context);
      }
   }
}
