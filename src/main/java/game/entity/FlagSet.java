/*
 * Records which BufferKeys values are present in a boolean array indexed by each key's getIndex.
 * Of the Set methods, only add and contains work; every other one throws
 * UnsupportedOperationException. As a result, flags can be set but never cleared, counted or
 * iterated.
 */
package game.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class FlagSet implements Set<BufferKeys> {

    /**
     * Sized to BufferKeys.ALL, so every key's getIndex must be below that length.
     */
    private boolean[] flags = new boolean[BufferKeys.ALL.length];
    
    @Override
    public boolean isEmpty() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean add(BufferKeys e) {
        return this.setFlag(e);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean contains(Object o) {
        // A null or non-BufferKeys argument gives false through the instanceof check.
        return o instanceof BufferKeys ? this.isFlagged((BufferKeys)o) : false;
    }

    /**
     * Always returns false, even when the flag was newly set, so add's result does not show
     * whether the key was new.
     */
    public boolean setFlag(BufferKeys clivi) {
        this.flags[clivi.getIndex()] = true;
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] toArray(T[] a) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException("Not supported");
    }
    
    public boolean isFlagged(BufferKeys clivi) {
        return this.flags[clivi.getIndex()];
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public Iterator<BufferKeys> iterator() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean addAll(Collection<? extends BufferKeys> c) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Not supported");
    }
    
}
