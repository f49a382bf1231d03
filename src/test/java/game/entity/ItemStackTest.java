// Guards: an item stack saved and read back through the item table, an unknown id reading as empty, and a split that takes no more than the stack holds.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Saves a named stack of five swords into a fresh tag and reads it back through the item table, so
 * the item, count and hover name must all survive the lookup by id. The stack that was read back
 * is then split, which empties it, and finally a hand-built tag with an id the table lacks is
 * read.
 */
class ItemStackTest {
    /** Items: a stack saved and read back through the item table, then split past its count. */
    @Test
    void aSavedStackComesBackThroughTheItemTableAndSplitsNoMoreThanItHolds() {
        ItemStack named = new ItemStack(Items.DIAMOND_SWORD, 5);
        named.setHoverName(new LiteralText("Edge"));
        ItemStack read = ItemStack.fromTag(named.save(new CompoundTag()));
        assertSame(Items.DIAMOND_SWORD, read.getItem());
        // matches takes the hover name into account, so this passes only if the round trip carried
        // the name as well as the item and count.
        assertTrue(ItemStack.matches(named, read));
        assertEquals("Edge", read.getHoverName().getString());
        // The same item under another name is another stack.
        assertFalse(ItemStack.matches(new ItemStack(Items.DIAMOND_SWORD, 5), read));

        // Asking for 8 from a stack of 5 caps the split at 5, and the source drops to 0, which
        // must turn it into air rather than a sword with a count of zero.
        ItemStack taken = read.split(8);
        assertEquals(5, taken.getCount());
        assertTrue(read.isEmpty());
        assertSame(Items.AIR, read.getItem());
        assertEquals(0, read.getCount());

        // An id that the table lacks reads as air, an empty stack.
        CompoundTag unknown = new CompoundTag();
        unknown.putString("id", "minecraft:no_such_item");
        unknown.putByte("Count", (byte) 3);
        assertTrue(ItemStack.fromTag(unknown).isEmpty());
    }
}
