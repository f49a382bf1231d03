/*
 * Crafting rule that applies a banner's color to a plain shield. matches accepts a grid holding
 * exactly one banner and exactly one shield that has no BlockEntityTag, and nothing else. assemble
 * scans the same grid again, copies the shield, and writes the banner's data with its color as the
 * base.
 */
package game.entity;

public class ShieldDecorationRecipe extends BaseRule
{
    public ShieldDecorationRecipe(ResourceLocation idIn)
    {
        super(idIn);
    }

    @Override
    public boolean matches(CraftingContainer inv, WorldBase worldIn)
    {
        ItemStack itemstack = ItemStack.EMPTY;
        ItemStack itemstack1 = ItemStack.EMPTY;

        // One slot at a time, recording the banner and the shield and rejecting anything else.
        for (int i = 0; i < inv.getContainerSize(); ++i)
        {
            ItemStack itemstack2 = inv.getItem(i);

            if (!itemstack2.isEmpty3())
            {
                if (itemstack2.getItem() instanceof BannerItem)
                {
                    // A second banner rejects the grid.
                    if (!itemstack1.isEmpty3())
                    {
                        return false;
                    }

                    itemstack1 = itemstack2;
                }
                else
                {
                    // Any non-empty slot that is neither a banner nor a shield rejects the grid.
                    if (itemstack2.getItem() != Items.SHIELD)
                    {
                        return false;
                    }

                    if (!itemstack.isEmpty3())
                    {
                        return false;
                    }

                    CompoundTag compoundnbt = itemstack2.getTagElement("BlockEntityTag");

                    // A shield that already has a BlockEntityTag is rejected, so a decorated
                    // shield cannot be decorated again.
                    if (compoundnbt != null)
                    {
                        return false;
                    }

                    itemstack = itemstack2;
                }
            }
        }

        // An empty grid or one with only a banner or only a shield does not match.
        return !itemstack.isEmpty3() && !itemstack1.isEmpty3();
    }

    /**
     * Relies on matches having passed; it re-finds the banner and shield and does not check their
     * counts.
     */
    @Override
    public ItemStack assemble(CraftingContainer inv)
    {
        ItemStack itemstack = ItemStack.EMPTY;
        ItemStack itemstack1 = ItemStack.EMPTY;

        for (int i = 0; i < inv.getContainerSize(); ++i)
        {
            ItemStack itemstack2 = inv.getItem(i);

            if (!itemstack2.isEmpty3())
            {
                if (itemstack2.getItem() instanceof BannerItem)
                {
                    itemstack = itemstack2;
                }
                else if (itemstack2.getItem() == Items.SHIELD)
                {
                    // Copies the shield so the stack in the grid is not changed.
                    itemstack1 = itemstack2.copy();
                }
            }
        }

        // With no shield found, the empty stack comes back as the result.
        if (itemstack1.isEmpty3())
        {
            return itemstack1;
        }
        else
        {
            CompoundTag compoundnbt = itemstack.getTagElement("BlockEntityTag");
            // Starts from a copy of the banner's data when it has some, otherwise an empty tag, so
            // the banner stack is left unchanged.
            CompoundTag compoundnbt1 = compoundnbt == null ? new CompoundTag() : compoundnbt.copy();
            // Base holds the banner color's name, written over any Base value copied from the
            // banner.
            compoundnbt1.putString("Base", ((BannerItem)itemstack.getItem()).getColor().getName());
            itemstack1.addTagElement("BlockEntityTag", compoundnbt1);
            return itemstack1;
        }
    }

    /**
     * Used to determine if this recipe can fit in a grid of the given width/height
     */
    @Override
    public boolean isValidSlot(int width, int height)
    {
        // The recipe needs two items, so any grid of two or more slots will do; 1x1 gives 1 and
        // fails.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getMenuType()
    {
        return RecipeSerializer.SHIELD_DECORATION;
    }
}
