/*
 * Exposes a registry ResourceLocation, a value of type T and its Class token.
 */
package game.entity;

public interface Descriptor<T> {

    ResourceLocation getRegistry();

    T getValue();

    Class<T> getType();
}
