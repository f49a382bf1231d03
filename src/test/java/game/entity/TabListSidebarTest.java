// Guards: the tab list and the scoreboard sidebar as the server's packets fill them and the HUD reads them.
package game.entity;

import static game.entity.ConnectionWorldTest.fromServer;
import static game.entity.ConnectionWorldTest.joined;
import static game.entity.HudPacketsTest.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Joins a client and feeds it player list, header and footer, team and scoreboard packets. The
 * results are read back the way the HUD shows them: the sorted tab list as one string, and the
 * sidebar lines the HUD gathers while rendering. players and shown are the shared helpers,
 * fromServer and joined come from ConnectionWorldTest, and read, given an object and a field name,
 * comes from HudPacketsTest.
 */
class TabListSidebarTest {
    static PlayerListPacket players(PlayerListPacket.Action action, PlayerListPacket.Entry... entries) throws Exception {
        return fromServer(new PlayerListPacket(action, List.of(entries)), new PlayerListPacket());
    }

    /**
     * Each player shows as display text, game mode and latency, joined with ", ", so one string
     * comparison checks both content and order.
     */
    static String shown() {
        return PlayerListHud.getSortedPlayers().stream().map(p -> PlayerListHud.formatFull(p).getString() + " " + p.getGameMode() + " " + p.getLatency())
                .collect(Collectors.joining(", "));
    }

    /** Players are added, changed and removed; the list puts spectators last, then sorts by team and name; an empty footer shows none. */
    @Test
    void theTabListShowsThePlayersAsTheServerChangesThem() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = joined(client);
        GameProfile zed = new GameProfile(new UUID(5, 1), "zed");
        GameProfile amy = new GameProfile(new UUID(5, 2), "amy");
        GameProfile bob = new GameProfile(new UUID(5, 3), "Bob");
        channel.writeInbound(players(PlayerListPacket.Action.ADD_PLAYER, new PlayerListPacket.Entry(zed, 40, GameMode.CREATIVE, null),
                new PlayerListPacket.Entry(amy, 400, GameMode.SPECTATOR, new LiteralText("Amy!")), new PlayerListPacket.Entry(bob, 10, GameMode.SURVIVAL, null)));
        // Bob and zed sort by name, and amy, a spectator, goes last whatever her name.
        assertEquals("Bob SURVIVAL 10, zed CREATIVE 40, Amy! SPECTATOR 400", shown());

        // Each update action changes only its own field: the 0 latency here is ignored, and amy
        // keeps 400.
        channel.writeInbound(players(PlayerListPacket.Action.UPDATE_GAME_MODE, new PlayerListPacket.Entry(amy, 0, GameMode.ADVENTURE, null)));
        channel.writeInbound(players(PlayerListPacket.Action.UPDATE_LATENCY, new PlayerListPacket.Entry(zed, 250, null, null)));
        // An update with no display name clears "Amy!", so the profile name amy shows again.
        channel.writeInbound(players(PlayerListPacket.Action.UPDATE_DISPLAY_NAME, new PlayerListPacket.Entry(amy, 0, null, null)));
        channel.writeInbound(players(PlayerListPacket.Action.REMOVE_PLAYER, new PlayerListPacket.Entry(bob, 0, null, null)));
        // With Bob removed and amy no longer a spectator, amy sorts before zed by name.
        assertEquals("amy ADVENTURE 400, zed CREATIVE 250", shown());

        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeComponent(new LiteralText("Play fair"));
        wire.writeComponent(new LiteralText(""));
        TwoSlotData headerFooter = new TwoSlotData();
        headerFooter.read(wire);
        channel.writeInbound(headerFooter);
        // The tab list is reached through the HUD in slot 4 of the client's fields.
        PlayerListHud tabList = ((GameHud) client.fields[4]).getHotbarRenderer();
        assertEquals("Play fair", ((TextComponent) read(tabList, "header")).getString());
        assertNull(read(tabList, "footer"));

