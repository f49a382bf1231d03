// Guards: a writable book in the player's hand opens the book screen, whose typed pages, turned pages and signed title are written into the book before the edit goes to the server.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class BookEditTest {
    /** The pages that the book's tag holds. */
    private static List<String> pages(ItemStack book) {
        // Type 8 is the NBT string tag, so the list is read as page strings.
        NbtList list = book.getTag().getList("pages", 8);
        return IntStream.range(0, list.size()).mapToObj(list::getString).toList();
    }

    @Test
    void theBookInTheSelectedSlotOpensAScreenWhoseSignedPagesGoIntoTheBook() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        ItemStack book = new ItemStack(Items.WRITABLE_BOOK, 1);
        ((DataHolder) player.playerFields[21]).setItem(2, book);
        // The book is placed in slot 2 first, and the server's selected-slot packet then makes
        // slot 2 the main hand.
        channel.writeInbound(ConnectionWorldTest.fromServer(new SelectedSlotPacket(2), new SelectedSlotPacket()));

        // The item in hand is used as the client's use does after its use packet, which the mod layer's send event stops here.
        player.getItemInHand(Hand.MAIN_HAND).getItem().use((ClientLevel) client.fields[16], player, Hand.MAIN_HAND);
        // The use call opens the screen directly, so it is read from the client right away.
        BookEditScreen screen = assertInstanceOf(BookEditScreen.class, client.fields[10]);
        ChatScreenTest.type(screen, "Hi");
        // 267 is the next-page key, so "x" goes on a second page.
        screen.keyPressed(267, 0, 0);
        ChatScreenTest.type(screen, "x");
        // The sign button, then a title longer than the 15 characters a title holds.
        screen.mouseClicked(screen.width / 2 - 50, 200, 0);
        // The leading space counts toward the 15 characters: " Tales of the l" is kept, and the
        // stored title is "Tales of the l" without that space.
        ChatScreenTest.type(screen, " Tales of the long road");
        // Enter signs: the book is written, then the edit is sent, which the mod layer's send event stops.
        assertThrows(NullPointerException.class, () -> screen.keyPressed(257, 0, 0));
        // The pages were written into the book before the send failed.
        assertEquals(List.of("Hi", "x"), pages(book));
        assertEquals("Tales of the l", book.getTag().getString("title"));
        assertEquals(player.getGameProfile().getName(), book.getTag().getString("author"));
    }

    /** The off hand's book keeps its pages; a page holds 14 rows; cancelling writes the pages unsigned, without the empty ones at the end. */
    @Test
    void cancellingWritesTheEditedPagesUnsignedWithoutTrailingEmptyOnes() throws Exception {
        Minecraft client = Main.createClient();
        ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        ItemStack book = new ItemStack(Items.WRITABLE_BOOK, 1);
        NbtList written = new NbtList();
        written.add(StringTag.valueOf("One"));
        book.addTagElement("pages", written);
        ((DataHolder) player.playerFields[21]).offhand[0] = book;

        player.getItemInHand(Hand.OFF_HAND).getItem().use((ClientLevel) client.fields[16], player, Hand.OFF_HAND);
        BookEditScreen screen = assertInstanceOf(BookEditScreen.class, client.fields[10]);
        // No page before the first: the key is ignored and typing goes on at the end of page one.
        screen.keyPressed(266, 0, 0);
        ChatScreenTest.type(screen, "!");
        // 20 Enters, but a page holds only 14 rows, so just 14 newlines follow "One!" and the rest
        // are ignored.
        for (int row = 0; row < 20; row++) {
            screen.keyPressed(257, 0, 0);
        }
        // The page is already full, so the "e" is not added to it.
        ChatScreenTest.type(screen, "e");
        screen.keyPressed(267, 0, 0);
        // Two more pages are opened at the end; the "§" typed on the last one does not appear in
        // any page, so both stay empty.
        screen.keyPressed(267, 0, 0);
        ChatScreenTest.type(screen, "\u00a7");
        // The cancel button sits 50 pixels right of centre; the pages are written before the send
        // step throws.
        assertThrows(NullPointerException.class, () -> screen.mouseClicked(screen.width / 2 + 50, 200, 0));
        // The two empty pages at the end are dropped, so only the first page is kept.
        assertEquals(List.of("One!" + "\n".repeat(14)), pages(book));
        // There is no string title in the tag, so the book was written unsigned.
        assertFalse(book.getTag().contains("title", 8));
    }
}
