/*
 * Wraps an Interpolation and its argument expressions as a boolean expression, handing the stored
 * arguments to function.apply on every evaluate call with nothing cached.
 */
package game.entity;

public class BoolFunction implements BoolExpression {
    
    private Interpolation function;
    private Expression[] arguments;
    
    @Override
    public boolean evaluate() {
        return function.apply(arguments);
    }
    
    @Override
    public String toString() {
        return function + "()";
    }
    
    public BoolFunction(Interpolation function, Expression[] arguments) {
        this.function = function;
        this.arguments = arguments;
    }
    
}
