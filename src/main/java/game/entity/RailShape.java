/*
 * Ten rail courses, each with a lowercase name returned alike by toString, getName and
 * getSerializedName, so saved state and text share one spelling. isAscending picks out the four
 * sloped shapes, and RailState maps each shape to its two ends.
 */
package game.entity;

/**
 * The course of a rail: straight along an axis, rising towards a side, or turning a corner.
 */
public enum RailShape implements StringIdentifiable {
   NORTH_SOUTH("north_south"),
   EAST_WEST("east_west"),
   ASCENDING_EAST("ascending_east"),
   ASCENDING_WEST("ascending_west"),
   ASCENDING_NORTH("ascending_north"),
   ASCENDING_SOUTH("ascending_south"),
   SOUTH_EAST("south_east"),
   SOUTH_WEST("south_west"),
   NORTH_WEST("north_west"),
   NORTH_EAST("north_east");

   private final String name;

   RailShape(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return this.name;
   }

   public String getName() {
      return this.name;
   }

   public String getSerializedName() {
      return this.name;
   }

   public boolean isAscending() {
      return this == ASCENDING_NORTH || this == ASCENDING_EAST || this == ASCENDING_SOUTH || this == ASCENDING_WEST;
   }
}
