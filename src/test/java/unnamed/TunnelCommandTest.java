// Guards: the bot's tunnel command hands the builder an area that runs ahead of the player's facing, or a straight goal without sizes.
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import baritone.api.BaritoneAPI;
import baritone.api.utils.Helper;

import game.entity.ClientRecipeBook;
import game.entity.LocalPlayer;
import game.entity.StatsCounter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TunnelCommandTest {
    @BeforeAll
    static void startTheClient() {
        // Started once with empty input; the bot and the client object that the helper below uses
        // stay in place for every test.
        StartTest.run(() -> Start.main(new String[0]), "");
    }

    /** Types the line into the bot with the client's player at (10.5, 64, -4.5) facing yaw, and returns the chat. */
    static String typeFacing(float yaw, String line) {
        // A fresh player is built with null for the first two arguments after the client, then
        // placed and turned as asked.
        LocalPlayer player = new LocalPlayer(Helper.mc, null, null, new StatsCounter(), new ClientRecipeBook(), false, false);
        player.setPos(10.5, 64.0, -4.5);
        player.setYRot(yaw);
        // Put into the client's object slot 24 only while the line runs; finally clears it, so no
        // later test finds this player.
        Helper.mc.objectSlots[24] = player;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // onChatLine must report the line as a bot command; the chat it prints is captured
            // from standard output.
            assertTrue(BaritoneAPI.getBaritone().getCommandManager().onChatLine(line));
        } finally {
            System.setOut(out);
            Helper.mc.objectSlots[24] = null;
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static String area(int x1, int y1, int z1, int x2, int y2, int z2) {
        // The two corners in the text form the command prints.
        return String.format("BlockPos{x=%d, y=%d, z=%d} - BlockPos{x=%d, y=%d, z=%d}", x1, y1, z1, x2, y2, z2);
    }

    /** Height, width, depth: the area starts at the feet, centred across the facing (an even width's extra column on the +x or +z side), and ends depth blocks ahead. */
    @Test
    void theAreaHandedToTheBuilderRunsAheadOfEachFacing() {
        // feet (10, 64, -5); height 3 reaches y 66
        String north = typeFacing(180.0F, "#tunnel 3 3 4");
        // North (yaw 180) runs toward -z: width 3 about x 10 spans 9 to 11, height 3 spans y 64 to
        // 66, and depth 4 ends at z -5 - 4 = -9.
        assertTrue(north.contains("высотой 3 блока(ов), шириной 3 блока(ов) и глубиной 4"), north);
        assertTrue(north.contains(area(9, 64, -5, 11, 66, -9)), north);
        String south = typeFacing(0.0F, "#tunnel 2 2 1");
        // South (yaw 0) runs toward +z: width 2 adds its extra column on +x, giving x 11 to 10,
        // and depth 1 ends at z -4.
        assertTrue(south.contains(area(11, 64, -5, 10, 65, -4)), south);
        String west = typeFacing(90.0F, "#tunnel 2 2 5");
        // West (yaw 90) runs toward -x: depth 5 ends at x 10 - 5 = 5, and width 2 spans z -4 to
        // -5, with the extra column on +z.
        assertTrue(west.contains(area(10, 64, -4, 5, 65, -5)), west);
        String east = typeFacing(-90.0F, "#tunnel 4 5 2");
        // East (yaw -90) runs toward +x: depth 2 ends at x 12, height 4 reaches y 67, and width 5
        // spans z -7 to -3 about -5.
        assertTrue(east.contains(area(10, 64, -7, 12, 67, -3)), east);
    }

    /** Without sizes the bot walks straight on from the feet along the facing. */
    @Test
    void withoutSizesTheGoalIsStraightOnAlongTheFacing() {
        String printed = typeFacing(-90.0F, "#tunnel");
        // Facing east gives dx 1 and dz 0, starting from the feet block (10, 64, -5).
        assertTrue(printed.contains("Goal: GoalStrictDirection{x=10, y=64, z=-5, dx=1, dz=0}"), printed);
    }
}
