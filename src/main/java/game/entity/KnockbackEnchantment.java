/*
 * Passes the rarity and slots on, with WEAPON as the enchantment's equipment type.
 */
package game.entity;

/**
 * The knockback enchantment, for weapons; where it applies, the game reads its level.
 */
public class KnockbackEnchantment extends Enchantment {
   public KnockbackEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.WEAPON, slots);
   }
}
