/*
 * Looks up loot tables by id in a private map; get and its two aliases all fall back to
 * LootTable.EMPTY, so an id missing from the map never yields null.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The loot tables a server knows by id. An unknown id gives LootTable.EMPTY.
 */
public class LootTables {
   private final Map<ResourceLocation, LootTable> tables = Maps.newHashMap();

   public LootTable get(ResourceLocation id) {
      return this.tables.getOrDefault(id, LootTable.EMPTY);
   }

   public LootTable getLootTable(ResourceLocation id) {
      return this.get(id);
   }

   public LootTable getTable(ResourceLocation id) {
      return this.get(id);
   }
}
