/*
 * Treasure enchantment for breakable equipment whose minimum level is 1 and whose minimum cost
 * rises by 25 per level on top of a flat 50.
 */
package game.entity;

public class BreakableEnchantment extends Enchantment {
   public int getMinCostBase(int pEnchantmentLevel) {
      return pEnchantmentLevel * 25;
   }

   public BreakableEnchantment(Enchantment.Rarity pRarity, EquipmentSlot2... pApplicableSlots) {
      super(pRarity, EquipmentSlot.BREAKABLE, pApplicableSlots);
   }

   public int getMinLevel() {
      return 1;
   }

   public boolean isTreasure() {
      return true;
   }

   public int getMinCost(int pEnchantmentLevel) {
      // For example, level 1 costs 25 + 50 = 75 and level 2 costs 100.
      return this.getMinCostBase(pEnchantmentLevel) + 50;
   }
}
