/*
 * Creates the enchantment with the given rarity and slots, fixing ARMOR_HEAD as its target.
 */
package game.entity;

/**
 * The aqua affinity enchantment, for helmets; where it applies, the game reads its level.
 */
public class AquaAffinityEnchantment extends Enchantment {
   public AquaAffinityEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.ARMOR_HEAD, slots);
   }
}
