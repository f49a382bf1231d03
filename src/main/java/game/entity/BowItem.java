/*
 * An enchantment bound to the bow slot whose minimum level, minimum cost and base cost are fixed
 * at 1, 50 and 20, whatever the level.
 */
package game.entity;

public class BowItem extends Enchantment {
   @Override
   public int getMinCost(int enchantmentLevel) {
      return 50;
   }

   @Override
   public int getMinLevel() {
      return 1;
   }

   public BowItem(Enchantment.Rarity rarityIn, EquipmentSlot2... slots) {
      super(rarityIn, EquipmentSlot.BOW, slots);
   }

   @Override
   public int getMinCostBase(int enchantmentLevel) {
      return 20;
   }
}
