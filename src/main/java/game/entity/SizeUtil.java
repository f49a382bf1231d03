/*
 * Returns the size of the backing table that a fastutil hash collection needs so that it can hold
 * a given number of entries at fastutil's default load factor.
 */
package game.entity;

import it.unimi.dsi.fastutil.Hash;
import it.unimi.dsi.fastutil.HashCommon;

/**
 * Sizes worked out ahead of use.
 */
public final class SizeUtil {
    private SizeUtil() {
    }

    /** The table size that holds the number of entries at the default load factor. */
    public static int estimate(int entries) {
        return HashCommon.arraySize(entries, Hash.DEFAULT_LOAD_FACTOR);
    }
}
