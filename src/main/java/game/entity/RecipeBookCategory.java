package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * A tab of the recipe book. Each book opens on the tab that searches all of its recipes.
 */
public enum RecipeBookCategory {
    CRAFTING_SEARCH,
    FURNACE_SEARCH;

    public static List<RecipeBookCategory> getCategories(RecipeBookType type) {
        return type == RecipeBookType.CRAFTING ? ImmutableList.of(CRAFTING_SEARCH) : ImmutableList.of(FURNACE_SEARCH);
    }
}
