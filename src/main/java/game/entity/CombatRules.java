/*
 * Cuts damage by armor and toughness, or by enchantment protection, with either reduction capped
 * at 20/25, which is 80%.
 */
package game.entity;

public class CombatRules {
   public static float getDamageAfterAbsorb(float damage, float totalArmor, float toughnessAttribute) {
      float f = 2.0F + toughnessAttribute / 4.0F;
      // Example: damage 10, armor 20, toughness 0 gives f = 2, f1 = clamp(15, 4, 20) = 15, and a
      // result of 10 * 0.4 = 4.
      float f1 = MathHelper.clamp(totalArmor - damage / f, totalArmor * 0.2F, 20.0F);
      return damage * (1.0F - f1 / 25.0F);
   }

   public static float getDamageAfterMagicAbsorb(float damage, float enchantModifiers) {
      float f = MathHelper.clamp(enchantModifiers, 0.0F, 20.0F);
      return damage * (1.0F - f / 25.0F);
   }
}
