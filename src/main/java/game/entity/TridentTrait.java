/*
 * Enchantment limited to the trident equipment category. Its minimum level is 1, and both cost
 * methods return constants (50 and 25) whatever level is passed; the compatibility check defers
 * entirely to the superclass.
 */
package game.entity;

public class TridentTrait extends Enchantment {
	public TridentTrait(Enchantment.Rarity enchantment$Rarity_1, EquipmentSlot2... equipmentSlots) {
		super(enchantment$Rarity_1, EquipmentSlot.TRIDENT, equipmentSlots);
	}

	@Override
	public int getMinLevel() {
		return 1;
	}

	@Override
	public int getMinCost(int int_1) {
		return 50;
	}

	@Override
	public boolean isDifferentFrom(Enchantment enchantment_1) {
		return super.isDifferentFrom(enchantment_1);
	}

	@Override
	public int getMinCostBase(int num) {
		return 25;
	}
}
