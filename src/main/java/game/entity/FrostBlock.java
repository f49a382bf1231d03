/*
 * Enchantment whose isDifferentFrom returns false for SILK_TOUCH.
 */
package game.entity;

public class FrostBlock extends Enchantment {
    @Override
    public int getMinCost(int level) {
        // Uses the parent's getMinCostBase, bypassing the 15 + (level - 1) * 9 override below,
        // then adds 50.
        return super.getMinCostBase(level) + 50;
    }

    @Override
    public int getMinCostBase(int level) {
        return 15 + (level - 1) * 9;
    }

    @Override
    public int getMinLevel(){
        return 3;
    }

    @Override
    public boolean isDifferentFrom(Enchantment ench) {
        return super.isDifferentFrom(ench) && ench != Enchantments.SILK_TOUCH;
    }

    protected FrostBlock(Rarity rarityIn, EquipmentSlot slots, EquipmentSlot2... slots2) {
        super(rarityIn, slots, slots2);
    }
}
