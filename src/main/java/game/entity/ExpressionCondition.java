/*
 * Adapts a PreprocessorCondition to the BoolExpression interface, reading the condition's integer
 * value on each evaluate call and turning it into a boolean with PreprocessorCondition.isTrue.
 */
package game.entity;

public class ExpressionCondition implements BoolExpression {
   private PreprocessorCondition condition;

   public ExpressionCondition(PreprocessorCondition condition) {
      this.condition = condition;
   }

   @Override
   public boolean evaluate() {
      int value = this.condition.getValue();
      return PreprocessorCondition.isTrue(value);
   }

   @Override
   public String toString() {
      return "" + this.condition;
   }
}
