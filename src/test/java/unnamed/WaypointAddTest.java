// Guards: a waypoint is added under a name alone or a name with all three coordinates, as numbers.
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WaypointAddTest {
    @BeforeAll
    static void startTheClient() {
        // Started once with empty input, so the bot's commands are in place for the lines typed
        // below.
        StartTest.run(() -> Start.main(new String[0]), "");
    }

    /** Part of the coordinates, one that is no number, or more than the name and three: each refused in chat before anything is kept. */
    @Test
    void coordinatesAreAllThreeNumbersOrNone() {
        // Two coordinates where three are needed fall short of the minimum count that the message
        // names.
        String some = TunnelCommandTest.typeFacing(0.0F, "#way add home 1 2");
        assertTrue(some.contains("[CHAT] Недостаточно аргументов: нужно не менее 4"), some);
        // A word in a coordinate place is refused by number, with the type it expected.
        String word = TunnelCommandTest.typeFacing(0.0F, "#way add home 1 up 3");
        assertTrue(word.contains("[CHAT] Неверный аргумент №4 'up': ожидалось Double"), word);
        // A fourth coordinate goes past the maximum count that the message names.
        String more = TunnelCommandTest.typeFacing(0.0F, "#way add home 1 2 3 4");
        assertTrue(more.contains("[CHAT] Слишком много аргументов: можно не более 4"), more);
    }
}
