package game.entity;

/**
 * An expression that yields one float. Implementations give either get or getValue; each reads
 * the other.
 */
public interface FloatSource extends Expression {
    default float get() {
        return this.getValue();
    }

    default float getValue() {
        return this.get();
    }

    @Override
    default ValueType getType() {
        return ValueType.FLOAT;
    }
}
