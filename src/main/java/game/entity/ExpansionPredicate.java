/*
 * A functional test over a loot context that may pass loot sources to a consumer. NEVER and ALWAYS
 * give fixed answers, and and/or join two tests with short-circuiting, so the second test, and any
 * consumer calls it makes, runs only when needed.
 */
package game.entity;

import java.util.Objects;
import java.util.function.Consumer;

@FunctionalInterface
interface ExpansionPredicate {
   ExpansionPredicate NEVER = (context, consumer) -> {
      return false;
   };
   ExpansionPredicate ALWAYS = (context, consumer) -> {
      return true;
   };

   default ExpansionPredicate and(ExpansionPredicate other) {
      Objects.requireNonNull(other);
      return (context, consumer) -> {
         return this.expand(context, consumer) && other.expand(context, consumer);
      };
   }

   boolean expand(LootContext context, Consumer<LootSource> consumer);

   default ExpansionPredicate or(ExpansionPredicate other) {
      Objects.requireNonNull(other);
      return (context, consumer) -> {
         return this.expand(context, consumer) || other.expand(context, consumer);
      };
   }
}
