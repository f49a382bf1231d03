/*
 * Declares yes-or-no checks for adding, editing and removing waypoints and for a reset.
 */
package game.entity;

/**
 * What a tab allows the waypoint rules to do.
 */
public interface WaypointAdder {
    boolean canAddWaypoint();

    boolean canEditWaypoint();

    boolean canRemoveWaypoint();

    boolean canReset();
}
