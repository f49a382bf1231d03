/*
 * Implementers supply the lookup, and the interface keeps no state of its own.
 */
package game.entity;

/** Reads an int setting by its key, with the value to use where the key has none. */
public interface IntOptionSource {
    int getInt(String key, int defValue);
}
