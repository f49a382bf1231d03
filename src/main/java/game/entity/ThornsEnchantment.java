/*
 * Defines a chest-armour enchantment that may strike back at the attacker when its wearer is hurt.
 * On a successful shouldTrigger roll, doPostHurt deals rollLevel damage and costs a random
 * equipped thorns item 2 durability.
 */
package game.entity;

import java.util.Map;
import java.util.Random;

public class ThornsEnchantment extends Enchantment {
   public ThornsEnchantment(Enchantment.Rarity rarity, EquipmentSlot2... slots) {
      super(rarity, EquipmentSlot.ARMOR_CHEST, slots);
   }

   @Override
   public int getMinCost(int enchantmentLevel) {
      // Level 1 costs 10, level 2 costs 30, and level 3 costs 50.
      return 10 + 20 * (enchantmentLevel - 1);
   }

   @Override
   public int getMinCostBase(int enchantmentLevel) {
      // Builds on the superclass base cost, not the override above, and adds 50.
      return super.getMinCostBase(enchantmentLevel) + 50;
   }

   @Override
   public int getMinLevel() {
      return 3;
   }

   /**
    * Whether this enchantment can be applied to this ItemStack.
    */
   @Override
   public boolean canEnchant(ItemStack stack) {
      // Items of type AbstractHolder qualify regardless of the superclass check.
      return stack.getItem() instanceof AbstractHolder ? true : super.canEnchant(stack);
   }

   @Override
   public void doPostHurt(Entity2 user, Entity attacker, int level) {
      Random random = user.getRandom();
      Map.Entry<EquipmentSlot2, ItemStack> entry = EnchantmentHelper.getRandomItemWith(Enchantments.THORNS, user);
      if (shouldTrigger(level, random)) {
         if (attacker != null) {
            attacker.hurt(DamageSource.thorns(user), (float)rollLevel(level, random));
         }

         if (entry != null) {
            entry.getValue().hurtAndBreakWith(2, user, (entity) -> {
               entity.broadcastBreakEvent(entry.getKey());
            });
         }

      }
   }

   public static boolean shouldTrigger(int enchantmentLevel, Random rnd) {
      if (enchantmentLevel <= 0) {
         return false;
      } else {
         // The chance is 15% per level, for example 45% at level 3. From level 7 the threshold
         // exceeds 1, so it always fires.
         return rnd.nextFloat() < 0.15F * (float) enchantmentLevel;
      }
   }

   public static int rollLevel(int enchantmentLevel, Random rnd) {
      // Levels above 10 deal the level minus 10 (13 gives 3); lower levels deal 1 to 4 at random.
      return enchantmentLevel > 10 ? enchantmentLevel - 10 : 1 + rnd.nextInt(4);
   }
}
