/*
 * Holds a recipe's ingredient list, shapeless flag and group string, returned as-is through the
 * getters.
 */
package game.entity;

import java.util.Collections;
import java.util.List;

public class RecipeGroup {
    private final String group;
    private final List<SoundEntry> ingredients;
    private final boolean shapeless;

    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getIngredients.
     */
    public RecipeGroup(List<SoundEntry> ingredients, boolean shapeless, String group) {
        this.ingredients = ingredients;
        this.shapeless = shapeless;
        this.group = group;
    }

    public String getGroup() {
        return this.group;
    }

    public boolean isShapeless() {
        return this.shapeless;
    }

    public List<SoundEntry> getIngredients() {
        return this.ingredients;
    }

    /**
     * Single-ingredient form; singletonList gives a fixed one-element list, so callers cannot add
     * or remove entries.
     */
    public RecipeGroup(SoundEntry ingredient, boolean shapeless, String group) {
        this.ingredients = Collections.singletonList(ingredient);
        this.shapeless = shapeless;
        this.group = group;
    }
}
