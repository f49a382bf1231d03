/*
 * Maps a recipe book type to its tabs: the crafting book gets only CRAFTING_SEARCH, and every
 * other type gets only FURNACE_SEARCH.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * A tab of the recipe book. Each book opens on the tab that searches all of its recipes.
 */
public enum RecipeBookCategory {
    CRAFTING_SEARCH,
    FURNACE_SEARCH;

    /** The icons drawn on the tab. */
    public List<ItemStack> getItems() {
        // Every tab shows the same single compass icon.
        return ImmutableList.of(new ItemStack(Items.COMPASS));
    }

    public static List<RecipeBookCategory> getCategories(RecipeBookType type) {
        // Any type other than CRAFTING, null included, gets FURNACE_SEARCH.
        return type == RecipeBookType.CRAFTING ? ImmutableList.of(CRAFTING_SEARCH) : ImmutableList.of(FURNACE_SEARCH);
    }
}
