/*
 * Crossbow enchantment with a fixed cost pair that refuses to combine with piercing.
 */
package game.entity;

public class CrossbowUnit extends Enchantment
{
    /**
     * Returns true if this enchantment is compatible with the one provided as argument
     */
    @Override
    public boolean isDifferentFrom(Enchantment ench)
    {
        // The inherited compatibility rules must pass as well; piercing is excluded on top of
        // them.
        return super.isDifferentFrom(ench) && ench != Enchantments.PIERCING;
    }

    @Override
    public int getMinCost(int maxLevel)
    {
        // Both cost methods ignore their level argument and return constants.
        return 50;
    }

    @Override
    public int getMinCostBase(int minLevel)
    {
        return 20;
    }

    public CrossbowUnit(Enchantment.Rarity rarity, EquipmentSlot2... slots)
    {
        super(rarity, EquipmentSlot.CROSSBOW, slots);
    }

    @Override
    public int getMinLevel()
    {
        return 1;
    }
}
