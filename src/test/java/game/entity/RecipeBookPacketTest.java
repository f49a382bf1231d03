// Guards: the server's recipe book packet unlocks and locks the recipes that the player's recipe book knows, and the book's search finds them by what they make.
package game.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

/**
 * Checks that the recipe list packet and the INIT, ADD and REMOVE recipe book packets drive the
 * player's ClientRecipeBook, using an embedded channel joined to a fresh client. The recipe list
 * comes first so the book has recipes to group. Each book packet then builds on the state the
 * earlier ones left, so the order of the steps matters. The recipe output search is read last,
 * over the collections the book holds by then.
 */
class RecipeBookPacketTest {
    @Test
    void theRecipeBookPacketUnlocksAndLocksTheKnownRecipes() throws Exception {
        Minecraft client = Main.createClient();
        EmbeddedChannel channel = ConnectionWorldTest.joined(client);
        // Slot 24 of the client's fields is cast to the local player, whose recipe book is kept
        // for every later check.
        ClientRecipeBook book = ((LocalPlayer) client.fields[24]).getRecipeBook();
        StonecuttingRecipe sticks = new StonecuttingRecipe(new ResourceLocation("test", "sticks"), "cut", Ingredient.of(new ItemStack(Items.GLOWSTONE)), new ItemStack(Items.STICK, 4));
        StonecuttingRecipe dust = new StonecuttingRecipe(new ResourceLocation("test", "dust"), "cut", Ingredient.of(new ItemStack(Items.GLOWSTONE)), new ItemStack(Items.REDSTONE, 2));
        StonecuttingRecipe rod = new StonecuttingRecipe(new ResourceLocation("test", "rod"), "", Ingredient.of(new ItemStack(Items.IRON_INGOT)), new ItemStack(Items.STICK));
        // Three recipes yield two collections: sticks and dust share the group "cut", and rod's
        // empty group leaves it on its own.
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeListPacket(List.of(sticks, dust, rod)), new RecipeListPacket()));
        // Recipes of one group share a collection.
        assertEquals(2, book.getOrderedResults().size());

        RecipeBookSettings settings = new RecipeBookSettings();
        settings.setLoaded(RecipeBookType.values()[0], true);
        // INIT lists sticks and rod as known and only rod as highlighted, and its settings mark
        // the first book type loaded.
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeBookPacket(RecipeBookPacket.Action.INIT, List.of(sticks.getId(), rod.getId()), List.of(rod.getId()), settings), new RecipeBookPacket()));
        // dust is unknown here because INIT did not list it.
        assertEquals(List.of(true, false, true), List.of(book.contains(sticks), book.contains(dust), book.contains(rod)));
        assertEquals(List.of(false, true), List.of(book.willHighlight(sticks), book.willHighlight(rod)));
        assertTrue(book.isLoaded(RecipeBookType.values()[0]));
        assertTrue(book.getOrderedResults().get(0).hasMatched());

        // An added recipe is new to the book; an id the server did not list is passed over.
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeBookPacket(RecipeBookPacket.Action.ADD, List.of(dust.getId(), new ResourceLocation("test", "none")), List.of(), new RecipeBookSettings()), new RecipeBookPacket()));
        assertTrue(book.contains(dust));
        assertTrue(book.willHighlight(dust));
        // The ADD packet carried fresh settings with nothing loaded, so the flag that INIT set is
        // cleared.
        assertFalse(book.isLoaded(RecipeBookType.values()[0]));

        // A removed recipe is neither known nor new.
        channel.writeInbound(ConnectionWorldTest.fromServer(new RecipeBookPacket(RecipeBookPacket.Action.REMOVE, List.of(rod.getId()), List.of(), new RecipeBookSettings()), new RecipeBookPacket()));
        assertFalse(book.contains(rod));
        assertFalse(book.willHighlight(rod));
        // The open channel shows that neither the unlisted id nor the removal made the connection
        // fail.
        assertTrue(channel.isOpen());

        // The book's search finds the collections by the path of what they make.
        ValueListener<CandidateSet> search = client.getSearchableContainer(SearchManager.RECIPE_OUTPUT);
        // Both collections make sticks, so "stick" returns them all, in the book's own order.
        assertEquals(book.getOrderedResults(), search.search("stick"));
        // "redst" matches only redstone, which dust makes, and dust's collection is the first.
        assertEquals(List.of(book.getOrderedResults().get(0)), search.search("redst"));
    }
}
