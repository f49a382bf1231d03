// Guards: the section update packet brings each changed block of a section to its own place, below zero included.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.shorts.ShortLinkedOpenHashSet;
import it.unimi.dsi.fastutil.shorts.ShortSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Writes a ChunkUpdatePacket for one section into a buffer, reads it into a blank packet, and
 * checks that each changed position comes back at its world position with the state the section
 * holds there.
 */
class SectionUpdateTest {
    /** Levels over the wire: changed blocks of one section, below zero on x, reach the client at their own places. */
    @Test
    void changedBlocksOfASectionArriveWhereTheyWere() throws Exception {
        // corner lies at local (15, 2, 15) of section (-2, 3, 5): -17 is -2·16 + 15, 50 is 3·16 +
        // 2 and 95 is 5·16 + 15; first lies at local (0, 0, 0) of the same section.
        BlockPos corner = new BlockPos(-17, 50, 95);
        BlockPos first = new BlockPos(-32, 48, 80);
        SectionPos sectionPos = SectionPos.fromBlockPos(corner);
        LevelChunkSection section = new LevelChunkSection(sectionPos.getMinBlockY());
        section.setBlockState(15, 2, 15, Blocks2.STONE.getDefaultState());
        section.setBlockState(0, 0, 0, Blocks2.WATER.getDefaultState());
        // A linked set keeps insertion order, which fixes the order the blocks arrive in: corner,
        // then first.
        ShortSet changed = new ShortLinkedOpenHashSet();
        changed.add(SectionPos.packLocalPos(corner));
        changed.add(SectionPos.packLocalPos(first));

        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        new ChunkUpdatePacket(sectionPos, changed, section, false).write(buffer);
        ChunkUpdatePacket received = new ChunkUpdatePacket();
        received.read(buffer);

        // No unread bytes means read consumed exactly what write produced.
        assertEquals(0, buffer.readableBytes());
        List<String> arrived = new ArrayList<>();
        received.forEachBlock((pos, state) -> arrived.add(pos.getX() + " " + pos.getY() + " " + pos.getZ() + " " + state));
        assertEquals(List.of("-17 50 95 " + Blocks2.STONE.getDefaultState(), "-32 48 80 " + Blocks2.WATER.getDefaultState()), arrived);
    }
}
