/*
 * Enchantment bound to EquipmentSlot.BOW, with minimum level 1 and costs of 50 and 20 whatever the
 * level; isDifferentFrom is false for any BreakableEnchantment and otherwise defers to
 * Enchantment.
 */
package game.entity;

public class InfinityEnchantment extends Enchantment {
    public InfinityEnchantment(Enchantment.Rarity rarityIn, EquipmentSlot2... slots) {
        super(rarityIn, EquipmentSlot.BOW, slots);
    }

    public boolean isDifferentFrom(Enchantment ench) {
        return ench instanceof BreakableEnchantment ? false : super.isDifferentFrom(ench);
    }

    public int getMinCost(int enchantmentLevel) {
        return 50;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMinCostBase(int enchantmentLevel) {
        return 20;
    }
}
