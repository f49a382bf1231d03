/*
 * Integer rectangle given by a corner (x, y), a width and a height, with a point test.
 */
package game.entity;

public class Rect {
   private int y;
   private int width;
   private int x;
   private int height;

   public Rect(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public int getHeight() {
      return this.height;
   }

   public boolean contains(int pointX, int pointY) {
      // Both edges are inclusive: with x 10 and width 5, pointX 10 through 15 matches, six columns
      // in all.
      return pointX >= this.x && pointX <= this.x + this.width && pointY >= this.y && pointY <= this.y + this.height;
   }

   public int getWidth() {
      return this.width;
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }
}
