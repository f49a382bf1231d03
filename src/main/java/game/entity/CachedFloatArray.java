/*
 * Memoises the float array of a source expression: getValues asks the source only while the cached
 * flag is false, then keeps returning that array until invalidate, or reset (which just calls
 * invalidate), clears the flag.
 */
package game.entity;

/**
 * Caches the values of the source expression, recomputing them on the next
 * call after {@link #invalidate()}.
 */
public class CachedFloatArray implements ResettableValue, FloatArrayExpression {
    private boolean cached;
    private FloatArrayExpression source;
    private float[] cache;

    @Override public ValueType getType() { return ValueType.FLOAT; }

    @Override
    public void invalidate() {
        cached = false;
    }

    @Override
    public void reset() {
        this.invalidate();
    }

    @Override
    public float[] getValues() {
        if (!cached) {
            // The reference is kept as returned, with no copy made here.
            cache = source.getValues();
            cached = true;
        }

        return cache;
    }

    @Override
    public String toString() {
        return "cached(" + source + ")";
    }

    public CachedFloatArray(FloatArrayExpression source) {
        this.source = source;
    }
}
