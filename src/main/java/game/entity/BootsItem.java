/*
 * Passes the given rarity and slots to Enchantment, with ARMOR_FEET as its equipment argument.
 */
package game.entity;

/**
 * The soul speed enchantment, for boots; where it applies, the game reads its level.
 */
public class BootsItem extends Enchantment {
   public BootsItem(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.ARMOR_FEET, slots);
   }
}
