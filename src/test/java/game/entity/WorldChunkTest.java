// Guards: a chunk read from the server's data keeps each column's height through later block changes; a packed chunk position unpacks to its own x and z.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

class WorldChunkTest {
    /** Levels: once the server's tags are in, a chunk it sent and the block changes after it keep each column's height. */
    @Test
    void heightsFollowTheServersChunkAndItsLaterBlockChanges() {
        ClientLevel level = ConnectionWorldTest.levelWithoutConnection();
        // What the client does with the tags the server sends first (none here): every tag the code names is bound.
        SerializedSet.EMPTY.register();
        LevelChunkSection sent = new LevelChunkSection(0);
        sent.setBlockState(2, 4, 3, Blocks2.STONE.getDefaultState());
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        sent.write(buffer);
        WorldChunk chunk = new WorldChunk(level, new ChunkPos(0, 0), null);
        chunk.readFromPacket(null, buffer, new CompoundTag(), 1);
        assertSame(Blocks2.STONE.getDefaultState(), chunk.getBlockState(new BlockPos(2, 4, 3)));

        chunk.setBlockState(new BlockPos(2, 40, 3), Blocks2.STONE.getDefaultState(), false);
        assertEquals(40, chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 2, 3));
        // Its top block gone, a column falls to the next block below.
        chunk.setBlockState(new BlockPos(2, 40, 3), Blocks2.AIR.getDefaultState(), false);
        assertEquals(4, chunk.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 2, 3));
    }

    /** Chunks: a position packed by toLong unpacks to its x and z, below zero included. */
    @Test
    void aPackedChunkPositionUnpacksToItsOwnCoordinates() {
        long packed = new ChunkPos(-3, 7).toLong();
        assertEquals(-3, ChunkPos.unpackX(packed));
        assertEquals(7, ChunkPos.unpackZ(packed));
    }
}
