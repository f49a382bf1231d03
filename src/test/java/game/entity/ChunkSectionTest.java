// Guards: a chunk section crosses the wire whole when its palette outgrows its first size, and a palette longer than its bits allow is refused.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

class ChunkSectionTest {
    /** Levels and chunks: a section whose palette outgrows its ids reaches the client whole, as a chunk packet carries it. */
    @Test
    void aSectionWithMoreKindsThanItsFirstPaletteHoldsCrossesTheWire() {
        LevelChunkSection onServer = new LevelChunkSection(16);
        // Seventeen kinds of block: one more than a 4-bit palette has ids for.
        for (int i = 0; i < 17; ++i) {
            // i & 15 and i >> 4 place i = 0..15 along x at y 0 and i = 16 at x 0, y 1, all at z 3,
            // using the states at ids 1 to 17 of Block.idMap.
            onServer.setBlockState(i & 15, i >> 4, 3, Block.idMap.get(i + 1));
        }
        assertEquals(17, onServer.getNonEmptyCount());
        // Clearing (0, 0, 3) to air lowers the non-empty count from 17 to 16, so air is not
        // counted.
        onServer.setBlockState(0, 0, 3, Blocks2.AIR.getDefaultState());
        assertEquals(16, onServer.getNonEmptyCount());

        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        onServer.write(buffer);
        // The size the section predicts must equal the bytes write produced exactly.
        assertEquals(onServer.getSerializedSize(), buffer.readableBytes());
        LevelChunkSection onClient = new LevelChunkSection(16);
        // The client's section reads back from the same buffer the server's one wrote into.
        onClient.read(buffer);

        assertEquals(16, onClient.getNonEmptyCount());
        // States are compared with assertSame: each one read back must be the very instance from
        // the map, and (0, 0, 3) reads as the air that replaced it.
        assertSame(Blocks2.AIR.getDefaultState(), onClient.getBlockState(0, 0, 3));
        // The loop starts at 1 because the state written at i = 0 was cleared to air.
        for (int i = 1; i < 17; ++i) {
            assertSame(Block.idMap.get(i + 1), onClient.getBlockState(i & 15, i >> 4, 3));
        }
        // (5, 5, 5) was never written and reads as air.
        assertSame(Blocks2.AIR.getDefaultState(), onClient.getBlockState(5, 5, 5));
    }

    /** A palette that says it holds more entries than its size allows is refused, not read past. */
    @Test
    void aPaletteLongerThanItsBitsAllowIsRefused() {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        buffer.writeShort(1);
        // The byte 4 and the length 17 echo the first test's 4-bit palette and its seventeen
        // kinds, one entry more than 16 ids; no entries follow, so reading them would run off the
        // buffer.
        buffer.writeByte(4);
        buffer.writeVarInt(17);
        // Only an IllegalArgumentException passes, not an index error from reading past the end.
        assertThrows(IllegalArgumentException.class, () -> new LevelChunkSection(0).read(buffer));
    }
}
