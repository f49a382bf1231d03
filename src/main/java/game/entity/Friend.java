/*
 * Holds one name, set at construction and returned unchanged.
 */
package game.entity;

/** A player on the friend list, by name. */
public class Friend {
    private final String name;

    public Friend(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
