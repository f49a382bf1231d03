/*
 * Enum of the four ways a bell can hang; each constant carries one lowercase name, which toString,
 * getName and getSerializedName all return.
 */
package game.entity;

/**
 * How a bell hangs: from the floor, the ceiling, or one or two walls.
 */
public enum Attachment implements StringIdentifiable {
   FLOOR("floor"),
   CEILING("ceiling"),
   SINGLE_WALL("single_wall"),
   DOUBLE_WALL("double_wall");

   /**
    * Set once per constant; changing it changes the text that all three methods produce.
    */
   private final String name;

   Attachment(String name) {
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
