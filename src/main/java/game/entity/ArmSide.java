/*
 * Two arm sides whose lowercase name is also their string form and serialized name, with a mapping
 * to the opposite hand side.
 */
package game.entity;

public enum ArmSide implements StringIdentifiable {
   LEFT,
   RIGHT;

   /** The other side, as the HUD names the sides. */
   public HandSide opposite() {
      return this == LEFT ? HandSide.RIGHT : HandSide.LEFT;
   }

   @Override
   public String toString() {
      return this.getName();
   }

   @Override
   public String getName() {
      return this == LEFT ? "left" : "right";
   }

   @Override
   public String getSerializedName() {
      return this.getName();
   }
}
