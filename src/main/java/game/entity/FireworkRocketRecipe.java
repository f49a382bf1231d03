/*
 * Recognises a crafting grid that holds a firework rocket recipe and builds its output. matches
 * accepts exactly one paper, one to three gunpowder and any number of firework stars, and rejects
 * any other item. assemble then produces three rockets whose Fireworks tag stores the gunpowder
 * count as Flight and the stars' Explosion tags as Explosions. assemble counts the gunpowder again
 * without re-checking the limits, so it expects a grid that matches has already accepted.
 */
package game.entity;

public class FireworkRocketRecipe extends BaseRule
{
    private static final Ingredient paperIngredient = Ingredient.of(Items.PAPER);
    private static final Ingredient gunpowderIngredient = Ingredient.of(Items.GUNPOWDER);
    private static final Ingredient starIngredient = Ingredient.of(Items.FIREWORK_STAR);

    public FireworkRocketRecipe(ResourceLocation idIn)
    {
        super(idIn);
    }

    /**
     * Used to check if a recipe matches current crafting inventory
     */
    @Override
    public boolean matches(CraftingContainer inv, WorldBase worldIn)
    {
        // flag records that the single paper has been seen, and i counts gunpowder; a second paper
        // or a fourth gunpowder fails at once.
        boolean flag = false;
        int i = 0;

        for (int j = 0; j < inv.getContainerSize(); ++j)
        {
            ItemStack itemstack = inv.getItem(j);

            if (!itemstack.isEmpty())
            {
                if (paperIngredient.test(itemstack))
                {
                    if (flag)
                    {
                        return false;
                    }

                    flag = true;
                }
                else if (gunpowderIngredient.test(itemstack))
                {
                    ++i;

                    if (i > 3)
                    {
                        return false;
                    }
                }
                else if (!starIngredient.test(itemstack))
                {
                    // Anything that is not paper, gunpowder or a star fails the whole recipe,
                    // while stars themselves are unlimited.
                    return false;
                }
            }
        }

        // For example, paper plus two gunpowder plus one star passes, but paper and stars with no
        // gunpowder fail.
        return flag && i >= 1;
    }

    /**
     * Returns an Item that is the result of this recipe
     */
    @Override
    public ItemStack assemble(CraftingContainer inv)
    {
        ItemStack itemstack = new ItemStack(Items.FIREWORK_ROCKET, 3);
        CompoundTag compoundnbt = itemstack.getOrCreateTagElement("Fireworks");
        NbtList listnbt = new NbtList();
        int i = 0;

        for (int j = 0; j < inv.getContainerSize(); ++j)
        {
            ItemStack itemstack1 = inv.getItem(j);

            if (!itemstack1.isEmpty())
            {
                if (gunpowderIngredient.test(itemstack1))
                {
                    ++i;
                }
                else if (starIngredient.test(itemstack1))
                {
                    // A star without an Explosion tag still counts as a valid ingredient but adds
                    // nothing to the list.
                    CompoundTag compoundnbt1 = itemstack1.getTagElement("Explosion");

                    if (compoundnbt1 != null)
                    {
                        listnbt.add(compoundnbt1);
                    }
                }
            }
        }

        // Two gunpowder give a Flight of 2; the Explosions key is written only when at least one
        // star carried an explosion.
        compoundnbt.putByte("Flight", (byte)i);

        if (!listnbt.isEmpty())
        {
            compoundnbt.put("Explosions", listnbt);
        }

        return itemstack;
    }

    /**
     * Used to determine if this recipe can fit in a grid of the given width/height
     */
    @Override
    public boolean isValidSlot(int width, int height)
    {
        // Two cells are enough, since the smallest valid grid is one paper and one gunpowder.
        return width * height >= 2;
    }

    @Override
    public ItemStack getEmptyStack()
    {
        return new ItemStack(Items.FIREWORK_ROCKET);
    }

    @Override
    public RecipeSerializer<?> getMenuType()
    {
        return RecipeSerializer.FIREWORK_ROCKET;
    }
}
