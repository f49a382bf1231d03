/*
 * Enchantment for the weapon slot whose minimum cost is 20 + 9(level − 1), which is 29 at level 2,
 * and whose getChance is 1 − 1/(level + 1).
 */
package game.entity;

public class WeaponEnchantment extends Enchantment {
	public WeaponEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slotTypes) {
		super(rarity, EquipmentSlot.WEAPON, slotTypes);
	}

	@Override
	public int getMinCostBase(int level) {
		return 5 + (level - 1) * 9;
	}

	public static float getChance(int level) {
		return 1.0F - 1.0F / (level + 1);
	}

	@Override
	public int getMinCost(int level) {
		return getMinCostBase(level) + 15;
	}

	@Override
	public int getMinLevel() {
		return 3;
	}
}
