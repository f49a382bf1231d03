/*
 * Registers an enchantment in the DIGGER category with the rarity and equipment slots that the
 * caller gives.
 */
package game.entity;

/**
 * The efficiency enchantment, for digging tools; where it applies, the game reads its level.
 */
public class EfficiencyEnchantment extends Enchantment {
   public EfficiencyEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.DIGGER, slots);
   }
}
