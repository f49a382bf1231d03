package game.entity;

/**
 * Callback that receives the ItemContainer it is given.
 */
public interface Listener2 {
    void accept(ItemContainer container);
}
