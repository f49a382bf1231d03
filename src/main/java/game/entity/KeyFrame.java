/*
 * Tracks a position per index and, on each index change, the offset from the previous position
 * plus whether the step was small.
 */
package game.entity;

public class KeyFrame {
   private float dz;
   private float x;
   private float z;
   private float dy;
   private boolean smallStep;
   private int index;
   private float dx;
   private float y;

   public float getDy() {
      return this.dy;
   }

   public float getDx() {
      return this.dx;
   }

   public int getIndex() {
      return this.index;
   }

   public void update(int newIndex, float oldX, float oldY, float oldZ) {
      // When FROZEN is set, all state, including the index, stays untouched.
      if (!GlStateExtras.FROZEN) {
         if (newIndex != this.index) {
            // Index 0 counts as having no earlier sample, so the first update only records a
            // position; from index 10 at x 1, update(12, 4, ...) gives dx 3 and smallStep true.
            if (this.index != 0) {
               this.dx = oldX - this.x;
               this.dy = oldY - this.y;
               this.dz = oldZ - this.z;
               this.smallStep = (newIndex - this.index) <= 3 && !GlStateExtras.DISABLE_SMOOTHING;
            }

            this.index = newIndex;
            this.x = oldX;
            this.y = oldY;
            this.z = oldZ;
         }
      }
   }

   public float getDz() {
      return this.dz;
   }

   public boolean isSmallStep() {
      return this.smallStep;
   }
}
