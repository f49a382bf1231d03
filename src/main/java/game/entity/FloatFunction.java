/*
 * Evaluates an Interpolation over argument expressions as a single float. SMOOTH with a
 * non-constant first argument reads up to three arguments and routes them through ColorCache under
 * an id this instance fetches once; every other case delegates to the interpolation's own
 * evaluate.
 */
package game.entity;

public class FloatFunction implements FloatSource {
    
    private Expression[] arguments;
    private Interpolation interpolation;
    private int easingType = -1;
    
    /**
     * Throws ClassCastException when the argument is not a FloatSource.
     */
    private static float evaluateArgument(Expression[] arguments, int index) {
        return ((FloatSource) arguments[index]).get();
    }
    
    @Override
    public float get() {
        Expression[] arguments = this.arguments;
        
        switch (interpolation) {
            case SMOOTH:
                // A constant argument needs no smoothing state
                if (arguments[0] instanceof ConstantFloat) {
                    return interpolation.evaluate(this.arguments);
                }
                
                float value = evaluateArgument(arguments, 0);
                // Missing arguments take defaults: with one argument, start and end are both 1;
                // with two, say 0.5, end copies start so both are 0.5.
                float start = arguments.length > 1 ? evaluateArgument(arguments, 1) : 1;
                float end = arguments.length > 2 ? evaluateArgument(arguments, 2) : start;
                
                // -1 means no id yet, so the id is fetched on the first such call and reused
                // afterwards.
                if (easingType < 0) {
                    easingType = ColorCache.nextId();
                }
                
                return ColorCache.interpolate(easingType, value, start, end);
            default:
                return interpolation.evaluate(this.arguments);
        }
    }
    
    public FloatFunction(Interpolation interpolation, Expression[] arguments) {
        this.interpolation = interpolation;
        this.arguments = arguments;
    }
    
    @Override
    public String toString() {
        return interpolation + "()";
    }
    
}
