// Guards: server tags that lack ones the client needs drop the connection, and the client then leaves the level for the disconnected screen.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.netty.channel.embedded.EmbeddedChannel;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Joins a client, sends tags the client cannot accept, and checks both the closed channel and what
 * the client does on its following tick.
 */
class MissingTagsTest {
    /** Tags from the server that lack ones the client needs drop the connection, and on its next tick the client leaves the level and says why. */
    @Test
    void serverTagsMissingRequiredOnesEndTheSession() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);

        // An empty tag set lacks every tag the client needs.
        channel.writeInbound(ConnectionWorldTest.fromServer(new SinglePayloadPacket(SerializedSet.EMPTY), new SinglePayloadPacket()));
        assertFalse(channel.isOpen());
        // A single tick is enough; the client's level, player and screen are read right after it.
        client.tick();
        assertNull(client.fields[16]);
        assertNull(client.fields[24]);
        assertInstanceOf(DisconnectedScreen.class, client.fields[10]);
    }
}
