/*
 * Contract for a reorderable list's items; setVisibleItems names items by value strings and takes
 * its collection's order as the display order.
 */
package game.entity;

import java.util.Collection;

/**
 * The items that a reorderable list shows: all of them, and the visible ones in the source's own
 * order.
 */
public interface ListSource {
    Collection<ListItem> getAllItems();

    Collection<ListItem> getVisibleItems();

    /** Makes visible the items of these values, in this order. */
    void setVisibleItems(Collection<String> values);

    void reload();
}
