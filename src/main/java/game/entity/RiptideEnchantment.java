/*
 * Sets the trident enchantment's rules. getMinLevel returns 3, the cost base rises by 7 per level
 * from 10, getMinCost is a fixed 50, and isDifferentFrom returns false for loyalty and channeling
 * on top of the base checks.
 */
package game.entity;

public class RiptideEnchantment extends Enchantment {
   public RiptideEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.TRIDENT, slots);
   }

   @Override
   public int getMinLevel() {
      return 3;
   }

   @Override
   public int getMinCostBase(int level) {
      // Level 1 gives 17 and level 3 gives 31. getMinCost is a flat 50 at every level.
      return 10 + level * 7;
   }

   @Override
   public int getMinCost(int level) {
      return 50;
   }

   @Override
   public boolean isDifferentFrom(Enchantment other) {
      // Adds loyalty and channeling as conflicts on top of the base rules.
      return super.isDifferentFrom(other) && other != Enchantments.LOYALTY && other != Enchantments.CHANNELING;
   }
}
