/*
 * Sets the depth strider enchantment's limits: feet armour, at most level 3, and a minimum cost
 * rising with level.
 */
package game.entity;

public class DepthStriderEnchantment extends Enchantment {
    public DepthStriderEnchantment(Rarity rarity, EquipmentSlot2... slots) {
        super(rarity, EquipmentSlot.ARMOR_FEET, slots);
    }

    @Override
    public int getMaxLevel() {
        return 3;
    }

    @Override
    public int getMinCost(int level) {
        // Minimum cost is ten per level plus 15, e.g. level 3: 45.
        return this.getMinCostBase(level) + 15;
    }

    /**
     * Level 1 gives 10 and level 3 gives 30; getMinCost adds its 15 on top.
     */
    @Override
    public int getMinCostBase(int level) {
        return level * 10;
    }

    @Override
    public boolean isDifferentFrom(Enchantment other) {
        // Never combines with Frost Walker.
        return super.isDifferentFrom(other) && other != Enchantments.FROST_WALKER;
    }
}
