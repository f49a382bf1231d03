package game.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Map;

import org.junit.jupiter.api.Test;

class MissingTagsTest {
    /** Tags from the server that lack ones the client needs drop the connection, and on its next tick the client leaves the level and says why. */
    @Test
    void serverTagsMissingRequiredOnesEndTheSession() throws Exception {
        Minecraft client = new Minecraft(Map.of());
        ClientConnection connection = new ClientConnection();
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        connection.setListener(new ClientPlayNetHandler(client, null, connection, null));
        ConnectionWorldTest.join(client, channel);

        channel.writeInbound(ConnectionWorldTest.fromServer(new SinglePayloadPacket(SerializedSet.EMPTY), new SinglePayloadPacket()));
        assertFalse(channel.isOpen());
        client.tick();
        assertNull(client.fields[16]);
        assertNull(client.fields[24]);
        assertInstanceOf(DisconnectedScreen.class, client.fields[10]);
    }
}
