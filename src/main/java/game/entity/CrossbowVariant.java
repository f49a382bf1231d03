/*
 * An enchantment for crossbow equipment with a fixed cost of 50 and level 3; its base cost starts
 * at 12 and rises 20 per level, so level 2 gives 32.
 */
package game.entity;

public class CrossbowVariant extends Enchantment {
   public CrossbowVariant(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.CROSSBOW, slots);
   }

   @Override
   public int getMinCost(int level) {
      return 50;
   }

   @Override
   public int getMinLevel() {
      return 3;
   }

   @Override
   public int getMinCostBase(int level) {
      return 12 + (level - 1) * 20;
   }
}
