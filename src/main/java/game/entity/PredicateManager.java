/*
 * Holds a fixed map from id to loot condition, looked up one id at a time.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * The named loot conditions that criteria refer to by id. The stand-in server loads no data, so it
 * holds the conditions it is given.
 */
public class PredicateManager {
   private final Map<ResourceLocation, LootCondition> predicates;

   public PredicateManager(Map<ResourceLocation, LootCondition> predicates) {
      // Copied once, so later changes to the given map are not seen; Guava's copyOf rejects null
      // keys and values.
      this.predicates = ImmutableMap.copyOf(predicates);
   }

   /**
    * An unknown id gives null.
    */
   public LootCondition getPredicate(ResourceLocation id) {
      return this.predicates.get(id);
   }
}
