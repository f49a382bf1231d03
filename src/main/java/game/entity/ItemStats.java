package game.entity;

/**
 * Armor material properties; the defense and the durability depend on the equipment slot.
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
