/*
 * Accessors for one entry's value, display texts, tooltip, kind and flags, plus the Owner that
 * places the entry when it moves between lists.
 */
package game.entity;

import java.util.List;
import java.util.function.Function;

/**
 * One item of a list source.
 */
public interface ListItem {
    String getValue();

    TextComponent getDisplayName();

    TextComponent getIcon();

    TextComponent getTitle();

    TextComponent getFileName();

    Tooltip getTooltip();

    EntryKind getKind();

    boolean isSelectable();

    boolean isLocked();

    ListItem.Owner getOwner();

    /** Chooses where in a list an item that moves into it lands. */
    interface Owner {
        <T> void insert(List<T> list, T element, Function<T, ListItem> itemOf, boolean flag);
    }
}
