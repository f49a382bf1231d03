package game.entity;

public class ChestLayout extends Enchantment {
   public ChestLayout(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      // The category is always BOW, whatever slots are passed.
      super(rarity, EquipmentSlot.BOW, slots);
   }

   /**
    * Returns the base enchantability for the level passed plus 25.
    */
   @Override
   public int getMinCost(int enchantmentLevel) {
      // Level 1 gives 12 + 25 = 37, level 2 gives 57.
      return this.getMinCostBase(enchantmentLevel) + 25;
   }

   /**
    * Returns the minimal value of enchantability needed on the enchantment level passed.
    */
   @Override
   public int getMinCostBase(int enchantmentLevel) {
      // Level 1 gives 12, level 2 gives 32, level 3 gives 52.
      return 12 + (enchantmentLevel - 1) * 20;
   }

   /**
    * Return the minimum level of the enchantment.
    */
   @Override
   public int getMinLevel() {
      return 2;
   }
}
