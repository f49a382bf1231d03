// Guards: the bot's waypoint command takes a subcommand under any of its names, names an unknown one back with the choices, and completes names, then subcommands.
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baritone.api.BaritoneAPI;
import baritone.command.CommandManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class WaypointCommandTest {
    /** The bot's waypoint command: any of its names takes a subcommand, and a word it lacks is named back with the choices. */
    @Test
    void anUnknownSubcommandIsNamedBackWithTheChoices() {
        String printed = StartTest.run(() -> Start.main(new String[0]), "#waypoints fly\n");
        assertTrue(printed.contains("[CHAT] Неверный аргумент №1 'fly': ожидалось add, remove, clear, list"), printed);
    }

    /** Chat completion of a bot command line: names for the first word, subcommands for the second, nothing after. */
    @Test
    void completionOffersNamesThenSubcommandsThenNothing() {
        CommandManager commands = BaritoneAPI.getBaritone().getCommandManager();
        assertEquals(List.of("way", "waypoint", "waypoints"), commands.tabComplete("wa").collect(Collectors.toList()));
        assertEquals(List.of("remove"), commands.tabComplete("way RE").collect(Collectors.toList()));
        assertEquals(List.of("add", "remove", "clear", "list"), commands.tabComplete("waypoint ").collect(Collectors.toList()));
        assertEquals(List.of(), commands.tabComplete("way add ").collect(Collectors.toList()));
    }
}
