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

    /** A list over the same elements as another list. */
    ListTag(NbtList other) {
        super(new java.util.ArrayList<>(other), (byte) other.getElementType());
    }
}
