/*
 * Base type for enchantments, holding a rarity, a target that decides which items accept it, and
 * the equipment slots it reads from an entity. Most hooks return neutral defaults, such as zero
 * protection, zero damage bonus, a level range of 1 to 1 and empty post-attack and post-hurt
 * handlers, for subclasses to override. The translation key is derived from the registry key on
 * first use and cached, and getFullName builds the colored display text from it.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public abstract class Enchantment {
	public final EquipmentSlot target;
	private final Rarity rarity;
	protected String descriptionId;
	private final EquipmentSlot2[] slots;

	public Map<EquipmentSlot2, ItemStack> getItemsBySlot(Entity2 entity) {
		// Only the configured slots are read and empty stacks are skipped, so an entity with
		// nothing in them gives an empty map.
		Map items = Maps.newEnumMap(EquipmentSlot2.class);
		EquipmentSlot2[] slotArray = this.slots;
		int length = slotArray.length;

		for(int index = 0; index < length; ++index) {
			EquipmentSlot2 slot = slotArray[index];
			ItemStack stack = entity.getEquipment(slot);
			if (!stack.isEmpty3()) {
				items.put(slot, stack);
			}
		}

		return items;
	}

	public boolean isDiscoverable() {
		return true;
	}

	public TextComponent getFullName(int level) {
		StyleModifier text = new TranslatableText(this.getFullname());
		if (this.isCurse()) {
			text.withFormatFlag(ChatColor.RED);
		} else {
			text.withFormatFlag(ChatColor.GRAY);
		}

		// The numeral is left out only when both the level and the minimum level are 1; level 2
		// appends a space and the "enchantment.level.2" text.
		if (level != 1 || this.getMinLevel() != 1) {
			text.withText(" ").append(new TranslatableText("enchantment.level." + level));
		}

		return text;
	}

	public boolean canEnchant(ItemStack stack) {
		return this.target.canEnchant(stack.getItem());
	}

	public int getMinCost(int level) {
		// With the default base, level 1 costs 1 + 10 + 5 = 16.
		return this.getMinCostBase(level) + 5;
	}

	public boolean isCurse() {
		return false;
	}

	protected String getDescriptionId() {
		if (this.descriptionId == null) {
			// Computed on first call and cached in the field for later calls.
			this.descriptionId = ArrayUtil.makeDescriptionId("enchantment", Registry3.ENCHANTMENT.getKey(this));
		}

		return this.descriptionId;
	}

	public int getDamageProtection(int level, DamageSource source) {
		return 0;
	}

	public boolean isTradeable() {
		return true;
	}

	public final boolean isCompatibleWith(Enchantment other) {
		// Checked both ways so either side can reject the pairing by overriding isDifferentFrom;
		// by default only an enchantment paired with itself is rejected.
		return this.isDifferentFrom(other) && other.isDifferentFrom(this);
	}

	public boolean isTreasure() {
		return false;
	}

	public void doPostAttack(Entity2 user, Entity target, int level) {
	}

	public int getMinCostBase(int level) {
		return 1 + level * 10;
	}

	public void doPostHurt(Entity2 user, Entity attacker, int level) {
	}

	public String getFullname() {
		return this.getDescriptionId();
	}

	public int getMaxLevel() {
		return 1;
	}

	public int getMinLevel() {
		return 1;
	}

	protected Enchantment(Rarity rarity, EquipmentSlot target, EquipmentSlot2[] slots) {
		this.rarity = rarity;
		this.target = target;
		this.slots = slots;
	}

	public float getDamageBonus(int level, Mode mode) {
		return 0.0F;
	}

	protected boolean isDifferentFrom(Enchantment other) {
		return this != other;
	}

	public Rarity getRarity() {
		return this.rarity;
	}

	public static Enchantment getEnchantment(int id) {
		return Registry3.ENCHANTMENT.byId(id);
	}

	public static enum Rarity {
		COMMON(10),
		UNCOMMON(5),
		RARE(2),
		VERY_RARE(1);

		private final int weight;

		private Rarity(int weight) {
			this.weight = weight;
		}

		public int getWeight() {
			return this.weight;
		}
	}
}
