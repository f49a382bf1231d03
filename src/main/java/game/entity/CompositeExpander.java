/*
 * Combines child expansion predicates into one, reported under the GROUP rule type. With two or
 * more children, the combined predicate runs each child in order against the same context and
 * consumer, and returns true whatever the children return.
 */
package game.entity;

public class CompositeExpander extends ConditionalNode {
   @Override
   public MenuContainer getBehaviorType() {
      return RuleTypes.GROUP;
   }

   CompositeExpander(ConditionalGroup[] entries, LootCondition[] conditions) {
      super(entries, conditions);
   }

   @Override
   protected ExpansionPredicate combine(ExpansionPredicate[] predicates) {
      // Small counts are special-cased. Zero children give ALWAYS, and one child is returned
      // unchanged, so its own result is kept. Two children are captured in locals and called
      // without a loop.
      switch (predicates.length) {
         case 0:
            return ALWAYS;
         case 1:
            return predicates[0];
         case 2:
            ExpansionPredicate first = predicates[0];
            ExpansionPredicate second = predicates[1];
            return (context, consumer) -> {
               first.expand(context, consumer);
               second.expand(context, consumer);
               return true;
            };
         default:
            return (context, consumer) -> {
               for (ExpansionPredicate predicate : predicates) {
                  predicate.expand(context, consumer);
               }

               return true;
            };
      }
   }
}
