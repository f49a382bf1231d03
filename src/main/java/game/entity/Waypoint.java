/*
 * Stores a name and a Vec3; getPosition builds a new TripleDoubleVector from the stored
 * coordinates on every call.
 */
package game.entity;

/** A named position that the player keeps. */
public class Waypoint {
    private final String name;
    private final Vec3 position;

    public Waypoint(String name, Vec3 position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return this.name;
    }

    public Offsets getPosition() {
        return new TripleDoubleVector(this.position.x, this.position.y, this.position.z);
    }
}
