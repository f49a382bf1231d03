// Guards: a module switched on or off tells the running client's chat under its title.
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import game.entity.Tab;

import org.junit.jupiter.api.Test;

class ModuleChatTest {
    /** Switched on, and activated once it ignores the server: each shows as a chat line of the client. */
    @Test
    void aSwitchedModuleShowsInTheClientsChat() {
        // Starts the client with empty input so that chat lines have somewhere to go; what it
        // prints is not needed.
        StartTest.run(() -> Start.main(new String[0]), "");
        // The second constructor argument is the title that heads the module's chat lines.
        Tab sprint = new Tab("Sprint", "Спринт", null);
        // Used here only to capture standard output while the module is switched; nothing is
        // typed.
        String printed = StartTest.run(() -> {
            sprint.restoreState(true);
            sprint.setPinned(true);
            // As in TabTest, the second restore of the pinned module gives the "off" line.
            sprint.restoreState(true);
        }, "");
        assertTrue(printed.contains("[CHAT] Спринт: on"), printed);
        assertTrue(printed.contains("[CHAT] Спринт: off"), printed);
    }
}
