/*
 * One shared instance turns any object into a JSON tree with a Gson built from the loot condition
 * builder, so values are written by whatever adapters that builder registers.
 */
package game.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Writes the conditions of criteria and predicates as JSON, with the adapters of the loot types;
 * the counterpart of {@link AdvancementCriteria}, which reads them.
 */
public class JsonSerializationContext2 {
   public static final JsonSerializationContext2 DEFAULT = new JsonSerializationContext2();
   private final Gson gson = LootConditions.gsonBuilder().create();

   public final JsonElement serialize(Object value) {
      return this.gson.toJsonTree(value);
   }
}
