// Guards: the join through the client's connection makes the level and the player that the client holds, and the server's chunk and health packets land in them.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.Lifecycle;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.main.Main;

import standin.GameServer;

import org.junit.jupiter.api.Test;

/**
 * Shared helpers build a joined client, a standalone level and chunk packets. Other tests call
 * them to reach the play state without a real server.
 */
public class ConnectionWorldTest {
    /** The packet as the connection reads it from the bytes the server wrote. */
    static <T extends Packet<?>> T fromServer(Packet<?> sent, T received) throws Exception {
        // The buffer lives only for this round trip. sent and received may be different objects,
        // even of different construction, as with the command tree's serializer.
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        sent.write(wire);
        received.read(wire);
        // Every written byte must be read. A read shorter than the write fails here instead of
        // surfacing later as a wrong field.
        assertEquals(0, wire.readableBytes());
        return received;
    }

    /** The connection gives the client its world: the join makes the level and the player, a chunk's blocks and a health update land in them. */
    @Test
    void theServersPacketsMakeTheLevelAndPlayerThatTheClientHolds() throws Exception {
        Minecraft client = Main.createClient();
        // Read on the network thread, the join is queued and runs on the client's; its last step,
        // adding the player to the level, reads a constant table that stays empty here.
        EmbeddedChannel channel = joined(client);
        // The level and the player are read from the client's indices 16 and 24 after the join.
        ClientLevel level = (ClientLevel) client.fields[16];
        // The level carries the dimension that the join packet named.
        assertSame(WorldBase.OVERWORLD, level.getDimensionKey());
        assertSame(level, ((LocalPlayer) client.fields[24]).getLevel());

        // A whole chunk at (1, -1) with one section, in its network form; handled on the client's
        // thread, where a handler that fails drops the connection.
        channel.writeInbound(stoneChunk());
        // Chunk (1, -1) spans x 16 to 31 and z -16 to -1. Section-local (2, 4, 3) therefore
        // becomes (16 + 2, 4, -16 + 3) = (18, 4, -13).
        assertSame(Blocks2.STONE.getDefaultState(), level.getBlockState(new BlockPos(18, 4, -13)));
        assertTrue(channel.isOpen());

        // The values 5.0 and 12 reach the player's health and food level. The 2.5 is written and
        // read with them but is not checked.
        channel.writeInbound(fromServer(new ScaledValueData(5.0F, 12, 2.5F), new ScaledValueData()));
        LocalPlayer player = (LocalPlayer) client.fields[24];
        assertEquals(5.0F, player.getHealth());
        assertEquals(12, player.getHungerManager().getFoodLevel());
        assertTrue(channel.isOpen());
    }

    /** A new client's overworld level, made without a connection. */
    static ClientLevel levelWithoutConnection() {
        Minecraft client = Main.createClient();
        // Built with a null connection, so only code that needs no network can use this level.
        return new ClientLevel(null, new ClientLevel.ClientLevelData(Difficulty.NORMAL, false, false), WorldBase.OVERWORLD,
                DimensionType.OVERWORLD, 8, client::getProfiler, null, false, 0L);
    }

    /** The client's connection on an embedded channel, its handler listening, after the join: the local player stands in the level under id 7. */
    public static EmbeddedChannel joined(Minecraft client) throws Exception {
        ClientConnection connection = new ClientConnection();
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        connection.setListener(new ClientPlayNetHandler(client, null, connection, null));
        // join leaves the level and the local player, id 7, in place before the channel is
        // returned.
        join(client, channel);
        return channel;
    }

    /**
     * The join-game packet for the overworld, read on a network thread and run on the client's. The
     * server's registries carry its dimension types and two biomes: the nether wastes at id 0 and
     * the plains, the level's fallback, at id 1.
     */
    static void join(Minecraft client, EmbeddedChannel channel) throws Exception {
        // The dimension types are registered first. The biomes follow in list order, so the nether
        // wastes get id 0 and the plains id 1; swapping the list would swap the ids.
        RegistryAccess.ModeKey registries = DimensionType.registerDimensionTypes(new RegistryAccess.ModeKey());
        for (ResourceKey<Biome> biome : List.of(BiomeKeys.netherWastes, BiomeKeys.plains)) {
            registries.registryOrThrow(Registry3.BIOME).register(biome, Registries.dimensionRegistry.get(biome), Lifecycle.stable());
        }
        // Entity id 7 becomes the local player's id. Other tests rely on it, such as the hurt
        // packet and the take-item taker in EntityEventsTest.
        SnapshotPacket join = fromServer(new SnapshotPacket(7, GameMode.SURVIVAL, GameMode.NOT_SET, 42L, false, Set.of(WorldBase.OVERWORLD),
                registries, DimensionType.OVERWORLD, WorldBase.OVERWORLD, 20, 8, false, true, false, false), new SnapshotPacket());
        // runAsync runs writeInbound off the test thread, so the handler meets the packet on
        // another thread and queues it. get() waits for that write, and drainTasks then runs the
        // queued join on the client's thread; without it no level or player would exist yet.
        CompletableFuture.runAsync(() -> channel.writeInbound(join)).get();
        client.drainTasks();
    }

    /** A whole chunk at (1, -1) with one section holding stone at (18, 4, -13), in its network form. */
    static ChunkDataPacket stoneChunk() {
        // Section 0, with stone at local x 2, y 4, z 3; GameServer.chunk wraps it as chunk (1,
        // -1).
        LevelChunkSection section = new LevelChunkSection(0);
        section.setBlockState(2, 4, 3, Blocks2.STONE.getDefaultState());
        return GameServer.chunk(1, -1, section);
    }
}
