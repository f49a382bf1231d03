// Guards: the server's experience, statistics, look-at, camera and open-book packets as the client's player, HUD and screens take them.
package game.entity;

import static game.entity.ConnectionWorldTest.fromServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class PlayerStatePacketsTest {
    /** The set-experience packet puts the progress and the level where the HUD's experience bar reads them. */
    @Test
    void experienceReachesWhereTheHudReadsIt() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // The packet carries 0.25 as progress and 3 as level; the third value, 40, is not
        // asserted.
        channel.writeInbound(fromServer(new ExperiencePacket(0.25F, 3, 40), new ExperiencePacket()));
        // Here the player is read from the client's slots array at index 24.
        ClientPlayer hudPlayer = (ClientPlayer) client.slots[24];
        // As asserted, playerSlots index 20 holds the progress and index 13 the level.
        assertEquals(List.of(0.25F, 3), List.of(hudPlayer.playerSlots[20], hudPlayer.playerSlots[13]));
        assertTrue(channel.isOpen());
    }

    /** The statistics packet sets each count in the player's stats and tells an open statistics screen that they came. */
    @Test
    void statisticsFillThePlayersStatsAndTheOpenScreen() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        List<String> told = new ArrayList<>();
        // The screen is opened before the packet arrives, so its callback is reached and recorded.
        client.setScreen(new StatsScreen(null) {
            @Override
            public void onStatsUpdated() {
                told.add("updated");
            }
        });
        Object2IntOpenHashMap<StatDefinition<?>> counts = new Object2IntOpenHashMap<>();
        counts.put(StatList.mined.get(Blocks2.STONE), 12);
        counts.put(StatList.crafted.get(Items.REDSTONE), 3);
        channel.writeInbound(fromServer(new RegistryCountMap(counts), new RegistryCountMap()));
        StatsCounter stats = ((LocalPlayer) client.fields[24]).getStats();
        // Dirt was never sent, so its count reads 0.
        assertEquals(List.of(12, 3, 0), List.of(stats.getValue(StatList.mined.get(Blocks2.STONE)), stats.getValue(StatList.crafted.get(Items.REDSTONE)),
                stats.getValue(StatList.mined.get(Blocks2.DIRT))));
        assertEquals(List.of("updated"), told);
        assertTrue(channel.isOpen());
    }

    /** Look-at turns the player to a point, or to an entity's eyes when it is known, else to the sent point; the camera packet views from a known entity only. */
    @Test
    void lookAtTurnsThePlayerAndTheCameraFollowsAKnownEntity() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        LocalPlayer other = EntityPacketsTest.secondPlayer(client, 9);
        other.setEntityId(9);

        // A point 5 blocks along +x at eye height turns the player to yaw -90 and pitch 0.
        channel.writeInbound(fromServer(new PositionData(AnchorArgument.EntityAnchor.EYES, player.getX() + 5.0, player.getEyeY(), player.getZ()), new PositionData()));
        assertEquals(-90.0F, player.getYRot());
        assertEquals(0.0F, player.getXRot(), 1e-4F);
        // Sent while the other stood level with the player's eyes, read after it rose above them: the player looks up at it.
        other.setPosition(player.getX() + 5.0, player.getEyeY() - other.getEyeHeight(), player.getZ());
        PositionData atOther = fromServer(new PositionData(AnchorArgument.EntityAnchor.EYES, other, AnchorArgument.EntityAnchor.EYES), new PositionData());
        // The other player is moved to stand right over the player, 10 above the eyes; pitch -90,
        // straight up, shows the client used the entity's current eyes and not the point captured
        // when the packet was made.
        other.setPosition(player.getX(), player.getEyeY() - other.getEyeHeight() + 10.0, player.getZ());
        channel.writeInbound(atOther);
        assertEquals(-90.0F, player.getXRot(), 1e-4F);

        // The camera moves to a known entity.
        channel.writeInbound(fromServer(new EntityIdPacket(other), new EntityIdPacket()));
        assertSame(other, client.getCameraEntity());
        EntityIdPacket unknown = new EntityIdPacket();
        // No entity has id 99, so the camera stays on the other player.
        unknown.entityId = 99;
        channel.writeInbound(fromServer(unknown, new EntityIdPacket()));
        assertSame(other, client.getCameraEntity());
        assertTrue(channel.isOpen());
    }

    /** The open-book packet shows the written book in the hand it names, all its pages; a hand without one opens nothing. */
    @Test
    void openBookShowsTheWrittenBookInTheNamedHand() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK, 1);
        NbtList pages = new NbtList();
        for (String page : List.of("One", "Two", "Three")) {
            pages.add(StringTag.valueOf(page));
        }
        // Three pages are given, so the last page index is 2.
        book.addTagElement("pages", pages);
        ((DataHolder) player.playerFields[21]).offhand[0] = book;

        // The main hand holds no written book, so no screen opens; fields slot 10 stays null.
        channel.writeInbound(fromServer(new ComponentHolder(Hand.MAIN_HAND), new ComponentHolder()));
        assertNull(client.fields[10]);
        channel.writeInbound(fromServer(new ComponentHolder(Hand.OFF_HAND), new ComponentHolder()));
        BookScreen screen = assertInstanceOf(BookScreen.class, client.fields[10]);
        // Asked past its end, the book stops at its third page.
        assertTrue(screen.sendPageSelect(9));
        // 9 was clamped to index 2, the third page, so asking for 2 changes nothing and returns
        // false.
        assertFalse(screen.sendPageSelect(2));
        assertTrue(channel.isOpen());
    }
}
