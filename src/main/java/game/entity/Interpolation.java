/*
 * Each constant answers through the method that matches the expression's type: evaluate for
 * floats, apply for booleans, evaluateArray for float arrays. A mismatched call throws
 * IllegalStateException, and evaluateArray accepts none of them.
 */
package game.entity;

/**
 * The functions that expressions call by name, each taking its argument expressions.
 */
public enum Interpolation {
    /** Eases toward its first argument; FloatFunction keeps the easing state, so here a constant gives its own value. */
    SMOOTH,
    TRUE,
    FALSE;

    public float evaluate(Expression[] arguments) {
        switch (this) {
            case SMOOTH:
                // The first argument is cast, so at least one argument must be given and it must
                // be a FloatSource.
                return ((FloatSource) arguments[0]).get();
            default:
                throw new IllegalStateException("Not a float function: " + this);
        }
    }

    public boolean apply(Expression[] arguments) {
        switch (this) {
            case TRUE:
                return true;
            case FALSE:
                return false;
            default:
                throw new IllegalStateException("Not a boolean function: " + this);
        }
    }

    public float[] evaluateArray(Expression[] arguments) {
        throw new IllegalStateException("Not a float array function: " + this);
    }
}
