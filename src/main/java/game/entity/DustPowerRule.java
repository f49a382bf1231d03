/*
 * Crafting rule that copies a patterned dye-item stack onto a blank one of the same dye color.
 * matches accepts a grid only when it holds exactly one patterned stack (1 to 6 patterns) and
 * exactly one blank among its dye items. assemble outputs a one-count copy of the patterned stack.
 * getStacks puts that patterned stack back in its slot, so the craft uses up only the blank.
 */
package game.entity;

public class DustPowerRule extends BaseRule {
    public DustPowerRule(ResourceLocation resourceLocation) {
        super(resourceLocation);
    }

    /**
     * Any grid with at least two cells qualifies, e.g. 1x2 passes and 1x1 fails, since the rule
     * needs two stacks.
     */
    public boolean isValidSlot(int width, int height) {
        return width * height >= 2;
    }

    public RecipeSerializer<?> getMenuType() {
        return RecipeSerializer.DUST_POWER;
    }

    public ItemStack assemble(CraftingContainer inventory) {
        // Returns the first non-empty stack with 1 to 6 patterns, without rechecking the item type
        // or dye color the way matches does.
        for(int i = 0; i < inventory.getContainerSize(); ++i) {
            ItemStack itemStack = inventory.getItem(i);
            if (!itemStack.isEmpty3()) {
                int j = BannerBlockEntity.getPatternCount(itemStack);
                if (j > 0 && j <= 6) {
                    ItemStack itemStack2 = itemStack.copy();
                    itemStack2.setCount(1);
                    return itemStack2;
                }
            }
        }

        return ItemStack.EMPTY;
    }

    public boolean matches(CraftingContainer inventory, WorldBase world) {
        DyeColor bannerColor = null;
        ItemStack itemStack = null;
        ItemStack itemStack2 = null;

        for(int i = 0; i < inventory.getContainerSize(); ++i) {
            ItemStack itemStack3 = inventory.getItem(i);
            // Only dye items are examined; other stacks in the grid are skipped and do not make
            // the match fail.
            if (itemStack3.getItem() instanceof DyeItem) {
                DyeItem dyeItem = (DyeItem)itemStack3.getItem();
                if (bannerColor == null) {
                    bannerColor = dyeItem.getDyeColor();
                } else if (bannerColor != dyeItem.getDyeColor()) {
                    return false;
                }

                int j = BannerBlockEntity.getPatternCount(itemStack3);
                // A single stack with more than six patterns rejects the whole grid at once.
                if (j > 6) {
                    return false;
                }

                // A patterned stack fills the source role and a pattern-less one the blank role; a
                // second stack for either role rejects the grid, e.g. two blanks plus one source
                // returns false on the second blank.
                if (j > 0) {
                    if (itemStack != null) {
                        return false;
                    }

                    itemStack = itemStack3;
                } else {
                    if (itemStack2 != null) {
                        return false;
                    }

                    itemStack2 = itemStack3;
                }
            }
        }

        return itemStack != null && itemStack2 != null;
    }

    public DefaultValueList<ItemStack> getStacks(CraftingContainer inventory) {
        DefaultValueList<ItemStack> defaultedList = DefaultValueList.filled(inventory.getContainerSize(), ItemStack.EMPTY);

        for(int i = 0; i < defaultedList.size(); ++i) {
            ItemStack itemStack = inventory.getItem(i);
            if (!itemStack.isEmpty3()) {
                // A crafting remainder takes priority; otherwise a tagged stack with patterns is
                // put back as a one-count copy, so the source survives the craft.
                if (itemStack.getItem().hasCraftingRemainingItem()) {
                    defaultedList.set(i, new ItemStack(itemStack.getItem().getCraftingRemainingItem()));
                } else if (itemStack.hasTag()) {
                    int j = BannerBlockEntity.getPatternCount(itemStack);
                    if (j > 0) {
                        ItemStack itemStack2 = itemStack.copy();
                        itemStack2.setCount(1);
                        defaultedList.set(i, itemStack2);
                    }
                }
            }
        }

        return defaultedList;
    }
}
