/*
 * Declares both ends of an item's life: opening by Key and closing by the item itself. Key is an
 * empty marker type that implementations define.
 */
package game.entity;

/**
 * Opens the items that a handle manager hands out, one for each key asked for, and closes them
 * again.
 */
public interface HandleProvider {
    /** A new item for the key, or null when none can be opened. */
    ManagedItem openItem(Key key);

    void closeItem(ManagedItem item);

    /** What kind of item is asked for. */
    interface Key {
    }
}
