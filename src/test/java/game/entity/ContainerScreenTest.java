// Guards: a container the server opens shows as the client's screen, the server's slot packets fill it, and the server's close shuts it.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * The server opens, fills and closes a window with id 5. The window id ties the three packets to
 * one menu.
 */
class ContainerScreenTest {
    @Test
    void theServersContainerOpensAScreenThatItFillsAndCloses() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];

        // GENERIC_9X3 gives three rows of nine. Handling the open packet sets the client's screen
        // at index 10.
        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(5, MenuType.GENERIC_9X3, new LiteralText("Chest")), new MenuOpenPacket()));
        ChestScreen screen = assertInstanceOf(ChestScreen.class, client.fields[10]);
        // The player's open menu is kept at playerFields index 11.
        ContainerMenu2 menu = (ContainerMenu2) player.playerFields[11];
        assertEquals(5, menu.containerId);
        // 27 chest slots plus the player's 36 inventory slots make 63.
        assertEquals(3 * 9 + 36, menu.menuSlots.size());

        // The server fills chest slot 4 of the open window.
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(5, 4, new ItemStack(Items.REDSTONE, 12)), new ScreenHandlerSlotUpdatePacket()));
        // The chest's slots come first in the menu, so index 4 is the fifth chest slot and now
        // holds 12 redstone.
        assertEquals(12, menu.getSlot(4).getItem().getCount());
        // A slot update fills the open screen without replacing it.
        assertSame(screen, client.fields[10]);

        channel.writeInbound(ConnectionWorldTest.fromServer(new CloseScreenPacket(5), new CloseScreenPacket()));
        assertTrue(channel.isOpen());
        // The server's close clears the screen and keeps the connection.
        assertNull(client.fields[10]);
        // The player's own menu, window 0, is the open one again.
        assertSame(player.playerFields[22], player.playerFields[11]);
    }
}
