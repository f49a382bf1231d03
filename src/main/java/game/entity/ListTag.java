/*
 * Adds no state or behaviour to NbtList; its constructors only forward to the parent, so a ListTag
 * acts like any NbtList.
 */
package game.entity;

import java.util.List;

/**
 * The list tag under the name that most callers use; the list itself is NbtList, and getList
 * hands out this type so that both names can hold the result.
 */
public class ListTag extends NbtList {
    public ListTag() {
    }

    ListTag(List<Tag> list, byte type) {
        super(list, type);
    }

    /** A view of another list: both share the same elements. */
    ListTag(NbtList other) {
        super(other.list, (byte) other.getElementType());
    }
}
