/*
 * Enchantment in the WEARABLE category that reports itself as both a curse and a treasure. Its
 * minimum level is 1 and its costs are fixed at 25 and 50 whatever the level.
 */
package game.entity;

public class WearableItem extends Enchantment {
    public WearableItem(Rarity rarity, EquipmentSlot2... slots) {
        super(rarity, EquipmentSlot.WEARABLE, slots);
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
    public int getMinCostBase(int level) {
        return 25;
    }

    @Override
    public int getMinCost(int level) {
        return 50;
    }
}
