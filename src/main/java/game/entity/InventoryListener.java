/*
 * It has a single method, so a lambda or method reference can serve as the listener.
 */
package game.entity;

/**
 * Callback that receives the ItemContainer it is given.
 */
public interface InventoryListener {
    void accept(ItemContainer container);
}
