// Guards: the player's own 2x2 crafting grid, window 0, makes the result of a recipe the client knows when the grid changes.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class PlayerCraftingGridTest {
    @Test
    void theGridMakesTheResultOfAKnownRecipeThatAShiftClickTakes() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // The local player is read from fields slot 24.
        LocalPlayer player = (LocalPlayer) client.fields[24];
        // Two glowstone in a column make four sticks.
        ShapedRecipe sticks = new ShapedRecipe(new ResourceLocation("test", "sticks"), "", 1, 2,
                DefaultValueList.of(Ingredient.EMPTY, Ingredient.of(new ItemStack(Items.GLOWSTONE)), Ingredient.of(new ItemStack(Items.GLOWSTONE))), new ItemStack(Items.STICK, 4)) {
            @Override
            public RecipeSerializer<?> getMenuType() {
                return null;
            }
        };
        // No serializer sends a shaped recipe, so it goes where the recipe packet puts recipes: the client's recipe manager.
        ((ClientLevel) client.fields[16]).getRecipeManager().setRecipes(List.of(sticks));

        // The player's 2x2 menu sits in playerFields slot 22; its slot 0 is the result.
        PlayerInventoryMenu menu = (PlayerInventoryMenu) player.playerFields[22];
        // Window 0 is the player's own menu. Glowstone in slot 2 alone does not fill the 2-tall
        // shape, so no result appears.
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(0, 2, new ItemStack(Items.GLOWSTONE, 2)), new ScreenHandlerSlotUpdatePacket()));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        // Slots 2 and 4 together form a column, which the 1-wide recipe matches.
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(0, 4, new ItemStack(Items.GLOWSTONE, 2)), new ScreenHandlerSlotUpdatePacket()));
        assertSame(Items.STICK, menu.getSlot(0).getItem().getItem());
        assertEquals(4, menu.getSlot(0).getItem().getCount());

        // A shift-click takes the result to the hotbar's end, uses one of each input and makes the result again.
        menu.quickMoveStack(player, 0);
        // The inventory in playerFields slot 21 now holds the four sticks at index 8.
        assertEquals(4, ((DataHolder) player.playerFields[21]).getItem(8).getCount());
        assertEquals(1, menu.getSlot(2).getItem().getCount());
        assertEquals(1, menu.getSlot(4).getItem().getCount());
        // Each input had 2, so one craft leaves 1 in each, still enough for the result to be made
        // again.
        assertEquals(4, menu.getSlot(0).getItem().getCount());

        // Redstone in slot 1 breaks the shape, so the result slot is cleared.
        channel.writeInbound(ConnectionWorldTest.fromServer(new ScreenHandlerSlotUpdatePacket(0, 1, new ItemStack(Items.REDSTONE)), new ScreenHandlerSlotUpdatePacket()));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        // The channel stays open, so none of the updates failed.
        assertTrue(channel.isOpen());
    }
}
