/*
 * An axis-aligned box of block coordinates, built from corners, positions, a saved int array or a
 * face layout, then grown, shifted, tested and saved. move and encapsulate change the fields in
 * place. moved and the copy constructor return new boxes. toTag and the int array constructor
 * share one field order, so a saved box reads back unchanged.
 */
package game.entity;

import com.google.common.base.MoreObjects;

/**
 * All six bounds are inclusive block coordinates, and the fields are public and mutable.
 */
public class MutableBoundingBox {
   public int minY;
   public int minX;
   public int maxY;
   public int minZ;
   public int maxX;
   public int maxZ;

   /**
    * Sorts each axis pair, so the corners may be given in any order.
    */
   public static MutableBoundingBox fromCorners(int pX1, int pY1, int pZ1, int pX2, int pY2, int pZ2) {
      // Corners (5, 0, 9) and (2, 4, 1) give a box from (2, 0, 1) to (5, 4, 9).
      return new MutableBoundingBox(Math.min(pX1, pX2), Math.min(pY1, pY2), Math.min(pZ1, pZ2), Math.max(pX1, pX2), Math.max(pY1, pY2), Math.max(pZ1, pZ2));
   }

   public MutableBoundingBox() {
   }

   public void move(int pDx, int pDy, int pDz) {
      // Adding the same delta to min and max keeps every size the same. Java int addition wraps on
      // overflow, which can leave a min above its max.
      this.minX += pDx;
      this.minY += pDy;
      this.minZ += pDz;
      this.maxX += pDx;
      this.maxY += pDy;
      this.maxZ += pDz;
   }

   /**
    * The Y range is fixed at 1 to 512 whenever only X and Z are supplied.
    */
   public MutableBoundingBox(int pMinX, int pMinZ, int pMaxX, int pMaxZ) {
      this.minX = pMinX;
      this.minZ = pMinZ;
      this.maxX = pMaxX;
      this.maxZ = pMaxZ;
      this.minY = 1;
      this.maxY = 512;
   }

   /**
    * Like fromCorners, sorts each axis, so the positions may be any two opposite corners.
    */
   public MutableBoundingBox(Position pPos1, Position pPos2) {
      this.minX = Math.min(pPos1.getX(), pPos2.getX());
      this.minY = Math.min(pPos1.getY(), pPos2.getY());
      this.minZ = Math.min(pPos1.getZ(), pPos2.getZ());
      this.maxX = Math.max(pPos1.getX(), pPos2.getX());
      this.maxY = Math.max(pPos1.getY(), pPos2.getY());
      this.maxZ = Math.max(pPos1.getZ(), pPos2.getZ());
   }

   /**
    * Takes the bounds as given without sorting, so a min above its max builds a box that contains
    * no point.
    */
   public MutableBoundingBox(int pMinX, int pMinY, int pMinZ, int pMaxX, int pMaxY, int pMaxZ) {
      this.minX = pMinX;
      this.minY = pMinY;
      this.minZ = pMinZ;
      this.maxX = pMaxX;
      this.maxY = pMaxY;
      this.maxZ = pMaxZ;
   }

   /**
    * Treats the position as a delta, not as a target location.
    */
   public void move(Position pPos) {
      this.move(pPos.getX(), pPos.getY(), pPos.getZ());
   }

   /**
    * Returns a shifted copy and leaves this box unchanged. move() mutates this box in place.
    */
   public MutableBoundingBox moved(int pDx, int pDy, int pDz) {
      return new MutableBoundingBox(this.minX + pDx, this.minY + pDy, this.minZ + pDz, this.maxX + pDx, this.maxY + pDy, this.maxZ + pDz);
   }

   /**
    * Min bounds are set above the max bounds, so contains() and intersects() are always false.
    * Passing this box to encapsulate() first makes the result equal to the first box added.
    */
   public static MutableBoundingBox emptyMin() {
      return new MutableBoundingBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
   }

