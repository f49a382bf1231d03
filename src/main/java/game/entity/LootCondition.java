/*
 * A raw Predicate that every loot condition implements, each reporting its serializer type; the
 * nested Builder combines builders into and and or forms.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * A test on the loot roll that decides whether a loot entry, pool or function applies. The
 * conditions test the roll's LootContext, handed to them as an Object.
 */
@SuppressWarnings("rawtypes")
public interface LootCondition extends Predicate, Combinable {
   TypedSerializer getType();

   interface Builder {
      LootCondition build();

      /**
       * A builder whose condition passes when this one's and the term's both pass.
       */
      default LootCondition.Builder addTerm(LootCondition.Builder term) {
         return AllOfCondition.allOf(this, term);
      }

      /**
       * A builder whose condition passes when this one's or the term's passes: not both failing.
       */
      default LootCondition.Builder or(LootCondition.Builder term) {
         // Built as not(not a and not b): with a passing and b failing, the inner all-of fails, so
         // the outer inversion passes.
         return InvertedPredicate.builder(AllOfCondition.allOf(InvertedPredicate.builder(this), InvertedPredicate.builder(term)));
      }
   }
}
