/*
 * Averages four packed pixel ints by summing them and dividing by four with integer division.
 */
package game.entity;

public class AverageFilter implements PixelAverager {
   @Override
   public int average(int pixel1, int pixel2, int pixel3, int pixel4) {
      return (pixel1 + pixel2 + pixel3 + pixel4) / 4;
   }
}
