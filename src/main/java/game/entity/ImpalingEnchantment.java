/*
 * Trident enchantment whose cost rises by 8 per level and whose damage bonus applies only in
 * TERTIARY mode.
 */
package game.entity;

public class ImpalingEnchantment extends Enchantment {
   public ImpalingEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.TRIDENT, slots);
   }

   @Override
   public int getMinCost(int i) {
      return this.getMinCostBase(i) + 20;
   }

   @Override
   public int getMinLevel() {
      return 5;
   }

   @Override
   public int getMinCostBase(int i) {
      // Level 1 gives 1 and level 5 gives 33; getMinCost adds 20 to these, giving 21 and 53.
      return 1 + (i - 1) * 8;
   }

   @Override
   public float getDamageBonus(int i, Mode mode) {
      // For example, level 5 adds 12.5 damage, and any other mode adds nothing.
      return mode == Mode.TERTIARY ? (float)i * 2.5F : 0.0F;
   }
}
