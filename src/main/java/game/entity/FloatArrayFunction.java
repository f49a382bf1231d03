/*
 * Adapts an Interpolation to a float array expression; every getValues call hands the stored
 * arguments to evaluateArray, and nothing is cached between calls.
 */
package game.entity;

public class FloatArrayFunction implements FloatArrayExpression {
    
    private Interpolation function;
    private Expression[] arguments;
    
    @Override
    public float[] getValues() {
        return function.evaluateArray(arguments);
    }
    
    public FloatArrayFunction(Interpolation function, Expression[] arguments) {
        this.function = function;
        this.arguments = arguments;
    }
    
    @Override
    public String toString() {
        return function + "()";
    }
    
}
