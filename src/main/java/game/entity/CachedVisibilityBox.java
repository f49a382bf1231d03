/*
 * An axis-aligned box that remembers its last visibility answer along with the key it was computed
 * for, so repeated checks with one key run the visitor's intersection test once.
 */
package game.entity;

public class CachedVisibilityBox extends AxisAlignedBox {
   /**
    * -1 is the initial key: a first call with key -1 returns false without running the test.
    */
   private int cachedKey = -1;
   private boolean cachedResult = false;

   public CachedVisibilityBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
      super(minX, minY, minZ, maxX, maxY, maxZ);
   }

   /**
    * Runs the visibility test once per key and reuses the result while the same key is passed,
    * even with a different visitor.
    */
   public boolean isVisible(ShapeVisitor shapevisitor, int key) {
      // Any change of key, even back to an earlier one, reruns the test; only the latest key and
      // result are kept.
      if (this.cachedKey != key) {
         this.cachedResult = shapevisitor.intersectsBox(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
         this.cachedKey = key;
      }

      return this.cachedResult;
   }
}
