/*
 * An id set that can be closed; close does nothing and getEntry returns null unless an
 * implementation overrides them.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.IntSet;

import java.io.Closeable;

public interface IdSetCloseable extends Closeable {

    IntSet getIds();


    @Override
    default void close() {
    }

    default Stats getEntry(int id) {
        return null;
    }
}
