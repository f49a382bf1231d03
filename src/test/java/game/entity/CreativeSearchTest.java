// Guards: the creative inventory's search tab lists the search items and finds them by name, and by tag once the server's tags arrive.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Both tests join a client, switch it to creative and open the creative inventory on its search
 * tab before they type or click.
 */
class CreativeSearchTest {
    /** The joined client put in creative mode, showing its creative inventory on the search tab. */
    static CreativeInventoryScreen searchTab(Minecraft client, EmbeddedChannel channel) throws Exception {
        // The packet the doc comment names as putting the client in creative mode; it is written
        // inbound after its round trip.
        channel.writeInbound(ConnectionWorldTest.fromServer(new TypedStrengthPacket(TypedStrengthPacket.VOLATILE_TYPE, 1.0F), new TypedStrengthPacket()));
        client.setScreen(new CreativeInventoryScreen((LocalPlayer) client.fields[24]));
        CreativeInventoryScreen screen = (CreativeInventoryScreen) client.fields[10];
        // The inventory key jumps to the search tab; its release lets the next characters through.
        assertTrue(screen.keyPressed(GLFW.GLFW_KEY_E, 0, 0));
        // Until the key is released, the characters that follow are not taken into the search
        // field.
        screen.keyReleased(GLFW.GLFW_KEY_E, 0, 0);
        assertEquals(EquipmentSlot.SEARCH.getId(), screen.getSelectedTab());
        return screen;
    }

    /**
     * Forty backspaces clear any earlier query of up to forty characters before the new text is
     * typed. The return value is the number of items the search now lists.
     */
    static int typed(CreativeInventoryScreen screen, String text) {
        for (int i = 0; i < 40; i++) {
            screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        }
        for (char c : text.toCharArray()) {
            screen.charTyped(c, 0);
        }
        return screen.getMenu().items.size();
    }

    @Test
    void theSearchTabFindsItemsByNameAndByTheServersTags() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        CreativeInventoryScreen screen = searchTab(client, channel);
        // With no query it lists the search items: an enchanted book for each level of each enchantment.
        int books = screen.getMenu().items.size();
        // Each level of each enchantment has its own book, so the books outnumber the registered
        // enchantments.
        assertTrue(books > Registry3.ENCHANTMENT.keySet().size());
        assertSame(Items.ENCHANTED_BOOK, screen.getMenu().getSlot(0).getItem().getItem());

        // By the item's name, its path, or its namespace before a colon.
        assertEquals(books, typed(screen, "ted_bo"));
        // With a colon, the part before it is the namespace and the part after it matches the
        // start of the path.
        assertEquals(books, typed(screen, "minecraft:enchanted"));
        // Without a colon, the namespace alone matches nothing.
        assertEquals(0, typed(screen, "minecraft"));
        // By tag: none before the server's tags arrive.
        assertEquals(0, typed(screen, "#shiny"));

        // A "test:shiny" item tag holds the book and glowstone. The count after the search below
        // still equals the books, so glowstone is not among the listed items.
        Map<ResourceLocation, ElementTag<Item>> items = new HashMap<>();
        items.put(new ResourceLocation("test", "shiny"), ElementTag.fromSet(Set.of(Items.ENCHANTED_BOOK, Items.GLOWSTONE)));
        Map<ResourceLocation, ElementTag<Block>> blocks = new HashMap<>();
        Map<ResourceLocation, ElementTag<Widget>> fluids = new HashMap<>();
        Map<ResourceLocation, ElementTag<EntityType<?>>> entities = new HashMap<>();
        // Each tag the client needs, empty.
        for (ResourceLocation id : TagRegistry.getAllTags(SerializedSet.EMPTY).values()) {
            // Every id the client needs gets an empty tag in all four kinds, alongside the test's
            // own tag in the item map.
            blocks.put(id, ElementTag.fromSet(Set.of()));
            items.put(id, ElementTag.fromSet(Set.of()));
            fluids.put(id, ElementTag.fromSet(Set.of()));
            entities.put(id, ElementTag.fromSet(Set.of()));
        }
        // The four maps go in the order blocks, items, fluids, entities.
        SerializedSet tags = SerializedSet.of(BiPalette.of(blocks), BiPalette.of(items), BiPalette.of(fluids), BiPalette.of(entities));
        channel.writeInbound(ConnectionWorldTest.fromServer(new SinglePayloadPacket(tags), new SinglePayloadPacket()));
        assertTrue(channel.isOpen());
        // "#shiny" with no namespace matches test:shiny by its path.
        assertEquals(books, typed(screen, "#shiny"));
        // A namespace followed by a prefix of the path also matches.
        assertEquals(books, typed(screen, "#test:shi"));
        // A different namespace matches nothing.
        assertEquals(0, typed(screen, "#other:shiny"));
    }

    /** A click on a grid slot takes a copy; the same stack again adds one, shift fills it, another stack clears the cursor; no packet is sent. */
    @Test
    void aGridSlotPutsCopiesOnTheCursor() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        CreativeInventoryScreen screen = searchTab(client, channel);
        // The player's inventory, at playerFields index 21, holds the stack carried on the cursor.
        DataHolder inventory = (DataHolder) ((LocalPlayer) screen.minecraft.fields[24]).playerFields[21];
        Slot first = screen.getMenu().getSlot(0);

        // A pickup puts a copy of the slot's book on the cursor. The grid slot keeps its own book.
        screen.slotClicked(first, 0, 0, ContainerClickType.PICKUP);
        assertTrue(ItemStack.matches(first.getItem(), inventory.getCarried()));
        screen.slotClicked(first, 0, 0, ContainerClickType.PICKUP);
        // Picking up the same stack again adds one to the cursor, while the grid slot stays at
        // one.
        assertEquals(2, inventory.getCarried().getCount());
        assertEquals(1, first.getItem().getCount());
        // Shift-clicking raises the cursor stack to its own maximum stack size.
        screen.slotClicked(first, 0, 0, ContainerClickType.QUICK_MOVE);
        assertEquals(inventory.getCarried().getMaxStackSize(), inventory.getCarried().getCount());
        // The next book holds another enchantment: the cursor is cleared, not filled.
        screen.slotClicked(screen.getMenu().getSlot(1), 1, 0, ContainerClickType.PICKUP);
        // Button 1 on the next book, which carries a different enchantment, leaves the cursor
        // empty.
        assertTrue(inventory.getCarried().isEmpty());
        // No packet went out: all of these clicks were handled on the client.
        assertNull(channel.readOutbound());
    }
}
