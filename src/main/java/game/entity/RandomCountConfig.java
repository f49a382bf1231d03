/*
 * Holds three public values read directly by placement code. The constructor stores them without
 * range checks, so a negative count or a chance outside 0 to 1 is passed on unchanged.
 */
package game.entity;

/**
 * Settings of a count that is raised by extraCount with the given chance.
 */
public class RandomCountConfig implements PlacementConfig {
   public final int count;
   public final float chance;
   public final int extraCount;

   public RandomCountConfig(int count, float chance, int extraCount) {
      this.count = count;
      this.chance = chance;
      this.extraCount = extraCount;
   }
}
