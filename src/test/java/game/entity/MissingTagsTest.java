package game.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class MissingTagsTest {
    /** Tags from the server that lack ones the client needs drop the connection, and on its next tick the client leaves the level and says why. */
    @Test
    void serverTagsMissingRequiredOnesEndTheSession() throws Exception {
        Minecraft client = new Minecraft(Map.of());
        ClientConnection connection = new ClientConnection();
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        connection.setListener(new ClientPlayNetHandler(client, null, connection, null));
        SnapshotPacket join = ConnectionWorldTest.fromServer(new SnapshotPacket(7, GameMode.SURVIVAL, GameMode.NOT_SET, 42L, false, Set.of(WorldBase.OVERWORLD),
                new RegistryAccess.ModeKey(), DimensionType.OVERWORLD, WorldBase.OVERWORLD, 20, 8, false, true, false, false), new SnapshotPacket());
        CompletableFuture.runAsync(() -> channel.writeInbound(join)).get();
        client.drainTasks();

        channel.writeInbound(ConnectionWorldTest.fromServer(new SinglePayloadPacket(SerializedSet.EMPTY), new SinglePayloadPacket()));
        assertFalse(channel.isOpen());
        client.tick();
        assertNull(client.fields[16]);
        assertNull(client.fields[24]);
        assertInstanceOf(DisconnectedScreen.class, client.fields[10]);
    }
}
