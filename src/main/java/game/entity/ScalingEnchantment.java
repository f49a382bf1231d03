/*
 * An enchantment with a minimum level of 3. Its minimum cost is the superclass's base cost plus
 * 50, which skips its own base-cost override.
 */
package game.entity;

public class ScalingEnchantment extends Enchantment
{
    protected ScalingEnchantment(Enchantment.Rarity rarity, EquipmentSlot type, EquipmentSlot2... slots)
    {
        super(rarity, type, slots);
    }

    @Override
    public int getMinCost(int level)
    {
        return super.getMinCostBase(level) + 50;
    }

    @Override
    public int getMinLevel()
    {
        return 3;
    }

    @Override
    public int getMinCostBase(int level)
    {
        // For example, level 3 gives 15 + 2 * 9 = 33.
        return 15 + (level - 1) * 9;
    }
}
