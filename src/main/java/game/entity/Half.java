/*
 * Two-value enum whose name string serves as both its serialized name and its toString result.
 */
package game.entity;

public enum Half implements StringIdentifiable {
   TOP("top"),
   BOTTOM("bottom");

   private final String name;

   public String getName() {
      return this.name;
   }

   @Override
   public String getSerializedName() {
      return this.getName();
   }

   public String toString() {
      return this.name;
   }

   private Half(String name) {
      this.name = name;
   }
}
