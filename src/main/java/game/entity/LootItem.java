/*
 * A loot entry that, when chosen, hands the consumer a new stack of one fixed item, while
 * WeightedFunctions keeps its weight, quality, conditions and functions. lootTableItem builds it
 * in code, and Serializer writes and reads it as JSON by the item's registry name.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.function.Consumer;

/**
 * Loot entry that gives one stack of a single item, before its functions run.
 */
public class LootItem extends WeightedFunctions {
   final Item item;

   LootItem(Item item, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions) {
      super(weight, quality, conditions, functions);
      this.item = item;
   }

   @Override
   public MenuContainer getType() {
      return RuleTypes.ITEM;
   }

   @Override
   public void generateLoot(Consumer<ItemStack> consumer, LootContext context) {
      // The context is not read, and a new ItemStack each call means repeated rolls never share a
      // stack object.
      consumer.accept(new ItemStack(this.item));
   }

   /**
    * A block stands for the item it drops as.
    */
   public static WeightedFunctions.Builder<?> lootTableItem(ItemLike item) {
      return create((weight, quality, conditions, functions) -> {
         // getItem is called inside the lambda, so the item is resolved when the entry is built,
         // not when lootTableItem is called.
         return new LootItem(item.getItem(), weight, quality, conditions, functions);
      });
   }

   /**
    * Reads and writes the item's registry name under "name".
    */
   public static class Serializer extends WeightedFunctions.Serializer {
      @Override
      public void serializeExtra(JsonObject json, WeightedFunctions entry, JsonSerializationContext context) {
         // super is called first so the shared fields are written before "name".
         super.serializeExtra(json, entry, context);
         json.addProperty("name", Registry3.ITEM.getKey(((LootItem)entry).item).toString());
      }

      @Override
      protected WeightedFunctions create(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions) {
         Item item = Registry3.ITEM.get(new ResourceLocation(GsonHelper.getAsString(json, "name")));
         return new LootItem(item, weight, quality, conditions, functions);
      }
   }
}
