package game.entity;

import java.util.AbstractList;

/**
 * Raw AbstractList: set, add and remove delegate to the typed replaceAt, insertAt and removeAt
 * with unchecked casts.
 */
public abstract class TypedList<T extends Tag> extends AbstractList implements Tag {
    // Each typed method below and its partner hand on to each other; a subclass implements one
    // name of each pair.
    public T replaceAt(int i, T tag) {
        return set(i, tag);
    }

    public T set(int i, T tag) {
        return replaceAt(i, tag);
    }

    public abstract boolean insertAll(int i, Tag tag);

    @Override
    public Object set(int index, Object object) {
        return replaceAt(index, (T) object);
    }

    public boolean insertAllAt(int i, Tag tag) {
        return setTag(i, tag);
    }

    public boolean setTag(int i, Tag tag) {
        return insertAllAt(i, tag);
    }

    public abstract byte getKind();

    @Override
    public void add(int index, Object object) {
        insertAt(index, (T) object);
    }

    @Override
    public Object remove(int index) {
        return removeAt(index);
    }

    public abstract T removeAt(int i);

    public void insertAt(int i, T tag) {
        add(i, tag);
    }

    public void add(int i, T tag) {
        insertAt(i, tag);
    }
}
