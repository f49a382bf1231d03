/*
 * Enchantment for the trident slot with fixed cost values.
 */
package game.entity;

public class TridentEnchantment extends Enchantment {
	@Override
	public int getMinCost(int i) {
		// Always 50, whatever the level.
		return 50;
	}

	@Override
	public int getMinCostBase(int i) {
		// Rises 7 per level: level 1 gives 12, level 3 gives 26.
		return 5 + i * 7;
	}

	public TridentEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slotTypes) {
		super(rarity, EquipmentSlot.TRIDENT, slotTypes);
	}

	@Override
	public boolean isDifferentFrom(Enchantment other) {
		return super.isDifferentFrom(other);
	}

	@Override
	public int getMinLevel() {
		return 3;
	}
}
