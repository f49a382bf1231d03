/*
 * Answers every id with SpaceGlyphProvider.INSTANCE while reporting no ids through getIds.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.IntSet;
import it.unimi.dsi.fastutil.ints.IntSets;

public class EmptyResultProvider implements IdSetCloseable {
    public Stats getEntry(int value) {
        return SpaceGlyphProvider.INSTANCE;
    }

    public IntSet getIds() {
        return IntSets.EMPTY_SET;
    }

}
