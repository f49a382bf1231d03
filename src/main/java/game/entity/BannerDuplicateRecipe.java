/*
 * A crafting rule that accepts exactly one shulker box item and one banner item in the grid and
 * nothing else. It produces a shulker box in the banner's colour, carrying a copy of the input
 * box's tag.
 */
package game.entity;

public class BannerDuplicateRecipe extends BaseRule
{
    @Override
    public boolean matches(CraftingContainer inv, WorldBase worldIn)
    {
        int i = 0;
        int j = 0;

        // Any other item makes the match fail at once, and so does a second box or a second
        // banner.
        for (int k = 0; k < inv.getContainerSize(); ++k)
        {
            ItemStack itemstack = inv.getItem(k);

            if (!itemstack.isEmpty3())
            {
                if (Block.getBlockByItem(itemstack.getItem()) instanceof ShulkerBoxBlock)
                {
                    ++i;
                }
                else
                {
                    if (!(itemstack.getItem() instanceof BannerItem))
                    {
                        return false;
                    }

                    ++j;
                }

                if (j > 1 || i > 1)
                {
                    return false;
                }
            }
        }

        return i == 1 && j == 1;
    }
    
    @Override
    public RecipeType<?> createMenu()
    {
        return RecipeType.CRAFTING;
    }

    @Override
    public RecipeSerializer<?> getMenuType()
    {
        return RecipeSerializer.BANNER_DUPLICATE;
    }

    @Override
    public boolean isValidSlot(int width, int height)
    {
        // The grid needs at least two cells, e.g. 1x2.
        return width * height >= 2;
    }

    public BannerDuplicateRecipe(ResourceLocation idIn)
    {
        super(idIn);
    }

    @Override
    public ItemStack assemble(CraftingContainer inv)
    {
        ItemStack itemstack = ItemStack.EMPTY;
        // Items.BANNER is only the starting value; the loop replaces it with the banner it finds.
        BannerItem bannerItem = (BannerItem)Items.BANNER;

        for (int i = 0; i < inv.getContainerSize(); ++i)
        {
            ItemStack itemstack1 = inv.getItem(i);

            if (!itemstack1.isEmpty3())
            {
                Item item = itemstack1.getItem();

                if (Block.getBlockByItem(item) instanceof ShulkerBoxBlock)
                {
                    // In slot order, the last box or banner found is the one kept.
                    itemstack = itemstack1;
                }
                else if (item instanceof BannerItem)
                {
                    bannerItem = (BannerItem)item;
                }
            }
        }

        ItemStack itemstack2 = ShulkerBoxBlock.stackOfColor(bannerItem.getColor());

        if (itemstack.hasTag())
        {
            // The tag is copied, so the result does not share the input's tag object.
            itemstack2.setTag(itemstack.getTag().copy());
        }

        return itemstack2;
    }
}
