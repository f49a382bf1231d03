package game.entity;

/**
 * Item properties; the enchant value and the cooldown depend on the equipment slot.
 */
public interface ItemStats {
   int getDefenseForSlot(EquipmentSlot2 slot);

   float getKnockbackResistance();

   float getToughness();

   int getEnchantmentValue();

   int getDurabilityForSlot(EquipmentSlot2 slot);

   ResourceHolder getEquipSound();

   Ingredient getRepairIngredient();

   String getName();
}
