// Guards: the server's game events start and stop the level's rain; its border packet sets the level's border, a moving one ending at its target.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class WeatherBorderTest {
    @Test
    void gameEventsTurnTheRainAndTheBorderPacketSetsTheLevelsBorder() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];

        channel.writeInbound(ConnectionWorldTest.fromServer(new TypedStrengthPacket(TypedStrengthPacket.FLOAT_TYPE, 0.0F), new TypedStrengthPacket()));
        assertTrue(level.getDimension2().isRaining());
        channel.writeInbound(ConnectionWorldTest.fromServer(new TypedStrengthPacket(TypedStrengthPacket.TRANSIENT_TYPE, 0.0F), new TypedStrengthPacket()));
        assertFalse(level.getDimension2().isRaining());

        // Centre (16, -32), from 200 to 100 wide over 1 ms, warnings at 20 s and 7 blocks, in its network form.
        channel.writeInbound(border(16.0, -32.0, 200.0, 100.0, 1L, 20, 7));
        WorldBorder border = level.getWorldBorder();
        assertEquals(100.0, border.getTargetSize());
        Thread.sleep(5L);
        client.tick();
        assertEquals(List.of(-34.0, 66.0, -82.0, 18.0, 20, 7),
                List.of(border.getMinX(), border.getMaxX(), border.getMinZ(), border.getMaxZ(), border.getWarningTime(), border.getWarningBlocks()));
        assertTrue(channel.isOpen());
    }

    /** A border moving toward its target is sent with the time its move has left, so the client's border moves on from its size instead of taking the target at once. */
    @Test
    void aMovingBorderReachesTheClientStillMoving() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        WorldBorder moving = new WorldBorder();
        moving.setBounds(200.0, 100.0, 60000L);

        channel.writeInbound(ConnectionWorldTest.fromServer(new WorldBorderPacket(moving), new WorldBorderPacket()));
        WorldBorder border = ((ClientLevel) client.fields[16]).getWorldBorder();
        assertEquals(100.0, border.getTargetSize());
        assertEquals(200.0, border.getSize(), 1.0);
    }

    /** The border packet that sets the whole border, in its network form: centre, size from and to, the move's milliseconds, the warnings' seconds and blocks. */
    static WorldBorderPacket border(double x, double z, double from, double to, long millis, int warningTime, int warningBlocks) throws Exception {
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeDouble(x);
        wire.writeDouble(z);
        wire.writeDouble(from);
        wire.writeDouble(to);
        wire.writeVarLong(millis);
        wire.writeVarInt(warningTime);
        wire.writeVarInt(warningBlocks);
        WorldBorderPacket border = new WorldBorderPacket();
        border.read(wire);
        return border;
    }
}
