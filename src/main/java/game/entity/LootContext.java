package game.entity;

/**
 * What a loot table is rolled with: the level, a random source and the parameters of the roll.
 */
public class LootContext {
   public enum EntityTarget {
      THIS;
   }

   public static class Builder {
   }
}
