/*
 * Describes one chat pattern for waypoints; implementations supply the regex, a tab filter and a
 * waypoint name.
 */
package game.entity;

import java.util.regex.Pattern;

/**
 * A chat rule for waypoints: the pattern it reads a message with, whether the tab accepts it, and
 * the name of the waypoint it concerns.
 */
public interface CoordinateParser {
    Pattern pattern();

    boolean matches(WaypointAdder tab);

    String getName();
}
