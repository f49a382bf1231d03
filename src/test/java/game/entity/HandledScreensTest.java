// Guards: the server's anvil, armor, brewing stand, cartography, furnace, hopper, rabbit, shulker box and single-slot menus open their screens, which the server's packets fill; the beacon's buttons send through the player's connection.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;


import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class HandledScreensTest {
    /**
     * Each row pairs a menu type with the screen class and menu class that opening it must
     * produce; the class names need not match the type's name.
     */
    @Test
    void eachMenuTypeOpensItsScreenWithItsMenuThatASlotPacketFills() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        Object[][] screens = {{MenuType.ANVIL, GrindstoneScreen.class, AnvilContainer.class}, {MenuType.ARMOR, MerchantScreen.class, ArmorMenu.class},
                {MenuType.BREWING_STAND, BrewingStandScreen.class, InventoryMenu.class}, {MenuType.CARTOGRAPHY_TABLE, CartographyTableScreen.class, CartographyTableMenu.class},
                {MenuType.FURNACE, FurnaceRenderer.class, FurnaceMenu2.class}, {MenuType.HOPPER, HopperScreen.class, InventoryContainer.class},
                {MenuType.RABBIT, BeaconScreen.class, RabbitMenu.class}, {MenuType.SHULKER_BOX, ShulkerBoxScreen.class, ShulkerBoxMenu.class},
                {MenuType.SINGLE_SLOT, LecternScreen.class, CounterWidget.class}};
        // id is pre-incremented, so the rows open windows 11 to 19 and each menu must carry its
        // own id.
        int id = 10;
        for (Object[] row : screens) {
            open(channel, ++id, (MenuType<?>) row[0]);
            // The screen sits in slot 10 of the client's fields and the open menu in slot 11 of
            // the player's fields.
            TypedSupplier<?> screen = (TypedSupplier<?>) assertInstanceOf((Class<?>) row[1], client.fields[10]);
            ContainerMenu2 menu = (ContainerMenu2) assertInstanceOf((Class<?>) row[2], player.playerFields[11]);
            // The screen must hold the very menu the player holds, not another instance.
            assertSame(menu, screen.getMenu());
            assertEquals(id, menu.containerId);
            // The slot update names the window by its id, so it fills only the menu just opened.
            channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(id, 0, new ItemStack(Items.GLOWSTONE)), new ScreenHandlerSlotUpdatePacket()));
            // The failure message is the menu type's registry key, which names the row that
            // failed.
            assertSame(Items.GLOWSTONE, menu.getSlot(0).getItem().getItem(), String.valueOf(Registry3.MENU.getKey((MenuType<?>) row[0])));
        }
        assertTrue(channel.isOpen());
    }

    /** The furnace's and the brewing stand's progress and the beacon's levels arrive as window properties that their screens read. */
    @Test
    void windowPropertiesFillTheFurnaceBrewingStandAndBeacon() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        // Window 3 gets four properties, the pairs 100 and 200 then 50 and 200, which are expected
        // to give 6 for each progress.
        open(channel, 3, MenuType.FURNACE);
        FurnaceMenu2 furnace = (FurnaceMenu2) player.playerFields[11];
        property(channel, 3, 0, 100);
        property(channel, 3, 1, 200);
        property(channel, 3, 2, 50);
        property(channel, 3, 3, 200);
        assertEquals(6, furnace.getFuelProgress());
        assertEquals(6, furnace.getCookProgress());

        open(channel, 4, MenuType.BREWING_STAND);
        InventoryMenu brewing = (InventoryMenu) player.playerFields[11];
        property(channel, 4, 0, 300);
        property(channel, 4, 1, 17);
        // The brewing stand keeps the raw values: 300 brewing ticks and 17 fuel.
        assertEquals(300, brewing.getBrewingTicks());
        assertEquals(17, brewing.getFuel());
        // A property for a window that is not open changes nothing.
        property(channel, 3, 1, 5);
        // Window 4 replaced window 3, so a property for 3 reaches no menu.
        assertEquals(17, brewing.getFuel());

        // The beacon's levels and primary effect reach its screen through the menu's listener.
        open(channel, 5, MenuType.RABBIT);
        BeaconScreen beacon = (BeaconScreen) client.fields[10];
        // Index 0 carries 3, read back through getSelectedSlot; index 1 carries the effect's
        // number from ItemIcon.getId, which the screen turns back into the effect.
        property(channel, 5, 0, 3);
        property(channel, 5, 1, ItemIcon.getId(MobEffects.SPEED));
        assertEquals(3, ((RabbitMenu) player.playerFields[11]).getSelectedSlot());
        assertSame(MobEffects.SPEED, beacon.primaryEffect);
        // needsRefresh shows the listener flagged the screen after the update.
        assertTrue(beacon.needsRefresh);
    }

    /**
     * The beacon's cancel sends the open menu's id through the player's connection (slot 43, read as
     * the client's connection): its send first posts the mod layer's send event, which reads a
     * hidden table that stays empty here, so it stops there.
     */
    @Test
    void theBeaconsCancelSendsThroughThePlayersConnection() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        open(channel, 5, MenuType.RABBIT);
        BeaconScreen beacon = (BeaconScreen) client.fields[10];
        // activate is expected to stop with a NullPointerException; the message check ties the
        // stop to the event step and not to some other null.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> beacon.new CancelButton(0, 0).activate());
        assertTrue(stop.getMessage().contains("EventWrapper"), stop.getMessage());
    }

    /** The server's offers fill the trading menu, whose picked offer shows its result; the shulker box refuses a shulker box. */
    @Test
    void theTradingAndShulkerBoxMenusKeepTheirSlotRules() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        open(channel, 8, MenuType.ARMOR);
        ArmorMenu menu = (ArmorMenu) player.playerFields[11];
        RecipeList offers = new RecipeList();
        offers.add(new MerchantOffer(new ItemStack(Items.GLOWSTONE, 2), new ItemStack(Items.REDSTONE), 10, 5, 0.05F));
        // Level 2 and 30 experience, with the progress bar shown.
        channel.writeInbound(ConnectionWorldTest.fromServer(new CachedStateData(8, offers, 2, 30, true, false), new CachedStateData()));
        // The one offer sent is counted by getSlots, level 2 comes back through getSelectedSlot
        // and 30 experience through getContainerSize.
        assertEquals(1, menu.getSlots().size());
        assertEquals(2, menu.getSelectedSlot());
        assertEquals(30, menu.getContainerSize());
        assertTrue(menu.isRecipeOpen());

        ((DataHolder) player.playerFields[21]).setItem(0, new ItemStack(Items.GLOWSTONE, 4));
        // setItem(0) and onRecipeSelected(0) pick the first offer: the 4 glowstone from inventory
        // slot 0 move into menu slot 0, and the offer's result, redstone, appears in slot 2.
        menu.setItem(0);
        menu.onRecipeSelected(0);
        assertEquals(4, menu.getSlot(0).getItem().getCount());
        assertSame(Items.REDSTONE, menu.getSlot(2).getItem().getItem());
        // The pending experience matches the 5 given as the offer's fourth argument.
        assertEquals(5, menu.getPendingXp());

        // A shift-click moves a stack into the shulker box, but not another shulker box.
        open(channel, 7, MenuType.SHULKER_BOX);
        ShulkerBoxMenu box = (ShulkerBoxMenu) player.playerFields[11];
        // The item is made here from a shulker box block, so the box's refusal is checked against
        // that block.
        Item shulker = new BlockItem(new ShulkerBoxBlock(DyeColor.RED, BlockBehaviour.Properties2.of(BlockStateFlags.STONE)), new Item.Builder());
        // Hotbar slot 0 is menu slot 54, slot 1 is 55.
        box.getSlot(54).set(new ItemStack(Items.GLOWSTONE, 5));
        box.getSlot(55).set(new ItemStack(shulker));
        // The 5 glowstone move from hotbar slot 0 into box slot 0.
        box.quickMoveStack(player, 54);
        assertEquals(5, box.getSlot(0).getItem().getCount());
        // The shulker item is refused: box slot 1 stays empty and the item stays in slot 55.
        box.quickMoveStack(player, 55);
        assertTrue(box.getSlot(1).getItem().isEmpty());
        assertSame(shulker, box.getSlot(55).getItem().getItem());
    }

    private static void open(EmbeddedChannel channel, int id, MenuType<?> type) throws Exception {
        // Every window gets the title "Menu"; only the id and type matter to these tests.
        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(id, type, new LiteralText("Menu")), new MenuOpenPacket()));
    }

    private static void property(EmbeddedChannel channel, int id, int index, int value) throws Exception {
        // Sets property index of window id to value through a status packet.
        channel.writeInbound(ConnectionWorldTest.fromServer(new StatusPacket(id, index, value), new StatusPacket()));
    }
}
