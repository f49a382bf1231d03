/*
 * An ArrowItem subclass whose stacks carry a ComponentList through ItemUtils. The creative listing
 * adds one stack per registry entry that has entries. The description id is built from the stack's
 * components, the default stack carries Potions.POISON, and tooltips come from
 * ItemUtils.addPotionTooltip with a 0.125F factor.
 */
package game.entity;

import java.util.List;

public class SweepEffect extends ArrowItem
{
    @Override
    public void fillItemCategory(EquipmentSlot tab, DefaultValueList<ItemStack> items)
    {
        if (this.isInCategory(tab))
        {
            for (ComponentList alchemy : Registry3.ENTRIES)
            {
                // Entries with an empty list are left out of the listing.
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
        // The key is this item's description followed by ".effect.", passed to the stack's
        // components through appendName.
        return ItemUtils.getComponents(stack).appendName(this.getDescription() + ".effect.");
    }

    @Override
    public ItemStack getDefaultInstance()
    {
        return ItemUtils.withContents(super.getDefaultInstance(), Potions.POISON);
    }

    @Override
    public void appendHoverText(ItemStack i, WorldBase playerIn, List<TextComponent> tooltip, ModeFlag flagIn)
    {
        ItemUtils.addPotionTooltip(i, tooltip, 0.125F);
    }
}
