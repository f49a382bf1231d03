/*
 * Three attachment faces, each with a lowercase name that toString, getName and getSerializedName
 * all return.
 */
package game.entity;

/**
 * The face of its support that a block hangs on: the floor, a wall or the ceiling.
 */
public enum SurfaceType implements StringIdentifiable {
   FLOOR("floor"),
   WALL("wall"),
   CEILING("ceiling");

   private final String name;

   SurfaceType(String name) {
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
}
