// Guards: the server's stonecutter opens its screen, whose input lists the recipes the client got from the server's recipe packet.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Joins a client, sends stonecutting recipes and opens a stonecutter menu. It then checks which
 * recipes the menu offers for the item in its input slot, and what picking and taking a result do.
 * The menu lists only recipes whose ingredient matches the input, in the order the recipe packet
 * gave them.
 */
class StonecutterMenuTest {
    @Test
    void theStonecutterListsTheKnownRecipesForItsInput() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];

        // sticks and dust both take glowstone, while other takes an iron ingot and must not be
        // offered for glowstone.
        StonecuttingRecipe sticks = new StonecuttingRecipe(new ResourceLocation("test", "sticks"), "", Ingredient.of(new ItemStack(Items.GLOWSTONE)), new ItemStack(Items.STICK, 4));
        StonecuttingRecipe dust = new StonecuttingRecipe(new ResourceLocation("test", "dust"), "", Ingredient.of(new ItemStack(Items.GLOWSTONE)), new ItemStack(Items.REDSTONE, 2));
        StonecuttingRecipe other = new StonecuttingRecipe(new ResourceLocation("test", "other"), "", Ingredient.of(new ItemStack(Items.IRON_INGOT)), new ItemStack(Items.STICK));
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeListPacket(List.of(sticks, dust, other)), new RecipeListPacket()));
        assertTrue(channel.isOpen());

        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(3, MenuType.STONECUTTER, new LiteralText("Cutter")), new MenuOpenPacket()));
        // Slot 10 of the client's fields holds the open screen, and slot 11 of the player's fields
        // holds the open menu.
        StonecutterScreen screen = assertInstanceOf(StonecutterScreen.class, client.fields[10]);
        StonecutterMenu menu = assertInstanceOf(StonecutterMenu.class, player.playerFields[11]);
        assertSame(menu, screen.getMenu());
        assertEquals(3, menu.containerId);

        // The slot update targets container 3, the opened menu, and puts 5 glowstone in slot 0,
        // the input.
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(3, 0, new ItemStack(Items.GLOWSTONE, 5)), new ScreenHandlerSlotUpdatePacket()));
        assertTrue(channel.isOpen());
        assertEquals(List.of(new ResourceLocation("test", "sticks"), new ResourceLocation("test", "dust")), menu.getRecipes().stream().map(StonecuttingRecipe::getId).toList());
        // Button 1 picks the second listed recipe, dust, whose 2 redstone fill result slot 1.
        assertTrue(menu.clickMenuButton(player, 1));
        assertEquals(2, menu.getSlot(1).getItem().getCount());
        assertSame(Items.REDSTONE, menu.getSlot(1).getItem().getItem());
    }

    /** A pick outside the list picks nothing; taking the result uses one input and makes it again; a new input item clears the pick and the result. */
    @Test
    void takingTheResultUsesOneInputAndANewItemClearsTheChoice() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        LocalPlayer player = (LocalPlayer) client.fields[24];
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeListPacket(List.of(
                new StonecuttingRecipe(new ResourceLocation("test", "sticks"), "", Ingredient.of(new ItemStack(Items.GLOWSTONE)), new ItemStack(Items.STICK, 4)))), new RecipeListPacket()));
        channel.writeInbound(ConnectionWorldTest.fromServer(new MenuOpenPacket(3, MenuType.STONECUTTER, new LiteralText("Cutter")), new MenuOpenPacket()));
        StonecutterMenu menu = (StonecutterMenu) player.playerFields[11];
        // The input is set on the slot directly, with no packet.
        menu.getSlot(0).set(new ItemStack(Items.GLOWSTONE, 5));

        // With one recipe listed, index 1 is out of range, so the click returns false and the pick
        // stays -1.
        assertFalse(menu.clickMenuButton(player, 1));
        assertEquals(-1, menu.getSelectedRecipeIndex());
        assertTrue(menu.clickMenuButton(player, 0));
        menu.quickMoveStack(player, 1);
        // Quick-moving result slot 1 takes the 4 sticks into the player's inventory, where item 8
        // of playerFields[21] receives them.
        assertEquals(4, ((DataHolder) player.playerFields[21]).getItem(8).getCount());
        assertEquals(4, menu.getSlot(0).getItem().getCount());
        // The input drops from 5 to 4, and with glowstone still present and the pick kept, the
        // result is made again.
        assertEquals(4, menu.getSlot(1).getItem().getCount());

        menu.getSlot(0).set(new ItemStack(Items.REDSTONE));
        assertEquals(-1, menu.getSelectedRecipeIndex());
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        // Redstone matches no recipe, so the list is empty as well.
        assertEquals(0, menu.getNumRecipes());
    }
}
