/*
 * Rolls another loot table in place of itself: when generated, it fetches the table named by name
 * from the server reached through the context's level, asks that table for random items with the
 * same context, and hands each item to the consumer. WeightedFunctions keeps the weight, quality,
 * conditions and functions. Both builder and Serializer.create end at the package-private
 * constructor, and Serializer writes and reads only the name on top of what the parent handles.
 */
package game.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.util.function.Consumer;

/**
 * Loot entry that rolls another loot table, named by its id, and gives what that table gives.
 */
public class TableEntry extends WeightedFunctions {
   final ResourceLocation name;

   TableEntry(ResourceLocation name, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions) {
      super(weight, quality, conditions, functions);
      this.name = name;
   }

   @Override
   public MenuContainer getType() {
      return RuleTypes.TABLE;
   }

   /**
    * The table is looked up in the server's tables when the entry is rolled; an unknown id gives
    * nothing.
    */
   @Override
   public void generateLoot(Consumer<ItemStack> consumer, LootContext context) {
      // The nested table receives this entry's own context, not a new one.
      context.getLevel().getServer().getLootTables().get(this.name).getRandomItems(context).forEach(consumer);
   }

   public static WeightedFunctions.Builder<?> builder(ResourceLocation name) {
      // The lambda captures name; create calls it with the weight, quality, conditions and
      // functions once the builder is built.
      return create((weight, quality, conditions, functions) -> {
         return new TableEntry(name, weight, quality, conditions, functions);
      });
   }

   /**
    * Reads and writes the table's id under "name".
    */
   public static class Serializer extends WeightedFunctions.Serializer {
      @Override
      public void serializeExtra(JsonObject json, WeightedFunctions entry, JsonSerializationContext context) {
         super.serializeExtra(json, entry, context);
         json.addProperty("name", ((TableEntry)entry).name.toString());
      }

      @Override
      protected WeightedFunctions create(JsonObject json, JsonDeserializationContext context, int weight, int quality, LootCondition[] conditions, CombinableBiFunction[] functions) {
         return new TableEntry(new ResourceLocation(GsonHelper.getAsString(json, "name")), weight, quality, conditions, functions);
      }
   }
}
