/*
 * Keeps waypoints in an ArrayList in insertion order and offers add, remove by name, clear, lookup
 * and iteration over them. The shared instance is reached through the static arrays.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The waypoints that the player keeps. The client's one manager is element 0 of one array, under
 * both names its callers use.
 */
public class WaypointManager {
    public static Object[] objectConstants = {new WaypointManager()};
    public static Object[] constants = objectConstants;

    private final List<Waypoint> waypoints = new ArrayList<>();

    // What the callers' flag asks for shows in no code here; the waypoint is kept either way.
    public void addWaypoint(Waypoint waypoint, boolean flag) {
        this.waypoints.add(waypoint);
    }

    public void removeWaypoint(String name, boolean flag) {
        // Removes every waypoint with that name, not just the first, since addWaypoint accepts
        // duplicate names.
        this.waypoints.removeIf(waypoint -> waypoint.getName().equals(name));
    }

    public void clearWaypoints() {
        this.waypoints.clear();
    }

    public boolean hasWaypoint(String name) {
        // True as soon as one waypoint's name equals the given one.
        return this.waypoints.stream().anyMatch(waypoint -> waypoint.getName().equals(name));
    }

    public void forEachWaypoint(Consumer<Waypoint> action) {
        this.waypoints.forEach(action);
    }
}
