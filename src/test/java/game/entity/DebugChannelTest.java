// Guards: a payload on the server's debug neighbour-update channel reaches the client's debug view.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Map;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class DebugChannelTest {
    /** A payload on one of the server's debug channels reaches the debug view that the client holds (index 53), and the connection stays up. */
    @Test
    void aNeighbourUpdateOnItsDebugChannelReachesTheClientsDebugView() throws Exception {
        // No join takes place, so only the handler and the client's debug view are involved.
        Minecraft client = Main.createClient();
        ClientConnection connection = new ClientConnection();
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        connection.setListener(new ClientPlayNetHandler(client, null, connection, null));

        // The payload is a VarLong, 300, followed by a block position, which is the order the
        // client reads back.
        PacketBuffer payload = new PacketBuffer(Unpooled.buffer());
        payload.writeVarLong(300L);
        payload.writeBlockPos(new BlockPos(-5, 70, 12));
        channel.writeInbound(ConnectionWorldTest.fromServer(new CustomPayloadPacket(CustomPayloadPacket.DEBUG_NEIGHBORS_UPDATE, payload), new CustomPayloadPacket()));

        assertTrue(channel.isOpen());
        // The updates map keys first on that 300, then on the position, and counts one update at
        // (-5, 70, 12).
        assertEquals(Map.of(300L, Map.of(new BlockPos(-5, 70, 12), 1)), ((DebugRenderer) client.fields[53]).neighborUpdateRenderer.updates);
    }
}
