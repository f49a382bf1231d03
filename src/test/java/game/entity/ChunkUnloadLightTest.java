// Guards: the server's light update sets the block and sky light the level reads; its unload, view centre and view distance decide which chunks the client holds.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ChunkUnloadLightTest {
    @Test
    void lightFromTheServerIsWhatTheLevelReadsAndAnUnloadDropsTheChunk() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // The level is the client's fields entry at 16, cast to ClientLevel.
        ClientLevel level = (ClientLevel) client.fields[16];

        // Section 0 of chunk (1, -1): block light 9 at (18, 4, -13), sky light 13 at (17, 7, -16); bit 1 of a mask is section 0.
        NibbleArray block = new NibbleArray();
        // Local cells add to the chunk's origin (16, 0, -16): block (2, 4, 3) becomes (18, 4, -13)
        // and sky (1, 7, 0) becomes (17, 7, -16).
        block.set(2, 4, 3, 9);
        NibbleArray sky = new NibbleArray();
        sky.set(1, 7, 0, 13);
        PacketBuffer wire = new PacketBuffer(Unpooled.buffer());
        // After the chunk coordinates 1 and -1 and a true flag come four masks, the two 2s naming
        // section 0 and the two 0s left empty; the arrays follow sky first, then block.
        wire.writeVarInt(1);
        wire.writeVarInt(-1);
        wire.writeBoolean(true);
        wire.writeVarInt(2);
        wire.writeVarInt(2);
        wire.writeVarInt(0);
        wire.writeVarInt(0);
        wire.writeByteArray(sky.getData());
        wire.writeByteArray(block.getData());
        LightUpdatePacket light = new LightUpdatePacket();
        // The packet is filled by read from the hand-built buffer rather than by a constructor.
        light.read(wire);
        // The light comes before its chunk, as the server sends them.
        channel.writeInbound(light);
        channel.writeInbound(ConnectionWorldTest.stoneChunk());
        // The light is checked only after this tick, with the light and the chunk both in.
        client.tick();
        assertEquals(9, level.getLightFor(LightType.BLOCK, new BlockPos(18, 4, -13)));
        // Block light stays at the cell it was set for: (17, 7, -16), which has sky light 13, has
        // block light 0.
        assertEquals(0, level.getLightFor(LightType.BLOCK, new BlockPos(17, 7, -16)));
        assertEquals(13, level.getLightFor(LightType.SKY, new BlockPos(17, 7, -16)));

        // Section 0 named in the empty block light mask: its block light goes dark, its sky light stays.
        PacketBuffer dark = new PacketBuffer(Unpooled.buffer());
        // In order: chunk 1 and -1, the flag as varint 1, sky and block masks 0, empty sky mask 0,
        // and the empty block mask 2, which names section 0.
        for (int value : new int[] {1, -1, 1, 0, 0, 0, 2}) {
            dark.writeVarInt(value);
        }
        LightUpdatePacket darken = new LightUpdatePacket();
        darken.read(dark);
        channel.writeInbound(darken);
        client.tick();
        assertEquals(0, level.getLightFor(LightType.BLOCK, new BlockPos(18, 4, -13)));
        assertEquals(13, level.getLightFor(LightType.SKY, new BlockPos(17, 7, -16)));
        // The channel stays open, so neither light packet was treated as a protocol error.
        assertTrue(channel.isOpen());

        PacketBuffer unload = new PacketBuffer(Unpooled.buffer());
        // The unload's coordinates are plain ints, not varints like those of the light packet.
        unload.writeInt(1);
        unload.writeInt(-1);
        UnloadChunkPacket forget = new UnloadChunkPacket();
        forget.read(unload);
        channel.writeInbound(forget);
        // The chunk is gone from the cache at once, with no tick, and its cells read as air.
        assertNull(level.getChunkSource4().getChunk(1, -1, ChunkStatus.FULL, false));
        assertTrue(level.getBlockState(new BlockPos(18, 4, -13)).isAir());
        assertTrue(channel.isOpen());
    }

    @Test
    void theChunksHeldFollowTheServersViewCentreAndDistance() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        ClientChunkCache chunks = ((ClientLevel) client.fields[16]).getChunkSource4();

        // The join's view distance 8 holds 11 chunks each way of the centre: from (20, 0), chunk (1, -1) lies beyond and is not taken.
        channel.writeInbound(ConnectionWorldTest.fromServer(new IntPairPacket(20, 0), new IntPairPacket()));
        channel.writeInbound(ConnectionWorldTest.stoneChunk());
        assertNull(chunks.getChunk(1, -1, ChunkStatus.FULL, false));

        // Back at (0, 0) it is taken, and kept when the view shrinks to 2, which still holds 5 chunks each way.
        channel.writeInbound(ConnectionWorldTest.fromServer(new IntPairPacket(0, 0), new IntPairPacket()));
        channel.writeInbound(ConnectionWorldTest.stoneChunk());
        // The shrink itself does not drop the chunk, which is at most 1 chunk from (0, 0).
        channel.writeInbound(ConnectionWorldTest.fromServer(new ViewDistancePacket(2), new ViewDistancePacket()));
        assertSame(Blocks2.STONE.getDefaultState(), chunks.getChunk(1, -1, ChunkStatus.FULL, false).getBlockState(new BlockPos(18, 4, -13)));
        // Moving 6 chunks away leaves it outside the smaller view.
        channel.writeInbound(ConnectionWorldTest.fromServer(new IntPairPacket(7, -1), new IntPairPacket()));
        assertNull(chunks.getChunk(1, -1, ChunkStatus.FULL, false));
        assertTrue(channel.isOpen());
    }
}
