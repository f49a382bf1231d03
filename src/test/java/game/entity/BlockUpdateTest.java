// Guards: the server's block update changes the one block it names in a loaded chunk of the client's level.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class BlockUpdateTest {
    /** Levels over the wire: a block update from the server changes that one block of a loaded chunk, below zero on z. */
    @Test
    void aBlockUpdateChangesTheBlockItNames() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientLevel level = (ClientLevel) client.fields[16];
        // What the client does with the tags the server sends next (none here): every tag the code names is bound.
        SerializedSet.EMPTY.register();
        channel.writeInbound(ConnectionWorldTest.stoneChunk());

        // Air replaces the stone at (18, 4, -13), which lies in the chunk at (1, -1).
        channel.writeInbound(ConnectionWorldTest.fromServer(new BlockUpdatePacket(new BlockPos(18, 4, -13), Blocks2.AIR.getDefaultState()), new BlockUpdatePacket()));
        // (20, 9, -2) lies in chunk (20 >> 4, -2 >> 4) = (1, -1) as well, so both updates hit the
        // loaded chunk.
        channel.writeInbound(ConnectionWorldTest.fromServer(new BlockUpdatePacket(new BlockPos(20, 9, -2), Blocks2.WATER.getDefaultState()), new BlockUpdatePacket()));
        assertSame(Blocks2.AIR.getDefaultState(), level.getBlockState(new BlockPos(18, 4, -13)));
        assertSame(Blocks2.WATER.getDefaultState(), level.getBlockState(new BlockPos(20, 9, -2)));
        // The block below the new water is still air, which shows the update writes only the
        // position it names.
        assertSame(Blocks2.AIR.getDefaultState(), level.getBlockState(new BlockPos(20, 8, -2)));
        // The channel still being open shows both updates were handled without closing the
        // connection.
        assertTrue(channel.isOpen());
    }
}
