/*
 * Passes the rarity, EquipmentSlot.BOW and the given slots to Enchantment, adding nothing else.
 */
package game.entity;

/**
 * The power enchantment, for bows; where it applies, the game reads its level.
 */
public class PowerEnchantment extends Enchantment {
   public PowerEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.BOW, slots);
   }
}
