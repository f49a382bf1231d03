/*
 * Lists the twelve valid front-and-top pairs and gives each a lowercase name, used both for
 * serialization and for toString. create maps a pair back to its constant by a linear scan of
 * values(). A pair that is not listed, such as two vertical directions, is rejected rather than
 * matched to a near one.
 */
package game.entity;

/**
 * Which way a block faces, given as its front and its top: a front up or down has a horizontal top,
 * a horizontal front has the top up.
 */
public enum OrientationType implements StringIdentifiable {
   DOWN_EAST(Direction2.DOWN, Direction2.EAST),
   DOWN_NORTH(Direction2.DOWN, Direction2.NORTH),
   DOWN_SOUTH(Direction2.DOWN, Direction2.SOUTH),
   DOWN_WEST(Direction2.DOWN, Direction2.WEST),
   UP_EAST(Direction2.UP, Direction2.EAST),
   UP_NORTH(Direction2.UP, Direction2.NORTH),
   UP_SOUTH(Direction2.UP, Direction2.SOUTH),
   UP_WEST(Direction2.UP, Direction2.WEST),
   WEST_UP(Direction2.WEST, Direction2.UP),
   EAST_UP(Direction2.EAST, Direction2.UP),
   NORTH_UP(Direction2.NORTH, Direction2.UP),
   SOUTH_UP(Direction2.SOUTH, Direction2.UP);

   private final Direction2 front;
   private final Direction2 top;
   private final String name;

   OrientationType(Direction2 front, Direction2 top) {
      this.front = front;
      this.top = top;
      // Locale.ROOT keeps the lowercasing independent of the default locale, so DOWN_EAST always
      // becomes "down_east".
      this.name = this.name().toLowerCase(java.util.Locale.ROOT);
   }

   /**
    * The orientation with this front and top; an impossible pair throws.
    */
   public static OrientationType create(Direction2 front, Direction2 top) {
      // Example: front NORTH with top UP matches NORTH_UP, while front NORTH with top EAST matches
      // nothing and falls through to the exception.
      for (OrientationType orientation : values()) {
         if (orientation.front == front && orientation.top == top) {
            return orientation;
         }
      }

      throw new IllegalArgumentException("No orientation with front " + front + " and top " + top);
   }

   public Direction2 getFront() {
      return this.front;
   }

   public Direction2 getTop() {
      return this.top;
   }

   @Override
   public String getSerializedName() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
