/*
 * Leaves implementers to supply get; getValue forwards to it and getType is fixed at FLOAT.
 */
package game.entity;

/**
 * An expression that yields one float, from get; getValue, the name some implementations write
 * under, hands on to it.
 */
public interface FloatSource extends Expression {
    float get();

    default float getValue() {
        return this.get();
    }

    @Override
    default ValueType getType() {
        return ValueType.FLOAT;
    }
}
