// Guards: the server's boss bar packets add, change and remove the bars of the HUD's boss bar overlay, and leaving the server clears them.
package game.entity;

import static game.entity.ConnectionWorldTest.fromServer;
import static game.entity.ConnectionWorldTest.joined;
import static game.entity.HudPacketsTest.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * The bars map is read once, before any packet, and asserted on after later packets, so every
 * check relies on it being the overlay's live map.
 */
class BossBarPacketsTest {
    /** Boss bars as the server adds, changes and removes them; a change to a bar the client lacks is ignored; leaving the server drops them. */
    @Test
    void bossBarsAreAddedChangedAndRemoved() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = joined(client);
        // The HUD is the client's fields entry at 4, cast to GameHud; the boss overlay is taken
        // from it.
        BossOverlay overlay = ((GameHud) client.fields[4]).getBossBarHud();
        Map<?, ?> bars = (Map<?, ?>) read(overlay, "bars");
        // The overlay keys its bars by this UUID value, and the lookup below uses an equal new
        // UUID(3, 4), not the same object.
        AbstractBossBar sent = new AbstractBossBar(new UUID(3, 4), new LiteralText("Wither"), AbstractBossBar.Color.PURPLE, AbstractBossBar.Overlay.PROGRESS);
        // At ADD the bar carries progress 1.0, so the later 0.25 can only come from the UPDATE_PCT
        // packet.
        sent.setProgress(1.0F);
        channel.writeInbound(fromServer(new BossBarUpdate(BossBarUpdate.UpdateType.ADD, sent), new BossBarUpdate()));
        // Every part of the local bar is changed before the four update packets go out, so each
        // packet carries the new value of the part its type names.
        sent.setProgress(0.25F);
        sent.setName(new LiteralText("Wither, enraged"));
        sent.setColor(AbstractBossBar.Color.RED);
        sent.setOverlay(AbstractBossBar.Overlay.NOTCHED_10);
        sent.setDarkenScreen(true);
        // The assertions below pair the types with parts: PCT with progress, NAME with the name,
        // STYLE with colour and overlay, PROPERTIES with the darken flag.
        for (BossBarUpdate.UpdateType type : List.of(BossBarUpdate.UpdateType.UPDATE_PCT, BossBarUpdate.UpdateType.UPDATE_NAME,
                BossBarUpdate.UpdateType.UPDATE_STYLE, BossBarUpdate.UpdateType.UPDATE_PROPERTIES)) {
            channel.writeInbound(fromServer(new BossBarUpdate(type, sent), new BossBarUpdate()));
        }
        // Fetched by id after all four packets; each assertion below fails unless its own packet
        // type was applied.
        AbstractBossBar shown = (AbstractBossBar) bars.get(new UUID(3, 4));
        assertEquals(0.25F, shown.getProgress());
        assertEquals("Wither, enraged", shown.getName().getString());
        assertEquals(AbstractBossBar.Color.RED, shown.getColor());
        assertEquals(AbstractBossBar.Overlay.NOTCHED_10, shown.getOverlay());
        // The darken flag is asked of the overlay, not of the bar.
        assertTrue(overlay.shouldDarkenScreen());

        AbstractBossBar other = new AbstractBossBar(new UUID(5, 6), new LiteralText("Ghost"), AbstractBossBar.Color.BLUE, AbstractBossBar.Overlay.PROGRESS);
        // The id (5, 6) was never added, so this progress update finds no bar; the isEmpty check
        // below covers this being ignored as well as the REMOVE.
        channel.writeInbound(fromServer(new BossBarUpdate(BossBarUpdate.UpdateType.UPDATE_PCT, other), new BossBarUpdate()));
        channel.writeInbound(fromServer(new BossBarUpdate(BossBarUpdate.UpdateType.REMOVE, sent), new BossBarUpdate()));
        assertTrue(bars.isEmpty());

        // A lost connection leaves the level, and the bars of its server with it.
        channel.writeInbound(fromServer(new BossBarUpdate(BossBarUpdate.UpdateType.ADD, other), new BossBarUpdate()));
        assertEquals(1, bars.size());
        // Closing the channel and then ticking: both assertions are made only after the tick.
        channel.close();
        client.tick();
        // The client's fields entry at 16, which other tests cast to ClientLevel, is null once the
        // level is left.
        assertNull(client.fields[16]);
        assertTrue(bars.isEmpty());
    }
}
