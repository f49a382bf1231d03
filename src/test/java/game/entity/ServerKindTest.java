// Guards: the mod layer tells the server's kind from the address the client was started on, and finds a player of the server's list by name.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import baritone.api.BaritoneAPI;
import baritone.behavior.impl.reconnect.ReconnectJoinerFactory;

import com.mojang.authlib.GameProfile;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Starts clients with and without a server address and checks the kind KindMatcher derives from
 * it, and whether the reconnect joiner factory offers a joiner. It then joins a client over an
 * embedded channel and looks up players of the server's list by name. Each check reflects the
 * client created just before it.
 */
class ServerKindTest {
    /** The kind that the address names, whatever its case and separators; the reconnect joiner works only there, and only while joining is allowed. */
    @Test
    void theKindIsTheOneTheServersAddressNames() {
        // The factory is taken once, before any client starts, yet answers by the address of
        // whichever client came last.
        ReconnectJoinerFactory joiners = BaritoneAPI.getBaritone().getReconnectBehavior().getReconnectJoinerFactory();
        Main.createClient("--server", "MC.Really-World.ru");
        assertEquals(KindMatcher.Kind.REALLY_WORLD, KindMatcher.findMatchingKind());
        assertTrue(joiners.getJoiner(true).isPresent());
        assertFalse(joiners.getJoiner(false).isPresent());
        Main.createClient("--server", "play.example.org");
        assertNull(KindMatcher.findMatchingKind());
        // An address that names no kind yields no joiner, even while joining is allowed.
        assertFalse(joiners.getJoiner(true).isPresent());
        Main.createClient();
        assertNull(KindMatcher.findMatchingKind());
    }

    /** A name on the list that the server sent is found while the client is connected; no other name is, and nothing once it has left. */
    @Test
    void aPlayerOnTheServersListIsFoundByName() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        UUID id = UUID.randomUUID();
        channel.writeInbound(ConnectionWorldTest.fromServer(new PlayerListPacket(PlayerListPacket.Action.ADD_PLAYER,
                List.of(new PlayerListPacket.Entry(new GameProfile(id, "Other"), 40, GameMode.SPECTATOR, null))), new PlayerListPacket()));
        PlayerSkinCache entry = KindMatcher.findMemberByName("Other");
        assertEquals(id, entry.getProfile().getId());
        assertEquals(GameMode.SPECTATOR, entry.getGameMode());
        assertNull(KindMatcher.findMemberByName("Another"));
        client.disconnect();
        // After disconnecting, the name that was found before is no longer found.
        assertNull(KindMatcher.findMemberByName("Other"));
    }
}
