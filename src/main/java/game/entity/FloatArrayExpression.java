/*
 * Fixes the reported type at FLOAT_ARRAY, so implementers only supply getValues.
 */
package game.entity;

/**
 * An expression that yields an array of floats.
 */
public interface FloatArrayExpression extends Expression {
    float[] getValues();

    @Override
    default ValueType getType() {
        return ValueType.FLOAT_ARRAY;
    }
}
