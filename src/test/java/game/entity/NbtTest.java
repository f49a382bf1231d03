// Guards: a tag of every kind crosses the wire in a slot packet and reads back from its written form; an oversized array and a malformed written form are refused.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

/**
 * Each test builds its own heap buffers or parser input, so nothing is shared between them.
 */
class NbtTest {
    /** A compound that holds a value of every kind. */
    static CompoundTag everyKind() {
        // The nested compound's string mixes non-Latin letters with double quotes, so the wire
        // form must carry multi-byte characters and the written form must escape quotes.
        CompoundTag inner = new CompoundTag();
        inner.putString("name", "ключ \"в\" кавычках");
        // Two ints, one negative, so reading index 1 back below shows both order and sign survive.
        ListTag list = new ListTag();
        list.add(IntTag.valueOf(4));
        list.add(IntTag.valueOf(-9));
        CompoundTag tag = new CompoundTag();
        tag.putByte("b", (byte) -3);
        tag.putShort("s", (short) 300);
        tag.putInt("i", 70000);
        // 1L << 40 is 1,099,511,627,776, well past the int range, so the long must keep all eight
        // bytes.
        tag.putLong("l", 1L << 40);
        tag.putFloat("f", 0.5F);
        tag.putDouble("d", -2.25);
        tag.putByteArray("ba", new byte[] {1, 2, 3});
        tag.putIntArray("ia", new int[] {7, -7});
        // Long.MIN_VALUE is the extreme value of a long array element; it is checked element by
        // element below.
        tag.putLongArray("la", new long[] {Long.MIN_VALUE});
        tag.put("list", list);
        tag.put("inner", inner);
        // Every tag kind appears once, so both round-trip tests cover all of them from this single
        // source.
        return tag;
    }

    /** Items over the wire: a stack's tag of every kind crosses in a slot packet and comes back equal. */
    @Test
    void aTagOfEveryKindCrossesInASlotPacket() throws Exception {
        CompoundTag tag = everyKind();
        ItemStack stack = new ItemStack(Items.DIAMOND_SWORD, 1);
        stack.setTag(tag);

        // Unpooled.buffer() grows as it is written, and the same buffer is then read from its
        // start.
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        // The packet is written and then read back into a fresh, empty packet, so the item that is
        // checked is the one rebuilt from bytes.
        new SetSlotPacket(36, stack).write(buffer);
        SetSlotPacket read = new SetSlotPacket();
        read.read(buffer);

        // No bytes left means the reader took exactly what the writer put, with nothing trailing
        // and nothing short.
        assertEquals(0, buffer.readableBytes());
        CompoundTag back = read.getItem().getTag();
        // Whole-compound equality comes first; the spot checks after it pin the list order, the
        // long array and the nested string.
        assertEquals(tag, back);
        assertEquals(-9, back.getList("list", Tag.TAG_INT).getInt(1));
        assertArrayEquals(new long[] {Long.MIN_VALUE}, back.getLongArray("la"));
        assertEquals("ключ \"в\" кавычках", back.getCompound("inner").getString("name"));
    }

    /** A tag whose array claims more than a packet may hold is refused before it is allocated. */
    @Test
    void anArrayLargerThanAPacketMayHoldIsRefused() {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        // The bytes are laid out by hand: a compound type byte and a zero-length root name.
        buffer.writeByte(Tag.TAG_COMPOUND);
        buffer.writeShort(0);
        // Then one int-array entry named "a", whose name length is 1.
        buffer.writeByte(Tag.TAG_INT_ARRAY);
        buffer.writeShort(1);
        buffer.writeByte('a');
        // It claims 1 << 20 = 1,048,576 ints, about 4 MiB, while the buffer holds none of them, so
        // only a check on the claimed size can stop the read.
        buffer.writeInt(1 << 20);
        // The message is also passed as the assertion message, so a mismatch shows what was
        // actually thrown.
        RuntimeException refused = assertThrows(RuntimeException.class, buffer::readNbt);
        assertTrue(refused.getMessage().startsWith("Tried to read NBT tag that was too big"), refused.getMessage());
    }

    /** Command arguments: a tag's written form reads back as the same tag, and a malformed one is refused. */
    @Test
    void aTagsWrittenFormReadsBackAndAMalformedOneIsRefused() throws Exception {
        CompoundTag tag = everyKind();
        // toString gives the written form, and parsing it must rebuild an equal compound,
        // including the escaped quotes and the typed arrays.
        assertEquals(tag, TagParser.parseTag(tag.toString()));
        // An int array with a fractional element, 2.5, must be refused rather than coerced.
        assertThrows(CommandSyntaxException.class, () -> TagParser.parseTag("{a:[I;1,2.5]}"));
        // A complete compound followed by trailing text is refused, so the parser must consume the
        // whole input.
        assertThrows(CommandSyntaxException.class, () -> TagParser.parseTag("{a:1} b"));
    }
}
