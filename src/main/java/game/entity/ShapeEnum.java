/*
 * Each constant carries its lowercase name, and toString, getName and getSerializedName all return
 * that same string, so a shape's printed and serialized forms never differ.
 */
package game.entity;

/**
 * The shape of a stair block: straight, or turned at an inner or outer corner.
 */
public enum ShapeEnum implements StringIdentifiable {
   STRAIGHT("straight"),
   INNER_LEFT("inner_left"),
   INNER_RIGHT("inner_right"),
   OUTER_LEFT("outer_left"),
   OUTER_RIGHT("outer_right");

   private final String name;

   ShapeEnum(String name) {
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
