package game.entity;

import java.util.function.Predicate;

/**
 * A test on the loot context that decides whether a loot entry, pool or function applies.
 */
public interface LootCondition extends Predicate<LootContext> {
   interface Builder {
      LootCondition build();
   }
}
