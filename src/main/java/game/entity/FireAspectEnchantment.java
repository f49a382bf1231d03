/*
 * Enchantment tied to the WEAPON category; it forwards its rarity and equipment slots to
 * Enchantment.
 */
package game.entity;

/**
 * The fire aspect enchantment, for weapons; where it applies, the game reads its level.
 */
public class FireAspectEnchantment extends Enchantment {
   public FireAspectEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.WEAPON, slots);
   }
}
