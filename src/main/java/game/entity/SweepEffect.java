package game.entity;

import java.util.List;

/**
 * Potion-like item whose stack carries a ComponentList. Its default stack holds POISON.
 */
public class SweepEffect extends PotionItem
{
    @Override
    public void addEffects(EquipmentSlot tab, DefaultValueList<ItemStack> items)
    {
        if (this.isInCategory(tab))
        {
            // Adds one stack per registry entry when the tab matches, skipping entries with no
            // contents.
            for (ComponentList alchemy : Registry3.ENTRIES)
            {
                if (!alchemy.getEntries().isEmpty())
                {
                    items.add(ItemUtils.withContents(new ItemStack(this), alchemy));
                }
            }
        }
    }

    public SweepEffect(Item.Builder properties)
    {
        super(properties);
    }

    @Override
    public String getDescriptionId(ItemStack stack)
    {
        // Appends the contents' name to this item's description plus ".effect.".
        return ItemUtils.getComponents(stack).appendName(this.getDescription() + ".effect.");
    }

    @Override
    public ItemStack createItemStack()
    {
        return ItemUtils.withContents(super.createItemStack(), Potions.POISON);
    }

    @Override
    public void addInformation(ItemStack i, WorldBase playerIn, List<TextComponent> tooltip, ModeFlag flagIn)
    {
        ItemUtils.addTooltip(i, tooltip, 0.125F);
    }
}
