// Guards: the server's slot and held-item packets fill and select in the joined player's inventory, whose add merges and refuses when full.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class InventoryPacketsTest {
    @Test
    void slotAndHeldItemPacketsFillAndSelectThePlayersInventory() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];

        // Window -2 is the player's own inventory, slot 3 a hotbar slot.
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(-2, 3, new ItemStack(Items.REDSTONE, 60)), new ScreenHandlerSlotUpdatePacket()));
        assertTrue(channel.isOpen());
        // The inventory is read from slot 21 of the player's fields.
        DataHolder inventory = (DataHolder) player.playerFields[21];
        assertEquals(60, inventory.getItem(3).getCount());

        // Selecting slot 3 makes the 60 redstone the main-hand stack.
        channel.writeInbound(ConnectionWorldTest.fromServer(new SelectedSlotPacket(3), new SelectedSlotPacket()));
        assertEquals(3, inventory.selected);
        assertSame(Items.REDSTONE, inventory.getMainHandStack().getItem());
        // A slot past the hotbar is no selection: the selected slot stays.
        channel.writeInbound(ConnectionWorldTest.fromServer(new SelectedSlotPacket(9), new SelectedSlotPacket()));
        assertEquals(3, inventory.selected);

        // Adding tops up the stack of the same item first, then takes the first empty slot.
        assertTrue(inventory.add(new ItemStack(Items.REDSTONE, 10)));
        assertEquals(64, inventory.getItem(3).getCount());
        assertEquals(6, inventory.getItem(0).getCount());

        // Every main slot gets a full stack of glowstone, so nothing can merge and no slot is
        // free.
        for (int slot = 0; slot < DataHolder.MAIN_SIZE; slot++) {
            inventory.setItem(slot, new ItemStack(Items.GLOWSTONE, 64));
        }
        ItemStack refused = new ItemStack(Items.REDSTONE, 1);
        // add returns false and leaves the refused stack at its count of 1.
        assertFalse(inventory.add(refused));
        assertEquals(1, refused.getCount());
        assertTrue(channel.isOpen());
    }

    /** Window 0 is the player's own menu, where slots 36 to 44 are the hotbar; a window that is not open is left alone. */
    @Test
    void theInventoryWindowsHotbarSlotsLandInTheHotbarAndAClosedWindowIsIgnored() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        DataHolder inventory = (DataHolder) ((LocalPlayer) client.fields[24]).playerFields[21];

        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(0, 37, new ItemStack(Items.REDSTONE, 2)), new ScreenHandlerSlotUpdatePacket()));
        assertTrue(channel.isOpen());
        // Menu slot 37 minus 36 is hotbar slot 1, which now holds the 2 redstone.
        assertEquals(2, inventory.getItem(1).getCount());

        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(9, 1, new ItemStack(Items.REDSTONE, 5)), new ScreenHandlerSlotUpdatePacket()));
        assertTrue(channel.isOpen());
        // Window 9 is not open, so inventory slot 1 keeps its 2.
        assertEquals(2, inventory.getItem(1).getCount());
    }
}
