package game.entity;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class BlockUpdateTest {
    /** Levels over the wire: a block update from the server changes that one block of a loaded chunk, below zero on z. */
    @Test
    void aBlockUpdateChangesTheBlockItNames() throws Exception {
        Minecraft client = new Minecraft(Map.of());
        ClientConnection connection = new ClientConnection();
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        connection.setListener(new ClientPlayNetHandler(client, null, connection, null));
        SnapshotPacket join = ConnectionWorldTest.fromServer(new SnapshotPacket(7, GameMode.SURVIVAL, GameMode.NOT_SET, 42L, false, Set.of(WorldBase.OVERWORLD),
                new RegistryAccess.ModeKey(), DimensionType.OVERWORLD, WorldBase.OVERWORLD, 20, 8, false, true, false, false), new SnapshotPacket());
        CompletableFuture.runAsync(() -> channel.writeInbound(join)).get();
        client.drainTasks();
        ClientLevel level = (ClientLevel) client.fields[16];
        // What the client does with the tags the server sends next (none here): every tag the code names is bound.
        SerializedSet.EMPTY.register();
        LevelChunkSection section = new LevelChunkSection(0);
        section.setBlockState(2, 4, 3, Blocks2.STONE.getDefaultState());
        PacketBuffer sectionData = new PacketBuffer(Unpooled.buffer());
        section.write(sectionData);
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        wire.writeInt(1);
        wire.writeInt(-1);
        wire.writeBoolean(true);
        wire.writeVarInt(1);
        wire.writeNbt(new CompoundTag());
        wire.writeVarIntArray(new int[1024]);
        wire.writeByteArray(ByteBufUtil.getBytes(sectionData));
        wire.writeVarInt(0);
        ChunkDataPacket chunk = new ChunkDataPacket();
        chunk.read(wire);
        channel.writeInbound(chunk);

        channel.writeInbound(ConnectionWorldTest.fromServer(new BlockUpdatePacket(new BlockPos(18, 4, -13), Blocks2.AIR.getDefaultState()), new BlockUpdatePacket()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new BlockUpdatePacket(new BlockPos(20, 9, -2), Blocks2.WATER.getDefaultState()), new BlockUpdatePacket()));
        assertSame(Blocks2.AIR.getDefaultState(), level.getBlockState(new BlockPos(18, 4, -13)));
        assertSame(Blocks2.WATER.getDefaultState(), level.getBlockState(new BlockPos(20, 9, -2)));
        assertSame(Blocks2.AIR.getDefaultState(), level.getBlockState(new BlockPos(20, 8, -2)));
        assertTrue(channel.isOpen());
    }
}
