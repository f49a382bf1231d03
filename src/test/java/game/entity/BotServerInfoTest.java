// Guards: the bot's server info reads the grief number from a scoreboard line of the client's level before each player update.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import baritone.BaritoneEventBridge;
import baritone.api.BaritoneAPI;
import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;
import baritone.api.utils.Helper;

import org.junit.jupiter.api.Test;

class BotServerInfoTest {
    /** Each tick before the player's update the server info is read anew: the grief number from a "гриф #N" scoreboard line, empty once the line is gone. */
    @Test
    void theGriefNumberIsReadFromTheScoreboardEachTick() {
        // The level needs no connection here, since the bot reads its scoreboard.
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        // the level of the client that the bot reads
        Helper.mc.joinWorld(level);
        // The finally block disconnects the shared Helper.mc even when an assertion fails, so the
        // joined level does not carry over into other tests.
        try {
            // An objective named "side" whose display text holds the number; the expected result
            // is the digits after '#', "12".
            level.getLightEngine2().addObjective("side", StatBase.DUMMY, new LiteralComponent("Гриф #12"), StatBase.RenderType.INTEGER);
            // The player update is fired by hand with state PRE, as no real tick runs in this
            // test.
            BaritoneEventBridge.INSTANCE.onPlayerUpdate(new PlayerUpdateEvent(EventState.PRE));
            assertEquals("12", BaritoneAPI.getBaritone().getReallyWorldInfoBehavior().getGrief());
            // Removing the objective and firing again shows the value is worked out anew on each
            // update: with no line it becomes the empty string, not the old "12".
            level.getLightEngine2().removeObjective(level.getLightEngine2().getObjective("side"));
            BaritoneEventBridge.INSTANCE.onPlayerUpdate(new PlayerUpdateEvent(EventState.PRE));
            assertEquals("", BaritoneAPI.getBaritone().getReallyWorldInfoBehavior().getGrief());
        } finally {
            Helper.mc.disconnect();
        }
    }
}
