/*
 * Protection enchantment whose behaviour is set by a ProtectionType. The type supplies the base
 * and per-level costs used for the minimum cost, decides which damage sources earn protection
 * points, and selects the slot group: feet for FALL, all armour otherwise. Two static helpers cut
 * a damage amount by 15% per level of blast or fire protection on an entity. Between two
 * protection enchantments, isDifferentFrom is true only when their types differ and one of them is
 * FALL.
 */
package game.entity;

public class ProtectionEnchantment extends Enchantment {
   public final ProtectionEnchantment.ProtectionType protectionType;

   @Override
   public int getMinCost(int enchantmentLevel) {
      // Adds one more per-level cost on top of getMinCostBase; for FIRE at level 2 that is 18 + 8
      // = 26.
      return this.getMinCostBase(enchantmentLevel) + this.protectionType.getPerLevelCost();
   }

   @Override
   public int getMinCostBase(int enchantmentLevel) {
      // Level 1 gives just the base cost, and each further level adds perLevelCost; ALL at level 3
      // gives 1 + 2*11 = 23.
      return this.protectionType.getBaseCost() + (enchantmentLevel - 1) * this.protectionType.getPerLevelCost();
   }

   public static double reduceDamageByProtection(Entity2 e, double amount) {
      int i = EnchantmentHelper.getEnchantmentLevel(Enchantments.BLAST_PROTECTION, e);
      if (i > 0) {
         // Subtracts the floored 15% per level; an amount of 10 at level 2 loses floor(3.0) = 3,
         // leaving 7. There is no lower bound, so level 8 on 10 gives -2.
         amount -= MathHelper.floor(amount * (i * 0.15F));
      }

      return amount;
   }

   public ProtectionEnchantment(Rarity weight, ProtectionEnchantment.ProtectionType type, EquipmentSlot2... equipment) {
      // FALL is limited to the feet slot group, and every other type uses the full armour group.
      super(weight, type == ProtectionEnchantment.ProtectionType.FALL ? EquipmentSlot.ARMOR_FEET : EquipmentSlot.ARMOR, equipment);
      this.protectionType = type;
   }

   public static int reduceDamageByProtectionInt(Entity2 entity, int amount) {
      int i = EnchantmentHelper.getEnchantmentLevel(Enchantments.FIRE_PROTECTION, entity);
      if (i > 0) {
         // Float product then floor; an amount of 7 at level 3 gives 7*3*0.15 = 3.15, floored to
         // 3, so the result is 4.
         amount -= MathHelper.floor((float)amount * (float)i * 0.15F);
      }

      return amount;
   }

   @Override
   public int getDamageProtection(int level, DamageSource source) {
      // A fire source yields 0 for every type before any type check runs. After that, ALL returns
      // the level, and the other types return a multiple only for their own source: FIRE gives 2x
      // for magic, FALL gives 3x only for the DamageSource.fall instance, EXPLOSION and PROJECTILE
      // give 2x. Anything else yields 0.
      if (source.isFire()) {
         return 0;
      } else if (this.protectionType == ProtectionEnchantment.ProtectionType.ALL) {
         return level;
      } else if (this.protectionType == ProtectionEnchantment.ProtectionType.FIRE && source.isMagic()) {
         return level * 2;
      } else if (this.protectionType == ProtectionEnchantment.ProtectionType.FALL && source == DamageSource.fall) {
         return level * 3;
      } else if (this.protectionType == ProtectionEnchantment.ProtectionType.EXPLOSION && source.isExplosion()) {
         return level * 2;
      } else {
         return this.protectionType == ProtectionEnchantment.ProtectionType.PROJECTILE && source.isProjectile() ? level * 2 : 0;
      }
   }

   @Override
   public int getMinLevel() {
      return 4;
   }

   @Override
   public boolean isDifferentFrom(Enchantment enchantment) {
      if (enchantment instanceof ProtectionEnchantment) {
         ProtectionEnchantment protectionEnchantment = (ProtectionEnchantment)enchantment;
         // The same type is never different; otherwise the result is true only if one side is
         // FALL, so FIRE against EXPLOSION returns false.
         if (this.protectionType == protectionEnchantment.protectionType) {
            return false;
         } else {
            return this.protectionType == ProtectionEnchantment.ProtectionType.FALL
               || protectionEnchantment.protectionType == ProtectionEnchantment.ProtectionType.FALL;
         }
      } else {
         return super.isDifferentFrom(enchantment);
      }
   }

   /**
    * The constructor arguments are, in order, the label, the base cost and the per-level cost.
    */
   public static enum ProtectionType {
      ALL("all", 1, 11),
      FIRE("fire", 10, 8),
      FALL("fall", 5, 6),
      EXPLOSION("explosion", 5, 8),
      PROJECTILE("projectile", 3, 6);

      private final int baseCost;
      private final String label;
      private final int perLevelCost;

      public int getPerLevelCost() {
         return this.perLevelCost;
      }

      private ProtectionType(String s, int i, int j) {
         this.label = s;
         this.baseCost = i;
         this.perLevelCost = j;
      }

      public int getBaseCost() {
         return this.baseCost;
      }
   }
}
