/*
 * Lets a page hand out the client, the recipe book and a new list of shown recipes. RecipeBookList
 * implements it.
 */
package game.entity;

import java.util.List;

/**
 * The page of the recipe book that holds a button of alternatives: the client, the player's
 * recipe book, and the recipes that the page shows.
 */
public interface RecipeBookHost {
    Minecraft getState();

    TrackedChunkSet getRecipeFinder();

    void setRecipeList(List<SlotSource<?>> list);
}
