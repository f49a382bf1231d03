// Guards: a shift-click in the stonecutter, smithing, crafting table, blast furnace and player's own menus moves the stack by the menu's slot ranges.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Sends the recipes first, so each menu knows which inputs its recipes accept. It then opens the
 * stonecutter, smithing and blast furnace menus by packet, builds a crafting table directly, and
 * finally uses the player's own menu. All of them share one player inventory, so every stack moved
 * in one step is still where it landed for the next. Each shift-click's source and target are
 * derived from the menu's slot ranges noted in the comments.
 */
class MenuQuickMoveTest {
    @Test
    void shiftClicksMoveStacksByEachMenusSlotRanges() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        DataHolder inventory = (DataHolder) player.playerFields[21];
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        // The stonecutter turns glowstone into sticks, smithing turns the sword plus a netherite
        // ingot into a stick, and the SlimeEntityPart recipe takes an iron ingot to redstone.
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeListPacket(List.of(
                new StonecuttingRecipe(new ResourceLocation("test", "sticks"), "", Ingredient.of(new ItemStack(Items.GLOWSTONE)), new ItemStack(Items.STICK, 4)),
                new SmithingRecipe(new ResourceLocation("test", "upgrade"), Ingredient.of(sword), Ingredient.of(new ItemStack(Items.NETHERITE_INGOT)), new ItemStack(Items.STICK)),
                new SlimeEntityPart(new ResourceLocation("test", "melt"), "", Ingredient.of(new ItemStack(Items.IRON_INGOT)), new ItemStack(Items.REDSTONE), 0.0F, 100))), new RecipeListPacket()));

        // Stonecutter: 0 input, 1 result, 2-28 main inventory (inventory 9-35), 29-37 hotbar.
        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(3, MenuType.STONECUTTER, new LiteralText("Cutter")), new MenuOpenPacket()));
        // Opening a menu replaces the one held by the player, so each menu is read right after its
        // open packet.
        StonecutterMenu cutter = (StonecutterMenu) player.playerFields[11];
        inventory.setItem(9, new ItemStack(Items.GLOWSTONE, 5));
        inventory.setItem(10, new ItemStack(Items.REDSTONE, 7));
        // Menu slot 2 is inventory slot 9; glowstone has a recipe, so all 5 go into the input.
        cutter.quickMoveStack(player, 2);
        assertEquals(5, cutter.getSlot(0).getItem().getCount());
        assertEquals(1, cutter.getNumRecipes());
        // A stack that no recipe takes goes from the main inventory to the hotbar, and back.
        cutter.quickMoveStack(player, 3);
        // Menu slot 3 is inventory slot 10; the redstone, which no recipe takes, lands in hotbar
        // slot 0.
        assertEquals(7, inventory.getItem(0).getCount());
        // Menu slot 29 is hotbar slot 0; the redstone returns to inventory slot 9, which is free
        // now that the glowstone has moved.
        cutter.quickMoveStack(player, 29);
        assertEquals(7, inventory.getItem(9).getCount());
        // The input goes back to the inventory and takes its recipes with it.
        cutter.quickMoveStack(player, 0);
        // Inventory slot 9 now holds the redstone, so the glowstone goes to slot 10, the next free
        // one.
        assertEquals(5, inventory.getItem(10).getCount());
        assertEquals(0, cutter.getNumRecipes());

        // Smithing: 0 base, 1 addition, 2 result, 3-29 main inventory, 30-38 hotbar.
        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(6, MenuType.SMITHING, new LiteralText("Smith")), new MenuOpenPacket()));
        TargetingGoal smithing = (TargetingGoal) player.playerFields[11];
        inventory.setItem(0, new ItemStack(Items.NETHERITE_INGOT, 2));
        inventory.setItem(11, sword);
        // Menu slot 30 is hotbar slot 0; the ingot matches the addition slot, so both ingots move
        // there.
        smithing.quickMoveStack(player, 30);
        assertSame(Items.NETHERITE_INGOT, smithing.getSlot(1).getItem().getItem());
        // Menu slot 5 is inventory slot 11 (5 - 3 + 9); the sword fills the base, and with both
        // inputs in place the result slot shows a stick.
        smithing.quickMoveStack(player, 5);
        assertSame(Items.DIAMOND_SWORD, smithing.getSlot(0).getItem().getItem());
        assertSame(Items.STICK, smithing.getSlot(2).getItem().getItem());
        // The result goes to the inventory from the hotbar's end and uses one of each input.
        smithing.quickMoveStack(player, 2);
        assertSame(Items.STICK, inventory.getItem(8).getItem());
        assertTrue(smithing.getSlot(0).getItem().isEmpty());
        // Two ingots less the one used leaves 1.
        assertEquals(1, smithing.getSlot(1).getItem().getCount());
        assertTrue(smithing.getSlot(2).getItem().isEmpty());

        // Crafting table: 0 result, 1-9 grid, 10-36 main inventory, 37-45 hotbar.
        CraftingTableMenu table = new CraftingTableMenu(8, inventory);
        inventory.setItem(12, new ItemStack(Items.IRON_INGOT, 3));
        // Menu slot 13 is inventory slot 12 (13 - 10 + 9); the three ingots go into the first grid
        // slot.
        table.quickMoveStack(player, 13);
        assertEquals(3, table.getSlot(1).getItem().getCount());
        // Out of the grid, the stack takes the first free inventory slot.
        table.quickMoveStack(player, 1);
        // The main inventory is searched before the hotbar, and slots 9 and 10 are taken, so the
        // stack goes to 11 even though hotbar slot 0 is empty.
        assertEquals(3, inventory.getItem(11).getCount());

        // Blast furnace: 0 input, 1 fuel, 2 output, 3-29 main inventory, 30-38 hotbar; what a recipe takes goes into the input.
        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(9, MenuType.BLAST_FURNACE, new LiteralText("Furnace")), new MenuOpenPacket()));
        AbstractInventoryMenu furnace = (AbstractInventoryMenu) player.playerFields[11];
        // Menu slot 5 is inventory slot 11, where the grid left the three ingots; the iron recipe
        // sends them into input 0.
        furnace.quickMoveStack(player, 5);
        assertEquals(3, furnace.getSlot(0).getItem().getCount());

        // The player's own menu: 5-8 armour head to feet, 9-35 main inventory, 36-44 hotbar, 45 offhand.
        PlayerInventoryMenu own = (PlayerInventoryMenu) player.playerFields[22];
        inventory.setItem(20, new ItemStack(Items.SHIELD));
        inventory.setItem(21, new ItemStack(Items.ELYTRA));
        // The shield in inventory slot 20 goes to the offhand, slot 45.
        own.quickMoveStack(player, 20);
        assertSame(Items.SHIELD, own.getSlot(45).getItem().getItem());
        // The elytra goes to slot 6, the chest, the second of the armour slots from head to feet.
        own.quickMoveStack(player, 21);
        assertSame(Items.ELYTRA, own.getSlot(6).getItem().getItem());
        own.quickMoveStack(player, 6);
        assertTrue(own.getSlot(6).getItem().isEmpty());
        // Slot 11 is free again after the ingots moved into the furnace, making it the first free
        // main slot.
        assertSame(Items.ELYTRA, inventory.getItem(11).getItem());
        assertTrue(channel.isOpen());
    }
}
