/*
 * A crafting rule that adds fade colors to a firework star. matches accepts a grid holding exactly
 * one star plus one or more dyes and nothing else. assemble then copies the star and writes the
 * dye colors into its Explosion tag.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

public class FireworkStarDispenseBehavior extends BaseRule
{
    private static final Ingredient starIngredient = Ingredient.of(Items.FIREWORK_STAR);

    public FireworkStarDispenseBehavior(ResourceLocation resourceLocationIn)
    {
        super(resourceLocationIn);
    }

    /**
     * Used to check if a recipe matches current crafting inventory
     */
    @Override
    public boolean matches(CraftingContainer inv, WorldBase worldIn)
    {
        // flag records that some dye was seen, and flag1 records that the single allowed star was
        // seen.
        boolean flag = false;
        boolean flag1 = false;

        for (int i = 0; i < inv.getContainerSize(); ++i)
        {
            ItemStack itemstack = inv.getItem(i);

            if (!itemstack.isEmpty3())
            {
                if (itemstack.getItem() instanceof DyeItem)
                {
                    flag = true;
                }
                else
                {
                    // Any non-dye item that is not a firework star rejects the whole grid at once.
                    if (!starIngredient.test(itemstack))
                    {
                        return false;
                    }

                    // A second star also rejects the grid, so exactly one star can pass.
                    if (flag1)
                    {
                        return false;
                    }

                    flag1 = true;
                }
            }
        }

        return flag1 && flag;
    }

    /**
     * Returns an Item that is the result of this recipe
     */
    @Override
    public ItemStack assemble(CraftingContainer inv)
    {
        // Dye colors are collected in slot order, one entry per dye slot, so two red dyes give two
        // equal entries.
        List<Integer> list = Lists.newArrayList();
        ItemStack itemstack = null;

        for (int i = 0; i < inv.getContainerSize(); ++i)
        {
            ItemStack itemstack1 = inv.getItem(i);
            Item item = itemstack1.getItem();

            if (item instanceof DyeItem)
            {
                list.add(((DyeItem)item).getDyeColor().getFireworkColor());
            }
            else if (starIngredient.test(itemstack1))
            {
                itemstack = itemstack1.copy();
                itemstack.setCount(1);
            }
        }

        // The result is empty when no star or no dye was found, and the copied star has count 1
        // whatever the input stack size.
        if (itemstack != null && !list.isEmpty())
        {
            itemstack.getOrCreateTagElement("Explosion").putIntArray("FadeColors", list);
            return itemstack;
        }
        else
        {
            return ItemStack.EMPTY;
        }
    }

    @Override
    public RecipeSerializer<?> getMenuType()
    {
        return RecipeSerializer.FIREWORK_STAR_FADE;
    }

    /**
     * Used to determine if this recipe can fit in a grid of the given width/height
     */
    @Override
    public boolean isValidSlot(int width, int height)
    {
        // Two slots are the minimum for one star and one dye: a 1x2 grid passes and a 1x1 grid
        // does not.
        return width * height >= 2;
    }
}
