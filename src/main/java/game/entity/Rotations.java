/*
 * Holds three angles that the float constructor normalizes, so every path in, including the list
 * constructor, stores finite values below 360 in size. save writes x, y and z as float tags at
 * indices 0, 1 and 2, and toListTag forwards to it. equals compares all three stored values.
 */
package game.entity;

public class Rotations {
   protected final float yRot;
   protected final float zRot;
   protected final float xRot;

   public float getZ() {
      return this.zRot;
   }

   public boolean equals(Object pObj) {
      // Because values are normalized on the way in, Rotations(370, 0, 0) equals Rotations(10, 0,
      // 0); -10 and 350 stay different.
      if (!(pObj instanceof Rotations)) {
         return false;
      } else {
         Rotations rotations = (Rotations)pObj;
         // Plain == on floats treats 0.0 and -0.0 as equal. NaN is never stored, so it cannot
         // break this comparison.
         return this.xRot == rotations.xRot && this.yRot == rotations.yRot && this.zRot == rotations.zRot;
      }
   }

   public float getY() {
      return this.yRot;
   }

   public float getX() {
      return this.xRot;
   }

   public Rotations(NbtList pList) {
      // Goes through the normalizing constructor, so loaded values obey the same rules as new
      // ones.
      this(pList.getFloat(0), pList.getFloat(1), pList.getFloat(2));
   }

   /**
    * Saved in X, Y, Z order, which is the same order the list constructor reads back.
    */
   public NbtList save() {
      NbtList listtag = new NbtList();
      listtag.add(FloatTag.valueOf(this.xRot));
      listtag.add(FloatTag.valueOf(this.yRot));
      listtag.add(FloatTag.valueOf(this.zRot));
      return listtag;
   }

   public NbtList toListTag() {
      return this.save();
   }

   public Rotations(float pX, float pY, float pZ) {
      // NaN and infinite values become 0. The % operator keeps the sign, so -370 becomes -10 and
      // results lie strictly between -360 and 360.
      this.xRot = !Float.isInfinite(pX) && !Float.isNaN(pX) ? pX % 360.0F : 0.0F;
      // The y and z angles follow the same rules as x.
      this.yRot = !Float.isInfinite(pY) && !Float.isNaN(pY) ? pY % 360.0F : 0.0F;
      this.zRot = !Float.isInfinite(pZ) && !Float.isNaN(pZ) ? pZ % 360.0F : 0.0F;
   }
}
