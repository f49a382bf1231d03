/*
 * Defines an enchantment that is both curse and treasure, in the VANISHABLE category, with costs
 * fixed at 25 and 50 and minimum level 1.
 */
package game.entity;

public class ShieldItem extends Enchantment {

    public ShieldItem(Enchantment.Rarity pRarity, EquipmentSlot2... pApplicableSlots) {
        super(pRarity, EquipmentSlot.VANISHABLE, pApplicableSlots);
    }

    @Override
    public int getMinCost(int pEnchantmentLevel) {
        return 50;
    }

    @Override
    public boolean isCurse() {
        return true;
    }

    @Override
    public boolean isTreasure() {
        return true;
    }

    @Override
    public int getMinLevel() {
        return 1;
    }

    @Override
    public int getMinCostBase(int pEnchantmentLevel) {
        return 25;
    }

}
