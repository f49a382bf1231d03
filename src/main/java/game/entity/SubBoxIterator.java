/*
 * Visits every integer point of an inclusive box by decoding a running counter into three axis
 * offsets, with x fastest. advance must return true before the getters read a valid point. The
 * names pair y and z crosswise: zSize and yIndex belong to the second constructor axis, and ySize
 * and zIndex to the third.
 */
package game.entity;

public class SubBoxIterator {
   private int index;
   private final int minX;
   private final int total;
   private final int xSize;
   private final int minY;
   private final int zSize;
   private final int minZ;
   private int xIndex;
   private final int ySize;
   private int yIndex;
   private int zIndex;

   /**
    * Counts the axes on which the current point sits at the first or last offset: 3 at a corner, 2
    * on an edge, 1 on a face and 0 inside. An axis of size 1 always counts.
    */
   public int countBoundaryAxes() {
      int i = 0;
      if (this.xIndex == 0 || this.xIndex == this.xSize - 1) {
         ++i;
      }

      if (this.yIndex == 0 || this.yIndex == this.zSize - 1) {
         ++i;
      }

      if (this.zIndex == 0 || this.zIndex == this.ySize - 1) {
         ++i;
      }

      return i;
   }

   public SubBoxIterator(int pMinX, int pMinZ, int pMinY, int pMaxX, int pMaxZ, int pMaxY) {
      this.minX = pMinX;
      this.minZ = pMinZ;
      this.minY = pMinY;
      this.xSize = pMaxX - pMinX + 1;
      this.zSize = pMaxZ - pMinZ + 1;
      this.ySize = pMaxY - pMinY + 1;
      this.total = this.xSize * this.zSize * this.ySize;
   }

   public int getX() {
      return this.minX + this.xIndex;
   }

   public int getY() {
      return this.minY + this.zIndex;
   }

   public int getZ() {
      return this.minZ + this.yIndex;
   }

   public boolean advance() {
      // Stops once all total points have been produced; the counter only grows, so each iterator
      // can be used once.
      if (this.index == this.total) {
         return false;
      } else {
         // With xSize 2 and zSize 3, index 7 gives xIndex 1; then 7/2 = 3, so yIndex is 0 and
         // zIndex is 1.
         this.xIndex = this.index % this.xSize;
         int i = this.index / this.xSize;
         this.yIndex = i % this.zSize;
         this.zIndex = i / this.zSize;
         ++this.index;
         return true;
      }
   }
}
