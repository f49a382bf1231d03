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
}
