// Guards: the waypoints the player keeps, listed one line each with their coordinates and a click that removes them.
package baritone.command.defaults;

import static org.junit.jupiter.api.Assertions.assertEquals;

import baritone.Baritone;
import baritone.api.BaritoneAPI;

import game.entity.StyleModifier;
import game.entity.Vec3;
import game.entity.Waypoint;
import game.entity.WaypointManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class WaypointListTest {
    /** Removal takes every waypoint of that name; each line left shows x, y and z in that order, cut toward zero, and its click removes it by its whole name. */
    @Test
    void eachKeptWaypointIsListedWithItsCoordinatesAndARemovingClick() {
        // The command is looked up under "way" through the bot's command manager; the cast
        // requires that name to resolve to a WaypointCommand.
        WaypointCommand command = (WaypointCommand) BaritoneAPI.getBaritone().getCommandManager().getCommand("way");
        WaypointManager waypoints = new WaypointManager();
        waypoints.addWaypoint(new Waypoint("home", new Vec3(1.0, 2.0, 3.0)), true);
        waypoints.addWaypoint(new Waypoint("mine shaft", new Vec3(1000.7, 70.2, -1000.9)), true);
        waypoints.addWaypoint(new Waypoint("home", new Vec3(4.0, 5.0, 6.0)), true);
        // Both "home" waypoints go, including the one at (1, 2, 3) added first, so only "mine
        // shaft" is left to list.
        waypoints.removeWaypoint("home", true);

        List<StyleModifier> lines = new ArrayList<>();
        // WaypointsCommand is an inner class, so it is built through the command instance with
        // command.new.
        waypoints.forEachWaypoint(waypoint -> lines.add(command.new WaypointsCommand().getHoverTextComponent(waypoint)));
        assertEquals(1, lines.size());
        // Truncation, not flooring: -1000.9 shows as -1000 where floor would give -1001, and
        // 1000.7 and 70.2 show as 1000 and 70.
        assertEquals("mine shaft | X: 1000 Y: 70 Z: -1000 - Удалить", lines.get(0).getString());
        // The click runs the prefix setting's current value followed by "waypoint remove" and the
        // full name, space included.
        assertEquals(Baritone.settings().prefix.value + "waypoint remove mine shaft", lines.get(0).getStyle().getClickEvent().getValue());
    }
}
