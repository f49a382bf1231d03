/*
 * Immutable record of a spawn index, a level, optional minimum and maximum overrides and a
 * repeatable flag, all set once in the constructor.
 */
package game.entity;

import java.util.OptionalInt;

public class SpawnRange {
    public final int index;
    public final OptionalInt minOverride;
    public final int level;
    public final boolean repeatable;
    public final OptionalInt maxOverride;

    public SpawnRange(int index, int level, OptionalInt minOverride, OptionalInt maxOverride, boolean repeatable) {
        this.index = index;
        this.level = level;
        this.minOverride = minOverride;
        this.maxOverride = maxOverride;
        this.repeatable = repeatable;
    }
}
