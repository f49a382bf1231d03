package game.entity;

/**
 * These are plain accessors. No ranges or defaults are fixed here.
 */
public interface PlacementInfo {
   float getPitch();

   float getYaw();

   int getIndex();

   Ingredient getFace();

   int getStepX();

   int getStepY();

   /** The same values under the names that the tool materials give them. */
   Ingredient getRepairIngredient();

   int getEnchantability();

   float getAttackDamage();

   int getHarvestLevel();

   int getDurability();

   float getEfficiency();
}
