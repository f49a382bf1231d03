/*
 * Holds one static list that all callers share.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

/** The cape render stages that take precedence over the default one, in the order they are tried. */
public final class StageRegistry {
    private static final List<StageEntry> ENTRIES = new ArrayList<>();

    private StageRegistry() {
    }

    public static List<StageEntry> entries() {
        // Returns the live list itself, so entries one caller adds are seen by every later caller.
        return ENTRIES;
    }
}
