package game.entity;

public class ArmorHeadItem extends Enchantment
{
    public ArmorHeadItem(Enchantment.Rarity rarity, EquipmentSlot2... slots)
    {
        super(rarity, EquipmentSlot.ARMOR_HEAD, slots);
    }

    /**
     * Returns the minimal value of enchantability needed on the enchantment level passed.
     */
    @Override
    public int getMinCostBase(int level)
    {
        return 10 * level;
    }

    @Override
    public int getMinCost(int level)
    {
        // For level 2, getMinCostBase gives 20 and this gives 50.
        return this.getMinCostBase(level) + 30;
    }

    @Override
    public int getMinLevel()
    {
        return 3;
    }
}
