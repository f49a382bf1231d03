/*
 * Special crafting recipe that copies one tagged PRIMARY_ITEM and raises its "generation" tag by
 * one. matches and assemble scan the grid with the same rules: exactly one PRIMARY_ITEM that has a
 * tag, at least one SECONDARY_ITEM, and nothing else. assemble also refuses a source whose
 * generation is already 2 or more. getStacks hands the source item back to the grid so that
 * crafting does not use it up.
 */
package game.entity;

public class GenerationRule extends BaseRule {
    public GenerationRule(ResourceLocation resourceLocation) {
        super(resourceLocation);
    }

    @Override
    public boolean isValidSlot(int i, int j) {
        // Accepts only grids of at least 3 by 3.
        return i >= 3 && j >= 3;
    }

    @Override
    public ItemStack assemble(CraftingContainer craftingInventory) {
        int count = 0;
        ItemStack skinItem = ItemStack.EMPTY;
        // Empty slots are skipped; a second PRIMARY_ITEM or any other item ends the scan with no
        // result.
        for (int i = 0; i < craftingInventory.getSize(); i++) {
            ItemStack slot = craftingInventory.getItem(i);
            if (!slot.isEmpty()) {
                if (slot.getItem() == Items.PRIMARY_ITEM) {
                    if (skinItem.isEmpty()) {
                        skinItem = slot;
                    } else {
                        return ItemStack.EMPTY;
                    }
                } else if (slot.getItem() == Items.SECONDARY_ITEM) {
                    count++;
                } else {
                    return ItemStack.EMPTY;
                }

            }
        }

        if (!skinItem.isEmpty() && skinItem.hasTag() && count >= 1) {
            if (GenerationItem.getGeneration(skinItem) >= 2) return ItemStack.EMPTY;
        } else {
            return ItemStack.EMPTY;
        }
        // Makes one copy per SECONDARY_ITEM: for example, a generation-0 source with three
        // SECONDARY_ITEMs gives three PRIMARY_ITEMs tagged generation 1.
        ItemStack output = new ItemStack(Items.PRIMARY_ITEM, count);

        // Copies the tag so that the output does not share it with the source stack.
        CompoundTag compoundTag = skinItem.getTag().copy();

        int generation = GenerationItem.getGeneration(skinItem);
        compoundTag.putInt("generation", generation + 1);

        output.setTag(compoundTag);
        return output;
    }

    @Override
    public DefaultValueList<ItemStack> getStacks(CraftingContainer craftingInventory) {
        DefaultValueList<ItemStack> defaultedList = DefaultValueList.filled(craftingInventory.getSize(), ItemStack.EMPTY);
        for (int i = 0; i < defaultedList.size(); i++) {
            ItemStack slot = craftingInventory.getItem(i);
            // An item with a crafting remainder leaves that remainder in its slot.
            if (slot.getItem().hasCraftingRemainingItem()) {
                defaultedList.set(i, new ItemStack(slot.getItem().getCraftingRemainingItem()));
            } else if (slot.getItem() instanceof GenerationItem) {
                ItemStack copy = slot.copy();
                copy.setCount(1);
                defaultedList.set(i, copy);
                break;
            }
        }

        return defaultedList;
    }

    @Override
    public boolean matches(CraftingContainer craftingInventory, WorldBase craftingLevel) {
        // Applies the same layout rules as assemble but skips the generation limit, which
        // is checked only when the result is built.
        int count = 0;
        ItemStack skinItem = ItemStack.EMPTY;
        for (int i = 0; i < craftingInventory.getSize(); i++) {
            ItemStack slot = craftingInventory.getItem(i);
            if (!slot.isEmpty()) {
                if (slot.getItem() == Items.PRIMARY_ITEM) {
                    if (skinItem.isEmpty()) {
                        skinItem = slot;
                    } else {
                        return false;
                    }
                } else if (slot.getItem() == Items.SECONDARY_ITEM) {
                    count++;
                } else {
                    return false;
                }

            }
        }

        if (!skinItem.isEmpty() && skinItem.hasTag() && count > 0) {
            return true;
        }

        return false;
    }

    @Override
    public RecipeSerializer<?> getMenuType() {
        return RecipeSerializer.SPECIAL;
    }
}
