/*
 * Keeps one shared set of names behind a single lock, so a name can be marked once and later
 * claimed.
 */
package game.entity;

import java.util.HashSet;
import java.util.Set;

public class NameSet {
    private static Set<String> names = new HashSet<>();

    /**
     * Returns true for only the first caller after a name is added; adding a name already present
     * does not let it be claimed twice.
     */
    public static boolean consume(String name) {
        return remove(name);
    }

    public static void add(String name) {
        synchronized (names) {
            names.add(name);
        }
    }

    public static boolean remove(String name) {
        synchronized (names) {
            return names.remove(name);
        }
    }

    public static boolean contains(String name) {
        synchronized (names) {
            return names.contains(name);
        }
    }
}
