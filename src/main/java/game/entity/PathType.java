/*
 * Gives each node kind a fixed malus: -1 for kinds a mob may not step on, 0 for free kinds, and 8
 * for costly kinds such as water, fire danger and honey.
 */
package game.entity;

/**
 * What a path node stands on, as the path finder sees it. The malus is what a mob pays to step on
 * it: negative means it may not, and each mob may change its own values.
 */
public enum PathType {
   BLOCKED(-1.0F),
   OPEN(0.0F),
   WALKABLE(0.0F),
   WALKABLE_DOOR(0.0F),
   TRAPDOOR(0.0F),
   FENCE(-1.0F),
   LAVA(-1.0F),
   WATER(8.0F),
   WATER_BORDER(8.0F),
   RAIL(0.0F),
   UNPASSABLE_RAIL(-1.0F),
   DANGER_FIRE(8.0F),
   DAMAGE_FIRE(8.0F),
   DANGER_CACTUS(8.0F),
   DAMAGE_CACTUS(-1.0F),
   DANGER_OTHER(8.0F),
   DAMAGE_OTHER(-1.0F),
   DOOR_OPEN(0.0F),
   DOOR_WOOD_CLOSED(-1.0F),
   DOOR_IRON_CLOSED(-1.0F),
   LEAVES(-1.0F),
   STICKY_HONEY(8.0F),
   COCOA(0.0F);

   private final float malus;

   PathType(float malus) {
      this.malus = malus;
   }

   public float getMalus() {
      return this.malus;
   }

   /**
    * Returns the same per-kind constant as getMalus, fixed at construction.
    */
   public float getDefaultMalus() {
      return this.malus;
   }
}
