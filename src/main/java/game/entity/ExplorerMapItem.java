/*
 * Crafting recipe that takes a filled map with eight paper and yields a copy of that map tagged
 * with map_scale_direction 1. matches first checks the shape through the superclass, then finds
 * the map and loads its MapData. It rejects the map if the data is missing, if the map has a
 * mansion or monument decoration, or if its scale is 4 or more. assemble repeats the same search
 * for the map and builds the result from it.
 */
package game.entity;

public class ExplorerMapItem extends ShapedRecipe
{
    /**
     * Returns true at the first decoration of type MANSION or MONUMENT; a null decorations map
     * counts as having neither.
     */
    private boolean hasMonumentOrMansion(MapData data)
    {
        if (data.decorations != null)
        {
            for (MapDecoration banner : data.decorations.values())
            {
                MapDecoration.BannerPattern type = banner.getType();

                if (type == MapDecoration.BannerPattern.MANSION || type == MapDecoration.BannerPattern.MONUMENT)
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean matches(CraftingContainer inventory, WorldBase level)
    {
        if (!super.matches(inventory, level))
        {
            return false;
        }
        else
        {
            ItemStack map = ItemStack.EMPTY;

            // The loop stops at the first filled map, because map is then no longer empty, so any
            // later maps in the grid are ignored.
            for (int i = 0; i < inventory.getContainerSize() && map.isEmpty3(); ++i)
            {
                ItemStack stack = inventory.getItem(i);

                if (stack.getItem() == Items.FILLED_MAP)
                {
                    map = stack;
                }
            }

            if (map.isEmpty3())
            {
                return false;
            }
            else
            {
                MapData data = ItemMap.getSavedData(map, level);
                // Example: a map of scale 3 with no mansion or monument decoration matches; a map
                // of scale 4 does not, and neither does a map with no saved data.
                return data == null ? false : (hasMonumentOrMansion(data) ? false : data.scale < 4);
            }
        }
    }

    @Override
    public RecipeType<?> getRecipeType()
    {
        return RecipeType.CRAFTING;
    }

    @Override
    public RecipeSerializer<?> getMenuType()
    {
        return RecipeSerializer.EXPLORER_MAP;
    }

    @Override
    public boolean isSpecial()
    {
        return true;
    }

    public ExplorerMapItem(ResourceLocation id)
    {
        // Nine ingredients follow Ingredient.EMPTY: eight paper, with the filled map in fifth
        // place. The EXPLORATION_MAP stack given here is not what assemble returns.
        super(id, "", 3, 3, DefaultValueList.of(Ingredient.EMPTY, Ingredient.of(Items.PAPER), Ingredient.of(Items.PAPER), Ingredient.of(Items.PAPER), Ingredient.of(Items.PAPER), Ingredient.of(Items.FILLED_MAP), Ingredient.of(Items.PAPER), Ingredient.of(Items.PAPER), Ingredient.of(Items.PAPER), Ingredient.of(Items.PAPER)), new ItemStack(Items.EXPLORATION_MAP));
    }

    @Override
    public ItemStack assemble(CraftingContainer inventory)
    {
        ItemStack map = ItemStack.EMPTY;

        for (int i = 0; i < inventory.getContainerSize() && map.isEmpty3(); ++i)
        {
            ItemStack stack = inventory.getItem(i);

            if (stack.getItem() == Items.FILLED_MAP)
            {
                map = stack;
            }
        }

        // The result is a one-item copy of the first filled map found, marked with
        // map_scale_direction 1. assemble does no data checks of its own, so it relies on matches
        // having passed.
        map = map.copy();
        map.setCount(1);
        map.getOrCreateTag().putInt("map_scale_direction", 1);
        return map;
    }
}
