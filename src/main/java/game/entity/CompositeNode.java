/*
 * Builds a node whose child entries, when expanded, are tried in order until one succeeds. The
 * builder builds each child builder into a ConditionalGroup as it is added, keeps them in
 * insertion order, and wraps that list plus its own conditions into a CompositeNode. combine()
 * then folds the children's predicates into one first-match predicate.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class CompositeNode extends ConditionalNode {
   CompositeNode(ConditionalGroup[] entries, LootCondition[] conditions) {
      super(entries, conditions);
   }

   @Override
   public void validate(ContextBuilder validationContext) {
      super.validate(validationContext);

      // Every entry except the last is checked, and each one whose conditions array is null or
      // empty adds its own report.
      for (int i = 0; i < this.entries.length - 1; ++i) {
         if (ArrayUtils.isEmpty(this.entries[i].conditions)) {
            validationContext.addEntry("Unreachable entry!");
         }
      }

   }

   @Override
   protected ExpansionPredicate combine(ExpansionPredicate[] entries) {
      // Small counts skip the loop: none gives NEVER, one is returned as is, and two use or().
      // With three or more, the lambda calls each predicate in array order and returns at the
      // first true, so later entries are not expanded.
      switch(entries.length) {
      case 0:
         return NEVER;
      case 1:
         return entries[0];
      case 2:
         return entries[0].or(entries[1]);
      default:
         return (context, output) -> {
            ExpansionPredicate[] predicates = entries;
            int length = predicates.length;

            for(int i = 0; i < length; ++i) {
               ExpansionPredicate predicate = predicates[i];
               if (predicate.expand(context, output)) {
                  return true;
               }
            }

            return false;
         };
      }
   }

   public static CompositeNode.CompositeBuilder of(ConditionalGroup.ConditionBuilder<?>... conditions) {
      return new CompositeNode.CompositeBuilder(conditions);
   }

   @Override
   public MenuContainer getBehaviorType() {
      return RuleTypes.COMPOSITE;
   }

   public static class CompositeBuilder extends ConditionBuilder{
      private final List<ConditionalGroup> entries = Lists.newArrayList();

      @Override
      protected ConditionBuilder getThis() {
         return this.self();
      }

      /**
       * Each child is built as it is passed in and appended in argument order, which is the order
       * combine() tries them.
       */
      public CompositeBuilder(ConditionBuilder<?>... conditions) {
         ConditionBuilder<?>[] conditionBuilder = conditions;
         int length = conditions.length;

         for(int i = 0; i < length; ++i) {
        	 ConditionBuilder<?> child = conditionBuilder[i];
            this.entries.add(child.build2());
         }

      }

      @Override
      public CompositeNode.CompositeBuilder or(ConditionBuilder child) {
         this.entries.add(child.build2());
         return this;
      }

      protected CompositeNode.CompositeBuilder self() {
         return this;
      }

      @Override
      protected ConditionBuilder getSelf() {
         return this.getThis();
      }

      @Override
      public ConditionalGroup build() {
         return this.build2();
      }

      /**
       * build() and build2() both copy the collected entries into a fresh array, so each call
       * makes a separate node.
       */
      @Override
      public ConditionalGroup build2() {
         return new CompositeNode(this.entries.toArray(new ConditionalGroup[0]), this.buildConditions());
      }
   }
}
