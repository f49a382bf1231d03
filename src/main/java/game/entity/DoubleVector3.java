/*
 * Mutable holder of three double coordinates, exposed as public fields that the constructor sets.
 */
package game.entity;

public class DoubleVector3 {
   public double x;
   public double y;
   public double z;

   public DoubleVector3(double pX, double pY, double pZ) {
      this.x = pX;
      this.y = pY;
      this.z = pZ;
   }
}
