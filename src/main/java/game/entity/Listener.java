package game.entity;

/**
 * What a chosen entry of a menu is handed to.
 */
public interface Listener {
    /** A tracked test has finished. */
    default void onAdd(EntityListener finished) {
    }
}
