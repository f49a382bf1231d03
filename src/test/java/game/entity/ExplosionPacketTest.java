// Guards: the server's explosion removes the blocks it lists, as offsets from its centre, and adds its push to the player's motion.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ExplosionPacketTest {
    /** An explosion the server sends removes the blocks it lists, as offsets from its centre, and adds its push to the player's motion. */
    @Test
    void anExplosionRemovesItsBlocksAndPushesThePlayer() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // A chunk is loaded first, so the listed position holds a block whose change to air can be
        // seen.
        channel.writeInbound(ConnectionWorldTest.stoneChunk());
        ClientLevel level = (ClientLevel) client.fields[16];
        LocalPlayer player = (LocalPlayer) client.fields[24];
        // A starting motion of 0.5 upward shows the push is added, not set: y goes 0.5 + 0.25 =
        // 0.75, while x and z start at zero and take 1.0 and -2.0 as they are.
        player.setDeltaMovement(new Vec3(0.0, 0.5, 0.0));

        channel.writeInbound(ConnectionWorldTest.fromServer(new ExplosionPacket(17.5, 4.5, -12.5, 3.0F,
                List.of(new BlockPos(18, 4, -13)), new Vec3(1.0, 0.25, -2.0)), new ExplosionPacket()));
        assertTrue(channel.isOpen());
        // assertSame compares against the air block's default state, so the cleared position must
        // hold that very state object.
        assertSame(Blocks.AIR.getDefaultState(), level.getBlockState(new BlockPos(18, 4, -13)));
        assertEquals(new Vec3(1.0, 0.75, -2.0), player.getVelocity());
    }
}