        // A team puts its prefix on its members and sorts them after the players on none; the join's
        // event for the mod layer, after the join, reads a constant table.
        ScoreboardTeam blue = new Scoreboard().addTeam("blue");
        blue.setPrefix(new LiteralText("[B] "));
        blue.getNames().add("amy");
        channel.writeInbound(fromServer(new PartyUpdateMessage(blue, 0), new PartyUpdateMessage()));
        // amy, now on a team, sorts after zed, who is on none, and shows the team's prefix.
        assertEquals("zed CREATIVE 250, [B] amy ADVENTURE 400", shown());
    }

    /** The sidebar slot's objective, renamed; its 15 highest scores, lowest first, with the team's prefix and suffix on a member. */
    @Test
    void theSidebarListsTheSlotsHighestFifteenScoresWithTheTeamsDress() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = joined(client);
        // Objectives and teams are built on this scoreboard only to fill the packets sent to the
        // client.
        Scoreboard server = new Scoreboard();
        ScoreEntry kills = server.addObjective("kills", StatBase.DUMMY, new LiteralText("Kills"), StatBase.RenderType.INTEGER);
        channel.writeInbound(fromServer(new ScoreboardObjectiveUpdatePacket(kills, 0), new ScoreboardObjectiveUpdatePacket()));
        // The entry with 1 places kills in slot 1, the slot read back as the sidebar at the end.
        channel.writeInbound(fromServer(new ByteNamedEntry(1, kills), new ByteNamedEntry()));
        List<String> expected = new ArrayList<>();
        // Scores p0 to p16 run from 0 to 48 in steps of 3. With p16 removed, sixteen remain and
        // the 15 highest are p1 to p15, so p0 at 0 is dropped and expected lists p1 (3) up to p15
        // (45), lowest first.
        for (int i = 0; i < 17; i++) {
            channel.writeInbound(fromServer(new ScoreObjectivePacket(ServerScoreboard.ObjectiveAction.CHANGE, "kills", "p" + i, i * 3), new ScoreObjectivePacket()));
            if (i > 0 && i < 16) {
                expected.add(i == 15 ? "[R] p15!" : "p" + i);
            }
        }
        channel.writeInbound(fromServer(new ScoreObjectivePacket(ServerScoreboard.ObjectiveAction.REMOVE, "kills", "p16", 0), new ScoreObjectivePacket()));
        // Names starting with '#' are not shown, nor counted against the 15 lines.
        for (String hidden : List.of("#top", "#bottom")) {
            // Both hidden names score 20, which would otherwise place them among the shown lines.
            channel.writeInbound(fromServer(new ScoreObjectivePacket(ServerScoreboard.ObjectiveAction.CHANGE, "kills", hidden, 20), new ScoreObjectivePacket()));
        }
        kills.setDisplayName(new LiteralText("Top kills"));
        // The second objective packet carries the new display name, which is checked once the slot
        // is read.
        channel.writeInbound(fromServer(new ScoreboardObjectiveUpdatePacket(kills, 2), new ScoreboardObjectiveUpdatePacket()));
        ScoreboardTeam red = server.addTeam("red");
        red.setPrefix(new LiteralText("[R] "));
        red.setSuffix(new LiteralText("!"));
        server.addPlayerToTeam("p15", red);
        // Last: after the member joins, the join's event for the mod layer reads a constant table.
        channel.writeInbound(fromServer(new PartyUpdateMessage(red, 0), new PartyUpdateMessage()));

        GameHud hud = (GameHud) client.fields[4];
        ScoreEntry sidebar = ((ClientLevel) client.fields[16]).getLightEngine2().getObjectiveForSlot(1);
        assertEquals("Top kills", sidebar.getDisplayName().getString());
        // The HUD gathers the lines, then posts the sidebar event for the mod layer, which reads a constant table.
        Method render = GameHud.class.getDeclaredMethod("renderScoreboardSidebar", MatrixStack.class, ScoreEntry.class);
        render.setAccessible(true);
        // Reflection wraps the failure in an InvocationTargetException, whose cause must be
        // exactly a NullPointerException.
        InvocationTargetException failure = assertThrows(InvocationTargetException.class, () -> render.invoke(hud, new MatrixStack(), sidebar));
        assertSame(NullPointerException.class, failure.getCause().getClass());
        // The lines gathered before the failure are read back through getRecentChatLines and must
        // match expected in order.
        assertEquals(expected, hud.getRecentChatLines().stream().map(TextComponent::getString).collect(Collectors.toList()));
    }
}
