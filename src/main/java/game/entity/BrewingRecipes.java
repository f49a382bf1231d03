/*
 * Holds static brewing rules of two kinds. Container rules turn one potion item into another while
 * keeping its contents. Content rules turn one ComponentList into another while keeping the
 * container item. registerAll fills both lists plus the list of accepted containers; before it
 * runs, canMix is false for every stack and mix returns its input. canMix first requires a
 * registered container, then asks whether either rule kind applies. mix applies the first matching
 * container rule, otherwise the first matching content rule.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.Predicate;

public class BrewingRecipes
{
    /**
     * Content rules; their input and output are compared by reference (==) against a stack's
     * ComponentList.
     */
    private static final List<Recipe<ComponentList>> itemRecipes = Lists.newArrayList();
    /**
     * Container rules; registerPotionRecipe checks that input and output are PotionItem2.
     */
    private static final List<Recipe<Item>> potionRecipes = Lists.newArrayList();
    /**
     * Assigned in the static block. It reads ingredients on each test, so containers registered
     * after class load are still accepted.
     */
    private static final Predicate<ItemStack> ingredientMatcher;
    /**
     * Containers accepted by canMix, filled by registerIngredient.
     */
    private static final List<Ingredient> ingredients = Lists.newArrayList();

    /**
     * Gate first: a stack whose item is not a registered container fails, whatever the reagent.
     * For example, if a POTION stack's ComponentList is the same object as Potions.WATER, nether
     * wart passes through the content rule WATER to AWKWARD.
     */
    public static boolean canMix(ItemStack potionStack, ItemStack reagentStack)
    {
        if (!ingredientMatcher.test(potionStack))
        {
            return false;
        }
        else
        {
            return hasPotionMix(potionStack, reagentStack) || matchesItemRecipe(potionStack, reagentStack);
        }
    }

    protected static boolean hasItemRecipe(ItemStack stack)
    {
        // Tests only the reagent, against every content rule regardless of its input.
        int i = itemRecipes.size();

        for (int j = 0; j < i; ++j)
        {
            if (itemRecipes.get(j).ingredient.test(stack))
            {
                return true;
            }
        }

        return false;
    }

    protected static boolean hasPotionRecipe(ItemStack stack)
    {
        // Tests only the reagent, against every container rule regardless of its input.
        int i = potionRecipes.size();

        for (int j = 0; j < i; ++j)
        {
            if (potionRecipes.get(j).ingredient.test(stack))
            {
                return true;
            }
        }

        return false;
    }

    private static void registerIngredient(Item itemIn)
    {
        // A non-potion item throws, naming its registry key, so a misregistration fails during
        // registerAll rather than later.
        if (!(itemIn instanceof PotionItem2))
        {
            throw new IllegalArgumentException("Expected a potion, got: " + Registry3.ITEM.getKey(itemIn));
        }
        else
        {
            ingredients.add(Ingredient.of(itemIn));
        }
    }

    /**
     * Only rule outputs count, by reference. Potions.WATER appears solely as an input, so it
     * returns false, while AWKWARD, the output of WATER plus nether wart, returns true.
     */
    public static boolean isBrewingItem(ComponentList componentList)
    {
        int i = itemRecipes.size();

        for (int j = 0; j < i; ++j)
        {
            if (itemRecipes.get(j).output == componentList)
            {
                return true;
            }
        }

        return false;
    }

    protected static boolean matchesItemRecipe(ItemStack potionStack, ItemStack reagentStack)
    {
        // The stack's ComponentList must be the very object used as a rule input; an equal but
        // distinct instance does not match.
        ComponentList componentList = ItemUtils.getItemSource(potionStack);
        int i = itemRecipes.size();

        for (int j = 0; j < i; ++j)
        {
            Recipe<ComponentList> recipe = itemRecipes.get(j);

            if (recipe.input == componentList && recipe.ingredient.test(reagentStack))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The reagent comes first here, the reverse of canMix. An empty potion stack is returned
     * untouched.
     */
    public static ItemStack mix(ItemStack reagentStack, ItemStack potionStack)
    {
        if (!potionStack.isEmpty3())
        {
            ComponentList componentList = ItemUtils.getItemSource(potionStack);
            Item item = potionStack.getItem();
            int i = potionRecipes.size();

            // Container rules are scanned first, so gunpowder on a POTION yields a SPLASH_POTION
            // before any content rule is considered.
            for (int j = 0; j < i; ++j)
            {
                Recipe<Item> recipe = potionRecipes.get(j);

                if (recipe.input == item && recipe.ingredient.test(reagentStack))
                {
                    // Builds a fresh stack of the output container and copies the original
                    // components onto it, so the effect survives the container change.
                    return ItemUtils.applyComponents(new ItemStack((PropertiesSupplier)recipe.output), componentList);
                }
            }

            i = itemRecipes.size();

            for (int k = 0; k < i; ++k)
            {
                Recipe<ComponentList> recipe1 = itemRecipes.get(k);

                if (recipe1.input == componentList && recipe1.ingredient.test(reagentStack))
                {
                    // Keeps the container item and replaces the contents with the rule's output.
                    return ItemUtils.applyComponents(new ItemStack(item), recipe1.output);
                }
            }
        }

        // With no matching rule, the same object passed in is returned, not a copy.
        return potionStack;
    }

    public static boolean isIngredient(ItemStack stack)
    {
        // Ignores the potion entirely; true if the stack is a reagent of any rule.
        return hasPotionRecipe(stack) || hasItemRecipe(stack);
    }

    private static void registerPotionRecipe(Item input, Item reagent, Item output)
    {
        // Both endpoints must be potion items; the reagent is not checked.
        if (!(input instanceof PotionItem2))
        {
            throw new IllegalArgumentException("Expected a potion, got: " + Registry3.ITEM.getKey(input));
        }
        else if (!(output instanceof PotionItem2))
        {
            throw new IllegalArgumentException("Expected a potion, got: " + Registry3.ITEM.getKey(output));
        }
        else
        {
            potionRecipes.add(new Recipe<>(input, Ingredient.of(reagent), output));
        }
    }

    /**
     * Each call appends entries, so the order here is the order in which mix searches and the
     * first match wins. Calling it twice adds every entry again.
     */
    public static void registerAll()
    {
        registerIngredient(Items.POTION);
        registerIngredient(Items.SPLASH_POTION);
        registerIngredient(Items.LINGERING_POTION);
        // Containers form a chain: POTION to SPLASH_POTION to LINGERING_POTION. A plain potion has
        // no rule straight to lingering.
        registerPotionRecipe(Items.POTION, Items.GUNPOWDER, Items.SPLASH_POTION);
        registerPotionRecipe(Items.SPLASH_POTION, Items.DRAGON_BREATH, Items.LINGERING_POTION);
        // From WATER, most reagents lead to MUNDANE; glowstone leads to THICK, fermented spider
        // eye to WEAKNESS, and nether wart to AWKWARD, the base for most effect potions below.
        registerItemRecipe(Potions.WATER, Items.GLISTERING_MELON_SLICE, Potions.MUNDANE);
        registerItemRecipe(Potions.WATER, Items.GHAST_TEAR, Potions.MUNDANE);
        registerItemRecipe(Potions.WATER, Items.RABBIT_FOOT, Potions.MUNDANE);
        registerItemRecipe(Potions.WATER, Items.BLAZE_POWDER, Potions.MUNDANE);
        registerItemRecipe(Potions.WATER, Items.SPIDER_EYE, Potions.MUNDANE);
        registerItemRecipe(Potions.WATER, Items.SUGAR, Potions.MUNDANE);
        registerItemRecipe(Potions.WATER, Items.MAGMA_CREAM, Potions.MUNDANE);
        registerItemRecipe(Potions.WATER, Items.GLOWSTONE_DUST, Potions.THICK);
        registerItemRecipe(Potions.WATER, Items.REDSTONE, Potions.MUNDANE);
        registerItemRecipe(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        registerItemRecipe(Potions.AWKWARD, Items.GOLDEN_CARROT, Potions.NIGHT_VISION);
        // Throughout the table, redstone on an effect gives its LONG_ form and glowstone its
        // STRONG_ form, where such a form is registered.
        registerItemRecipe(Potions.NIGHT_VISION, Items.REDSTONE, Potions.LONG_NIGHT_VISION);
        registerItemRecipe(Potions.NIGHT_VISION, Items.FERMENTED_SPIDER_EYE, Potions.INVISIBILITY);
        registerItemRecipe(Potions.LONG_NIGHT_VISION, Items.FERMENTED_SPIDER_EYE, Potions.LONG_INVISIBILITY);
        registerItemRecipe(Potions.INVISIBILITY, Items.REDSTONE, Potions.LONG_INVISIBILITY);
        registerItemRecipe(Potions.AWKWARD, Items.MAGMA_CREAM, Potions.FIRE_RESISTANCE);
        registerItemRecipe(Potions.FIRE_RESISTANCE, Items.REDSTONE, Potions.LONG_FIRE_RESISTANCE);
        registerItemRecipe(Potions.AWKWARD, Items.RABBIT_FOOT, Potions.LEAPING);
        registerItemRecipe(Potions.LEAPING, Items.REDSTONE, Potions.LONG_LEAPING);
        registerItemRecipe(Potions.LEAPING, Items.GLOWSTONE_DUST, Potions.STRONG_LEAPING);
        registerItemRecipe(Potions.LEAPING, Items.FERMENTED_SPIDER_EYE, Potions.SLOWNESS);
        registerItemRecipe(Potions.LONG_LEAPING, Items.FERMENTED_SPIDER_EYE, Potions.LONG_SLOWNESS);
        registerItemRecipe(Potions.SLOWNESS, Items.REDSTONE, Potions.LONG_SLOWNESS);
        registerItemRecipe(Potions.SLOWNESS, Items.GLOWSTONE_DUST, Potions.STRONG_SLOWNESS);
        registerItemRecipe(Potions.AWKWARD, Items.TURTLE_HELMET, Potions.TURTLE_MASTER);
        registerItemRecipe(Potions.TURTLE_MASTER, Items.REDSTONE, Potions.LONG_TURTLE_MASTER);
        registerItemRecipe(Potions.TURTLE_MASTER, Items.GLOWSTONE_DUST, Potions.STRONG_TURTLE_MASTER);
        registerItemRecipe(Potions.SWIFTNESS, Items.FERMENTED_SPIDER_EYE, Potions.SLOWNESS);
        registerItemRecipe(Potions.LONG_SWIFTNESS, Items.FERMENTED_SPIDER_EYE, Potions.LONG_SLOWNESS);
        registerItemRecipe(Potions.AWKWARD, Items.SUGAR, Potions.SWIFTNESS);
        registerItemRecipe(Potions.SWIFTNESS, Items.REDSTONE, Potions.LONG_SWIFTNESS);
        registerItemRecipe(Potions.SWIFTNESS, Items.GLOWSTONE_DUST, Potions.STRONG_SWIFTNESS);
        registerItemRecipe(Potions.AWKWARD, Items.PUFFERFISH, Potions.WATER_BREATHING);
        registerItemRecipe(Potions.WATER_BREATHING, Items.REDSTONE, Potions.LONG_WATER_BREATHING);
        registerItemRecipe(Potions.AWKWARD, Items.GLISTERING_MELON_SLICE, Potions.HEALING);
        registerItemRecipe(Potions.HEALING, Items.GLOWSTONE_DUST, Potions.STRONG_HEALING);
        // Fermented spider eye inverts some effects. HEALING gives HARMING and STRONG_HEALING
        // gives STRONG_HARMING. LONG_POISON gives plain HARMING, so its extended duration is not
        // carried over.
        registerItemRecipe(Potions.HEALING, Items.FERMENTED_SPIDER_EYE, Potions.HARMING);
        registerItemRecipe(Potions.STRONG_HEALING, Items.FERMENTED_SPIDER_EYE, Potions.STRONG_HARMING);
        registerItemRecipe(Potions.HARMING, Items.GLOWSTONE_DUST, Potions.STRONG_HARMING);
        registerItemRecipe(Potions.POISON, Items.FERMENTED_SPIDER_EYE, Potions.HARMING);
        registerItemRecipe(Potions.LONG_POISON, Items.FERMENTED_SPIDER_EYE, Potions.HARMING);
        registerItemRecipe(Potions.STRONG_POISON, Items.FERMENTED_SPIDER_EYE, Potions.STRONG_HARMING);
        registerItemRecipe(Potions.AWKWARD, Items.SPIDER_EYE, Potions.POISON);
        registerItemRecipe(Potions.POISON, Items.REDSTONE, Potions.LONG_POISON);
        registerItemRecipe(Potions.POISON, Items.GLOWSTONE_DUST, Potions.STRONG_POISON);
        registerItemRecipe(Potions.AWKWARD, Items.GHAST_TEAR, Potions.REGENERATION);
        registerItemRecipe(Potions.REGENERATION, Items.REDSTONE, Potions.LONG_REGENERATION);
        registerItemRecipe(Potions.REGENERATION, Items.GLOWSTONE_DUST, Potions.STRONG_REGENERATION);
        registerItemRecipe(Potions.AWKWARD, Items.BLAZE_POWDER, Potions.STRENGTH);
        registerItemRecipe(Potions.STRENGTH, Items.REDSTONE, Potions.LONG_STRENGTH);
        registerItemRecipe(Potions.STRENGTH, Items.GLOWSTONE_DUST, Potions.STRONG_STRENGTH);
        registerItemRecipe(Potions.WATER, Items.FERMENTED_SPIDER_EYE, Potions.WEAKNESS);
        registerItemRecipe(Potions.WEAKNESS, Items.REDSTONE, Potions.LONG_WEAKNESS);
        registerItemRecipe(Potions.AWKWARD, Items.PHANTOM_MEMBRANE, Potions.SLOW_FALLING);
        registerItemRecipe(Potions.SLOW_FALLING, Items.REDSTONE, Potions.LONG_SLOW_FALLING);
    }

    private static void registerItemRecipe(ComponentList input, Item reagent, ComponentList output)
    {
        // Unlike container rules, no type check is applied to either ComponentList.
        itemRecipes.add(new Recipe<>(input, Ingredient.of(reagent), output));
    }

    protected static boolean hasPotionMix(ItemStack potionStack, ItemStack reagentStack)
    {
        // The container item is compared by reference with each rule input, as mix does in its
        // first loop.
        Item item = potionStack.getItem();
        int i = potionRecipes.size();

        for (int j = 0; j < i; ++j)
        {
            Recipe<Item> recipe = potionRecipes.get(j);

            if (recipe.input == item && recipe.ingredient.test(reagentStack))
            {
                return true;
            }
        }

        return false;
    }

    static
    {
        // Accepts any stack that matches one of the registered potion containers
        ingredientMatcher = stack ->
        {
            // Empty until registerAll runs, so every stack is rejected before then.
            for (Ingredient ingredient : ingredients)
            {
                if (ingredient.test(stack))
                {
                    return true;
                }
            }

            return false;
        };
    }

    /**
     * One holder for both rule kinds: T is Item for container rules and ComponentList for content
     * rules.
     */
    static class Recipe<T>
    {
        final T input;
        final T output;
        final Ingredient ingredient;

        public Recipe(T input, Ingredient ingredient, T output)
        {
            this.input = input;
            this.ingredient = ingredient;
            this.output = output;
        }
    }
}
