// Guards: the bot's waypoint command takes a subcommand under any of its names, names an unknown one back with the choices, and completes names, then subcommands; typed on the console with a joined player, its subcommands add, list, remove and clear the kept waypoints.
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baritone.api.BaritoneAPI;
import baritone.api.utils.Helper;
import baritone.command.CommandManager;

import game.entity.ConnectionWorldTest;
import game.entity.LocalPlayer;
import game.entity.Minecraft;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class WaypointCommandTest {
    /** The bot's waypoint command: any of its names takes a subcommand, and a word it lacks is named back with the choices. */
    @Test
    void anUnknownSubcommandIsNamedBackWithTheChoices() {
        // The line uses the longest alias. Since "fly" is not one of the subcommands, the chat
        // names argument 1 and lists the four choices in the same order that completion gives them
        // below.
        String printed = StartTest.run(() -> Start.main(new String[0]), "#waypoints fly\n");
        assertTrue(printed.contains("[CHAT] Неверный аргумент №1 'fly': ожидалось add, remove, clear, list"), printed);
    }

    /** Each subcommand typed on the console does what the command's help says; the list shows what is kept, one line each. */
    @Test
    void theSubcommandsAddListRemoveAndClearTheKeptWaypoints() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        // The second add gives no coordinates, so it takes this position. The expected line shows
        // the position cut toward zero: 10.5 becomes 10 and -4.5 becomes -4, where flooring would
        // give -5.
        player.setPos(10.5, 64.0, -4.5);
        // The bot's commands read the player of the first client made in this process.
        Helper.mc.objectSlots[24] = player;
        String printed;
        try {
            // The leading clear empties whatever was kept before, so the first list holds only the
            // two waypoints added here.
            printed = StartTest.run(() -> Start.main(new String[0]), "#way clear\n#way add home 1 2 3\n#way add mine\n#way list\n#way remove home\n#way list\n#way clear\n#way list\n");
        } finally {
            // This is reset even if the run throws, so later tests in the same process do not
            // command this player.
            Helper.mc.objectSlots[24] = null;
        }
        // home is listed before mine, in the order they were added, with the coordinates exactly
        // as they were typed.
        String home = "[CHAT] home | X: 1 Y: 2 Z: 3 - Удалить";
        String mine = "[CHAT] mine | X: 10 Y: 64 Z: -4 - Удалить";
        // Both listed, then mine alone, then nothing after the clear; adding and removing print nothing.
        assertEquals(List.of(home, mine, mine), printed.lines().filter(line -> line.startsWith("[CHAT]")).collect(Collectors.toList()), printed);
    }

    /** Chat completion of a bot command line: names for the first word, subcommands for the second, nothing after. */
    @Test
    void completionOffersNamesThenSubcommandsThenNothing() {
        CommandManager commands = BaritoneAPI.getBaritone().getCommandManager();
        // A prefix offers every name that begins with it, in this order.
        assertEquals(List.of("way", "waypoint", "waypoints"), commands.tabComplete("wa").collect(Collectors.toList()));
        // Subcommand matching ignores case, so "RE" completes to remove.
        assertEquals(List.of("remove"), commands.tabComplete("way RE").collect(Collectors.toList()));
        // A trailing space after any of the names asks for the subcommands, and all four are
        // offered.
        assertEquals(List.of("add", "remove", "clear", "list"), commands.tabComplete("waypoint ").collect(Collectors.toList()));
        // Nothing is offered after add, not even for its name or coordinates.
        assertEquals(List.of(), commands.tabComplete("way add ").collect(Collectors.toList()));
    }
}