   /**
    * Spans the whole int range on every axis.
    */
   public static MutableBoundingBox emptyMax() {
      // Its sizes wrap: for X, Integer.MAX_VALUE - Integer.MIN_VALUE + 1 overflows to 0.
      return new MutableBoundingBox(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

   /**
    * Inclusive on both ends, so points on a face count as inside.
    */
   public boolean contains(Position pVector) {
      return pVector.getX() >= this.minX && pVector.getX() <= this.maxX && pVector.getZ() >= this.minZ && pVector.getZ() <= this.maxZ && pVector.getY() >= this.minY && pVector.getY() <= this.maxY;
   }

   public int getXSize() {
      // Counts blocks inclusively, so min 0 and max 15 gives 16.
      return this.maxX - this.minX + 1;
   }

   public IntArrayTag toTag() {
      // The order here matches what the int[] constructor reads.
      return new IntArrayTag(new int[]{this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ});
   }

   public Position getCenter() {
      // Rounds toward the upper half. A range of 0 to 15 gives 0 + 16 / 2 = 8.
      return new BlockPos(this.minX + (this.maxX - this.minX + 1) / 2, this.minY + (this.maxY - this.minY + 1) / 2, this.minZ + (this.maxZ - this.minZ + 1) / 2);
   }

   public Position getSize() {
      // Returns max - min, which is one less than getXSize() and the other size getters. A box
      // from 0 to 15 reports 15.
      return new Position(this.maxX - this.minX, this.maxY - this.minY, this.maxZ - this.minZ);
   }

   public int getYSize() {
      return this.maxY - this.minY + 1;
   }

   /**
    * Returns if the supplied Bounding Box intersects with this one.
    */
   public boolean intersects(MutableBoundingBox pOther) {
      // Boxes that only share a face or an edge still count as intersecting.
      return this.maxX >= pOther.minX && this.minX <= pOther.maxX && this.maxZ >= pOther.minZ && this.minZ <= pOther.maxZ && this.maxY >= pOther.minY && this.minY <= pOther.maxY;
   }

   /**
    * NORTH and WEST extend the box toward negative Z and negative X from the anchor. WEST and EAST
    * swap the X and Z sizes and offsets. For example, NORTH with pZ 10, size Z 3 and offset 0
    * spans Z 8 to 10. Any other direction uses the SOUTH layout.
    */
   public static MutableBoundingBox boxForFace(int pX, int pY, int pZ, int pOffsetX, int pOffsetY, int pOffsetZ, int pSizeX, int pSizeY, int pSizeZ, Direction2 pDirection) {
      switch(pDirection) {
         case NORTH:
            return new MutableBoundingBox(pX + pOffsetX, pY + pOffsetY, pZ - pSizeZ + 1 + pOffsetZ, pX + pSizeX - 1 + pOffsetX, pY + pSizeY - 1 + pOffsetY, pZ + pOffsetZ);
         case SOUTH:
            return new MutableBoundingBox(pX + pOffsetX, pY + pOffsetY, pZ + pOffsetZ, pX + pSizeX - 1 + pOffsetX, pY + pSizeY - 1 + pOffsetY, pZ + pSizeZ - 1 + pOffsetZ);
         case WEST:
            // pX 10 with size Z 3 and offset Z 0 spans X 8 to 10. The Z range here is built from
            // the X size and offset.
            return new MutableBoundingBox(pX - pSizeZ + 1 + pOffsetZ, pY + pOffsetY, pZ + pOffsetX, pX + pOffsetZ, pY + pSizeY - 1 + pOffsetY, pZ + pSizeX - 1 + pOffsetX);
         case EAST:
            return new MutableBoundingBox(pX + pOffsetZ, pY + pOffsetY, pZ + pOffsetX, pX + pSizeZ - 1 + pOffsetZ, pY + pSizeY - 1 + pOffsetY, pZ + pSizeX - 1 + pOffsetX);
         default:
            return new MutableBoundingBox(pX + pOffsetX, pY + pOffsetY, pZ + pOffsetZ, pX + pSizeX - 1 + pOffsetX, pY + pSizeY - 1 + pOffsetY, pZ + pSizeZ - 1 + pOffsetZ);
      }
   }

   public boolean intersectsXZ(int pDminX, int pDminZ, int pDmaxX, int pDmaxZ) {
      // The same touching-counts test as intersects, with Y ignored.
      return this.maxX >= pDminX && this.minX <= pDmaxX && this.maxZ >= pDminZ && this.minZ <= pDmaxZ;
   }

   /**
    * Grows this box to the smallest box holding both. The other box is left as it was.
    */
   public void encapsulate(MutableBoundingBox pOther) {
      this.minX = Math.min(this.minX, pOther.minX);
      this.minY = Math.min(this.minY, pOther.minY);
      this.minZ = Math.min(this.minZ, pOther.minZ);
      this.maxX = Math.max(this.maxX, pOther.maxX);
      this.maxY = Math.max(this.maxY, pOther.maxY);
      this.maxZ = Math.max(this.maxZ, pOther.maxZ);
   }

   /**
    * A null array throws NullPointerException at the length check.
    */
   public MutableBoundingBox(int[] pBoundingBox) {
      // Any other array length leaves every bound at zero.
      if (pBoundingBox.length == 6) {
         this.minX = pBoundingBox[0];
         this.minY = pBoundingBox[1];
         this.minZ = pBoundingBox[2];
         this.maxX = pBoundingBox[3];
         this.maxY = pBoundingBox[4];
         this.maxZ = pBoundingBox[5];
      }

   }

   public int getZSize() {
      return this.maxZ - this.minZ + 1;
   }

   /**
    * Copies all six bounds, so later moves of either box leave the other alone.
    */
   public MutableBoundingBox(MutableBoundingBox pOther) {
      this.minX = pOther.minX;
      this.minY = pOther.minY;
      this.minZ = pOther.minZ;
      this.maxX = pOther.maxX;
      this.maxY = pOther.maxY;
      this.maxZ = pOther.maxZ;
   }

   public String toString() {
      // Labels the min corner x0, y0, z0 and the max corner x1, y1, z1.
      return MoreObjects.toStringHelper(this).add("x0", this.minX).add("y0", this.minY).add("z0", this.minZ).add("x1", this.maxX).add("y1", this.maxY).add("z1", this.maxZ).toString();
   }
}
