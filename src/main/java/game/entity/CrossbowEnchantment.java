/*
 * A crossbow-only enchantment that cannot be combined with MULTISHOT. getMinCost returns a flat
 * 50, and getMinCostBase returns 1 plus 10 for each level above the first.
 */
package game.entity;

public class CrossbowEnchantment extends Enchantment {
   public CrossbowEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.CROSSBOW, slots);
   }

   @Override
   public int getMinLevel() {
      return 4;
   }

   @Override
public boolean isDifferentFrom(Enchantment other) {
      return super.isDifferentFrom(other) && other != Enchantments.MULTISHOT;
   }

   @Override
   public int getMinCost(int level) {
      return 50;
   }

   @Override
   public int getMinCostBase(int level) {
      // Level 1 gives 1 and level 3 gives 1 + 2 × 10 = 21.
      return 1 + (level - 1) * 10;
   }
}
