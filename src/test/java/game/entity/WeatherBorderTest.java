package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

// Rule: the server's game events start and stop the level's rain; its border packet sets the level's border, a moving one ending at its target.
class WeatherBorderTest {
    @Test
    void gameEventsTurnTheRainAndTheBorderPacketSetsTheLevelsBorder() throws Exception {
        Minecraft client = new Minecraft(Map.of());
        ClientConnection connection = new ClientConnection();
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        connection.setListener(new ClientPlayNetHandler(client, null, connection, null));
        ConnectionWorldTest.join(client, channel);
        ClientLevel level = (ClientLevel) client.fields[16];

        channel.writeInbound(ConnectionWorldTest.fromServer(new TypedStrengthPacket(TypedStrengthPacket.FLOAT_TYPE, 0.0F), new TypedStrengthPacket()));
        assertTrue(level.getDimension2().isRaining());
        channel.writeInbound(ConnectionWorldTest.fromServer(new TypedStrengthPacket(TypedStrengthPacket.TRANSIENT_TYPE, 0.0F), new TypedStrengthPacket()));
        assertFalse(level.getDimension2().isRaining());

        // Centre (16, -32), from 200 to 100 wide over 1 ms, warnings at 20 s and 7 blocks, in its network form.
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeDouble(16.0);
        wire.writeDouble(-32.0);
        wire.writeDouble(200.0);
        wire.writeDouble(100.0);
        wire.writeVarLong(1L);
        wire.writeVarInt(20);
        wire.writeVarInt(7);
        WorldBorderPacket resize = new WorldBorderPacket();
        resize.read(wire);
        channel.writeInbound(resize);
        Position2 border = level.getWorldBorder();
        assertEquals(100.0, border.getTargetSize());
        Thread.sleep(5L);
        client.tick();
        assertEquals(List.of(-34.0, 66.0, -82.0, 18.0, 20, 7),
                List.of(border.getMinX(), border.getMaxX(), border.getMinZ(), border.getMaxZ(), border.getWarningTime(), border.getWarningBlocks()));
        assertTrue(channel.isOpen());
    }
}
