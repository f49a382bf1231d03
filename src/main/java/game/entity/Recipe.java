/*
 * Keeps recipes in a linked map by id, filled by setRecipes, and answers lookups by id, by type,
 * and by type plus a matching container. Every lookup by type scans the map in insertion order and
 * compares each recipe's createMenu() with the type by identity, so when several recipes match,
 * the one given first wins. getRemainingItems builds on getRecipeFor. itemStackFromJson is a
 * separate static reader for result stacks.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * The recipes that a level knows, by id. A lookup by type finds the first recipe of that type
 * that matches the container.
 */
public class Recipe {
    /**
     * Linked, so iteration follows the order in which recipes were put in. A later recipe with an
     * id already present replaces the earlier one but keeps its position.
     */
    private final Map<ResourceLocation, SlotSource<?>> recipes = Maps.newLinkedHashMap();

    /** Replaces every recipe with the given ones. */
    public void setRecipes(Iterable<SlotSource<?>> recipes) {
        // Clearing first means no recipe from an earlier call survives.
        this.recipes.clear();
        for (SlotSource<?> recipe : recipes) {
            this.recipes.put(recipe.getId(), recipe);
        }
    }

    /**
     * An unknown id gives an empty Optional rather than null.
     */
    public Optional<SlotSource<?>> get(ResourceLocation id) {
        return Optional.ofNullable(this.recipes.get(id));
    }

    /**
     * byKey and getRecipe(id) both forward to get and behave the same.
     */
    public Optional<SlotSource<?>> byKey(ResourceLocation id) {
        return this.get(id);
    }

    public Optional<SlotSource<?>> getRecipe(ResourceLocation id) {
        return this.get(id);
    }

    public Collection<SlotSource<?>> values() {
        // Returns the map's live view, so it reflects later setRecipes calls.
        return this.recipes.values();
    }

    public Stream<ResourceLocation> getRecipeIds() {
        return this.recipes.keySet().stream();
    }

    /**
     * Forwards to getRecipeFor.
     */
    public <T extends SlotSource<?>> Optional<T> getRecipe(RecipeType<T> type, ItemContainer container, WorldBase level) {
        return this.getRecipeFor(type, container, level);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends SlotSource<?>> Optional<T> getRecipeFor(RecipeType<T> type, ItemContainer container, WorldBase level) {
        for (SlotSource<?> recipe : this.recipes.values()) {
            // == means only the same RecipeType instance counts. matches is called only for
            // recipes of that type.
            if (recipe.createMenu() == type && ((SlotSource)recipe).matches(container, level)) {
                return Optional.of((T)recipe);
            }
        }
        // Empty when no recipe of the type matches, including when the map is empty.
        return Optional.empty();
    }

    /** Every recipe of the type. */
    @SuppressWarnings("unchecked")
    public <T extends SlotSource<?>> List<T> getAllRecipesFor(RecipeType<T> type) {
        // Filters by type only; testing against a container is left to getRecipesFor.
        List<T> list = new ArrayList<>();
        for (SlotSource<?> recipe : this.recipes.values()) {
            if (recipe.createMenu() == type) {
                list.add((T)recipe);
            }
        }
        return list;
    }

    /** Every recipe of the type that matches the container, in the order they were given. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends SlotSource<?>> List<T> getRecipesFor(RecipeType<T> type, ItemContainer container, WorldBase level) {
        List<T> list = new ArrayList<>();
        // Reuses getAllRecipesFor, so the type filter and the order are the same.
        for (T recipe : this.getAllRecipesFor(type)) {
            if (((SlotSource)recipe).matches(container, level)) {
                list.add(recipe);
            }
        }
        return list;
    }

    /**
     * What each slot of the container holds after crafting: the remainders of the matching recipe,
     * or the container's own stacks when no recipe of the type matches.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends SlotSource<?>> DefaultValueList<ItemStack> getRemainingItems(RecipeType<T> type, ItemContainer container, WorldBase level) {
        Optional<T> recipe = this.getRecipeFor(type, container, level);
        if (recipe.isPresent()) {
            // The matching recipe decides every slot's stack through getStacks.
            return ((SlotSource)recipe.get()).getStacks(container);
        }

        // Every slot starts as EMPTY and is then overwritten with the container's stack, so the
        // list has the container's size. A container of size 0 gives an empty list.
        DefaultValueList<ItemStack> items = DefaultValueList.filled(container.getSize(), ItemStack.EMPTY);
        for (int i = 0; i < items.size(); ++i) {
            items.set(i, container.getItem(i));
        }

        return items;
    }

    /** Reads a stack from its JSON form: the item's id under "item" and a count, 1 when left out. */
    public static ItemStack itemStackFromJson(JsonElement json) {
        JsonObject object = GsonHelper.convertToJsonObject(json, "result");
        ResourceLocation location = new ResourceLocation(GsonHelper.getAsString(object, "item"));
        // An id with no registered item fails with a JsonSyntaxException that quotes the id.
        Item item = Registry3.ITEM.getOptional(location).orElseThrow(() -> new JsonSyntaxException("Unknown item '" + location + "'"));
        return new ItemStack(item, GsonHelper.getAsInt(object, "count", 1));
    }
}
