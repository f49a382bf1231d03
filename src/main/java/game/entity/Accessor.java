/*
 * Exposes a value of type T with its Class token and a registry ResourceLocation.
 */
package game.entity;

public interface Accessor<T> {
    Class<T> getType();

    ResourceLocation getRegistry();

    T getValue();
}
