// Guards: the client's tick ticks its level: the server's time runs on one a tick, a negative day time holds the day, the player ages one a tick.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ClientTickTest {
    @Test
    void theClientsTickRunsTheServersTimeOnAndAgesThePlayerOnce() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // getDimension2 gives the level's ClientLevelData, which the packets below change in
        // place.
        ClientLevel.ClientLevelData data = ((ClientLevel) client.fields[16]).getDimension2();
        LocalPlayer player = (LocalPlayer) client.fields[24];
        // The age is read before any tick, so the single tick below must add exactly one.
        int age = player.getTickCount();

        // 100 is read back as the day time and 6000 as the game time; the tick moves each on by
        // one, to 101 and 6001.
        channel.writeInbound(ConnectionWorldTest.fromServer(new WorldTimeUpdatePacket(100L, 6000L), new WorldTimeUpdatePacket()));
        client.tick();
        // The level data keeps the game time under its day time's name and the reverse (ClientLevel.setGameTime).
        assertEquals(101L, data.getDayTime());
        assertEquals(6001L, data.getGameTime());
        assertEquals(age + 1, player.getTickCount());

        // A negative day time switches the daylight cycle off: the day holds, the game time runs on.
        channel.writeInbound(ConnectionWorldTest.fromServer(new WorldTimeUpdatePacket(200L, -6000L), new WorldTimeUpdatePacket()));
        client.tick();
        assertEquals(201L, data.getDayTime());
        assertEquals(6000L, data.getGameTime());
        // Neither time packet closes the connection.
        assertTrue(channel.isOpen());
    }
}
