/*
 * A boolean-valued Expression whose type is always reported as BOOL.
 */
package game.entity;

/**
 * An expression that yields a boolean.
 */
public interface BoolExpression extends Expression {
    boolean evaluate();

    @Override
    default ValueType getType() {
        return ValueType.BOOL;
    }
}
