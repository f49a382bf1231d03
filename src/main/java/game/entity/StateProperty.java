/*
 * Names a property of value type V and can serialize and validate its values.
 */
package game.entity;

public interface StateProperty<V> {
    String getName();

    Class<V> getType();

    String serialize(V value);

    boolean isValid(V value);
}
