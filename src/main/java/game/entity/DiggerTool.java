/*
 * An enchantment for digger equipment that cannot be combined with Fortune and has a fixed minimum
 * cost.
 */
package game.entity;

public class DiggerTool extends Enchantment {
    @Override
    public boolean isDifferentFrom(Enchantment other) {
        // Keeps the parent's compatibility rules and also rejects Fortune.
        return super.isDifferentFrom(other) && other != Enchantments.FORTUNE;
    }

    @Override
    public int getMinCost(int level) {
        // getMinCostBase returns 15 here, so the minimum cost is 65 at every level unless a
        // subclass overrides it.
        return super.getMinCostBase(level) + 50;
    }

    @Override
    public int getMinLevel() {
        return 1;
    }

    protected DiggerTool(Rarity rarity, EquipmentSlot2... slots) {
        super(rarity, EquipmentSlot.DIGGER, slots);
    }

    @Override
    public int getMinCostBase(int level) {
        return 15;
    }
}
