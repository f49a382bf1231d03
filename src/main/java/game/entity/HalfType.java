/*
 * Names the two halves of a tall block, each with a lowercase string that toString, getName and
 * getSerializedName all return unchanged.
 */
package game.entity;

/**
 * The lower or upper half of a two-block-tall block.
 */
public enum HalfType implements StringIdentifiable {
   UPPER("upper"),
   LOWER("lower");

   private final String name;

   HalfType(String name) {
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
