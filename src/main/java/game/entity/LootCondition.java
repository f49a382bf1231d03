package game.entity;

import java.util.function.Predicate;

/**
 * A test on the loot roll that decides whether a loot entry, pool or function applies.
 */
public interface LootCondition extends Predicate<LootContext>, Combinable {
   TypedSerializer getType();

   interface Builder {
      LootCondition build();
   }
}
