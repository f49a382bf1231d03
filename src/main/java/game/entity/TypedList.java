package game.entity;

import java.util.AbstractList;

/**
 * Raw AbstractList: set, add and remove delegate to the typed replaceAt, insertAt and removeAt
 * with unchecked casts.
 */
public abstract class TypedList<T extends Tag> extends AbstractList implements Tag {
    public abstract T replaceAt(int i, T tag);

    // set, setTag and add are the typed methods under the names that some subclasses write; each
    // hands on to replaceAt, insertAllAt or insertAt.
    public T set(int i, T tag) {
        return replaceAt(i, tag);
    }

    public abstract boolean insertAll(int i, Tag tag);

    @Override
    public Object set(int index, Object object) {
        return replaceAt(index, (T) object);
    }

    public abstract boolean insertAllAt(int i, Tag tag);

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

    public abstract void insertAt(int i, T tag);

    public void add(int i, T tag) {
        insertAt(i, tag);
    }
}
