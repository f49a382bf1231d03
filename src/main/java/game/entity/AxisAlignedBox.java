package game.entity;

import baritone.api.utils.RayTraceUtils;

import java.util.Optional;

/**
 * Axis-aligned box. Every constructor sorts each axis, so minX <= maxX (likewise Y, Z) holds for
 * every instance, including results of union, intersect and offset.
 */
public class AxisAlignedBox {
   public final double minX;
   public final double minY;
   public final double minZ;
   public final double maxX;
   public final double maxY;
   public final double maxZ;
   /**
    * Each box holds its own array of the nine anchors. getAnchors returns this array itself, so a
    * caller writing into it changes later results for this box.
    */
   private final AxisAlignedBox.Anchor[] anchors = AxisAlignedBox.Anchor.values();

   public AxisAlignedBox union(AxisAlignedBox other) {
      double minX = Math.min(this.minX, other.minX);
      double minY = Math.min(this.minY, other.minY);
      double minZ = Math.min(this.minZ, other.minZ);
      double maxX = Math.max(this.maxX, other.maxX);
      double maxY = Math.max(this.maxY, other.maxY);
      double maxZ = Math.max(this.maxZ, other.maxZ);
      return new AxisAlignedBox(minX, minY, minZ, maxX, maxY, maxZ);
   }

   public AxisAlignedBox offset(BlockPos pos) {
      return new AxisAlignedBox(
         this.minX + (double)pos.getX(),
         this.minY + (double)pos.getY(),
         this.minZ + (double)pos.getZ(),
         this.maxX + (double)pos.getX(),
         this.maxY + (double)pos.getY(),
         this.maxZ + (double)pos.getZ()
      );
   }

   public double getYSize() {
      return this.maxY - this.minY;
   }

   /**
    * Corners may come in either order, e.g. x1 = 2 and x2 = 1 give minX 1 and maxX 2. A NaN input
    * yields NaN bounds, which hasNaN reports.
    */
   public AxisAlignedBox(double x1, double y1, double z1, double x2, double y2, double z2) {
      this.minX = Math.min(x1, x2);
      this.minY = Math.min(y1, y2);
      this.minZ = Math.min(z1, z2);
      this.maxX = Math.max(x1, x2);
      this.maxY = Math.max(y1, y2);
      this.maxZ = Math.max(z1, z2);
   }

   public AxisAlignedBox intersect(AxisAlignedBox other) {
      double minX = Math.max(this.minX, other.minX);
      double minY = Math.max(this.minY, other.minY);
      double minZ = Math.max(this.minZ, other.minZ);
      double maxX = Math.min(this.maxX, other.maxX);
      double maxY = Math.min(this.maxY, other.maxY);
      double maxZ = Math.min(this.maxZ, other.maxZ);
      // Disjoint boxes are not rejected. The constructor reorders the corners, so X ranges [0,1]
      // and [2,3] give [1,2], the gap between them.
      return new AxisAlignedBox(minX, minY, minZ, maxX, maxY, maxZ);
   }

   /**
    * Limits a Z move of other so it stops at this box's face. It only applies when the boxes
    * overlap strictly on X and Y, and other lies wholly on the side it moves from. Example:
    * this.minZ 5, other.maxZ 4.5, offset 1 gives 0.5. Otherwise the offset is returned unchanged.
    */
   public double calculateZOffset(AxisAlignedBox other, double offset) {
      if (!(other.maxX > this.minX) || !(other.minX < this.maxX)) {
         return offset;
      } else if (other.maxY > this.minY && other.minY < this.maxY) {
         if (offset > 0.0 && other.maxZ <= this.minZ) {
            double teleportPos = this.minZ - other.maxZ;
            if (teleportPos < offset) {
               offset = teleportPos;
            }
         } else if (offset < 0.0 && other.minZ >= this.maxZ) {
            double teleportPos = this.maxZ - other.minZ;
            if (teleportPos > offset) {
               offset = teleportPos;
            }
         }

         return offset;
      } else {
         return offset;
      }
   }

   public Vec3 getCenter() {
      return new Vec3(
         MathHelper.lerp(0.5, this.minX, this.maxX), MathHelper.lerp(0.5, this.minY, this.maxY), MathHelper.lerp(0.5, this.minZ, this.maxZ)
      );
   }

   public AxisAlignedBox translate(double dx, double dy, double dz) {
      return new AxisAlignedBox(this.minX + dx, this.minY + dy, this.minZ + dz, this.maxX + dx, this.maxY + dy, this.maxZ + dz);
   }

   public boolean contains(Vec3 point) {
      return this.containsPoint(point.x, point.y, point.z);
   }

   public double getMinOnAxis(Direction2.Axis axis) {
      return axis.choose(this.minX, this.minY, this.minZ);
   }

   /**
    * Same as calculateZOffset on the Y axis, with X and Z as the overlap test. Example: offset -1,
    * other.minY 3.2, this.maxY 3 gives -0.2.
    */
   public double calculateYOffset(AxisAlignedBox other, double offset) {
      if (!(other.maxX > this.minX) || !(other.minX < this.maxX)) {
         return offset;
      } else if (other.maxZ > this.minZ && other.minZ < this.maxZ) {
         if (offset > 0.0 && other.maxY <= this.minY) {
            double teleportPos = this.minY - other.maxY;
            if (teleportPos < offset) {
               offset = teleportPos;
            }
         } else if (offset < 0.0 && other.minY >= this.maxY) {
            double teleportPos = this.maxY - other.minY;
            if (teleportPos > offset) {
               offset = teleportPos;
            }
         }

         return offset;
      } else {
         return offset;
      }
   }

   /**
    * Mean edge length, e.g. sizes 1, 2 and 3 give 2.
    */
   public double getAverageSize() {
      return (this.getXSize() + this.getYSize() + this.getZSize()) / 3.0;
   }

   public AxisAlignedBox inflateXYZ(double dx, double dy, double dz) {
      double minX = this.minX - dx;
      double minY = this.minY - dy;
      double minZ = this.minZ - dz;
      double maxX = this.maxX + dx;
      double maxY = this.maxY + dy;
      double maxZ = this.maxZ + dz;
      return new AxisAlignedBox(minX, minY, minZ, maxX, maxY, maxZ);
   }

   public AxisAlignedBox(Vec3 from, Vec3 to) {
      this(from.x, from.y, from.z, to.x, to.y, to.z);
   }

   // Clips the segment against each face the movement points into; keeps the nearest hit in minTime[0].
   private static Direction2 collideAlongAxes(AxisAlignedBox box, Vec3 start, double[] minTime, Direction2 facing, double dx, double dy, double dz) {
      // Components within 1.0E-7 of zero are skipped, so clipSegmentFace never divides by a
      // near-zero delta. Only the face the motion enters through is tested; moving toward +X can
      // only enter at minX, the WEST face.
      if (dx > 1.0E-7) {
         facing = clipSegmentFace(minTime, facing, dx, dy, dz, box.minX, box.minY, box.maxY, box.minZ, box.maxZ, Direction2.WEST, start.x, start.y, start.z);
      } else if (dx < -1.0E-7) {
         facing = clipSegmentFace(minTime, facing, dx, dy, dz, box.maxX, box.minY, box.maxY, box.minZ, box.maxZ, Direction2.EAST, start.x, start.y, start.z);
      }

      if (dy > 1.0E-7) {
         // Arguments are rotated so clipSegmentFace always gets the moving axis first and the
         // other two as B and C, here in the order Y, Z, X.
         facing = clipSegmentFace(minTime, facing, dy, dz, dx, box.minY, box.minZ, box.maxZ, box.minX, box.maxX, Direction2.DOWN, start.y, start.z, start.x);
      } else if (dy < -1.0E-7) {
         facing = clipSegmentFace(minTime, facing, dy, dz, dx, box.maxY, box.minZ, box.maxZ, box.minX, box.maxX, Direction2.UP, start.y, start.z, start.x);
      }

      if (dz > 1.0E-7) {
         facing = clipSegmentFace(minTime, facing, dz, dx, dy, box.minZ, box.minX, box.maxX, box.minY, box.maxY, Direction2.NORTH, start.z, start.x, start.y);
      } else if (dz < -1.0E-7) {
         facing = clipSegmentFace(minTime, facing, dz, dx, dy, box.maxZ, box.minX, box.maxX, box.minY, box.maxY, Direction2.SOUTH, start.z, start.x, start.y);
      }

      return facing;
   }

   public double getMaxOnAxis(Direction2.Axis axis) {
      return axis.choose(this.maxX, this.maxY, this.maxZ);
   }

   /**
    * The int cast truncates toward zero after clamping, e.g. 2.7 becomes 2 and -0.5 becomes 0.
    */
   public Vec3 clamp(Vec3 point) {
      int x = (int)MathHelper.clamp(point.x, this.minX, this.maxX);
      int y = (int)MathHelper.clamp(point.y, this.minY, this.maxY);
      int z = (int)MathHelper.clamp(point.z, this.minZ, this.maxZ);
      return new Vec3(x, y, z);
   }

   public boolean isUnobstructed(AxisAlignedBox.Anchor anchor) {
      LocalPlayer playerEntity = (LocalPlayer)Minecraft.getInstance().objects[24];
      // With no player the box counts as obstructed.
      if (playerEntity == null) {
         return false;
      } else {
         // Casts from the eye position at partial tick 1.0 to the centre of the anchor's sub-box.
         // A null result or a MISS counts as unobstructed.
         HitResult rayTraceResult = RayTraceUtils.getResult(playerEntity.getEyePosition(1.0F), this.getSubBox(anchor).getCenter());
         return rayTraceResult == null || rayTraceResult.getType() == HitResult.Type2.MISS;
      }
   }

   /**
    * Shrinking past half a size reorders the corners through the constructor rather than giving an
    * empty box.
    */
   public AxisAlignedBox deflate(double amount) {
      return this.inflate(-amount);
   }

   public Optional<Vec3> clipSegment(Vec3 start, Vec3 end) {
      // minTime starts at 1.0, so only hits strictly between start and end count. Example: start
      // (0,0.5,0.5), end (2,0.5,0.5), box X in [1,2] gives time 0.5 and point (1,0.5,0.5).
      double[] minTime = new double[]{1.0};
      double dx = end.x - start.x;
      double dy = end.y - start.y;
      double dz = end.z - start.z;
      if (collideAlongAxes(this, start, minTime, null, dx, dy, dz) == null) {
         return Optional.empty();
      } else {
         double time = minTime[0];
         return Optional.of(start.add(time * dx, time * dy, time * dz));
      }
   }

   public double getZSize() {
      return this.maxZ - this.minZ;
   }

   /**
    * Trims the side the sign points to: positive dx lowers maxX, negative dx raises minX.
    */
   public AxisAlignedBox contract(double dx, double dy, double dz) {
      double minX = this.minX;
      double minY = this.minY;
      double minZ = this.minZ;
      double maxX = this.maxX;
      double maxY = this.maxY;
      double maxZ = this.maxZ;
      if (dx < 0.0) {
         minX -= dx;
      } else if (dx > 0.0) {
         maxX -= dx;
      }

      if (dy < 0.0) {
         minY -= dy;
      } else if (dy > 0.0) {
         maxY -= dy;
      }

      if (dz < 0.0) {
         minZ -= dz;
      } else if (dz > 0.0) {
         maxZ -= dz;
      }

      return new AxisAlignedBox(minX, minY, minZ, maxX, maxY, maxZ);
   }

   /**
    * Splits X and Y into thirds, while Z always takes only its first third. TOP rows start at
    * minY. Example: a 3x3x3 box at the origin gives MIDDLE_CENTER X and Y in [1,2] and Z in [0,1].
    */
   public AxisAlignedBox getSubBox(AxisAlignedBox.Anchor anchor) {
      double x = this.minX;
      double y = this.minY;
      double z = this.minZ;
      double sizeX = this.maxX - this.minX;
      double sizeY = this.maxY - this.minY;
      double sizeZ = this.maxZ - this.minZ;
      switch (anchor) {
         case TOP_LEFT:
            return new AxisAlignedBox(x, y, z, x + sizeX / 3.0, y + sizeY / 3.0, z + sizeZ / 3.0);
         case TOP_CENTER:
            return new AxisAlignedBox(x + sizeX / 3.0, y, z, x + 2.0 * sizeX / 3.0, y + sizeY / 3.0, z + sizeZ / 3.0);
         case TOP_RIGHT:
            return new AxisAlignedBox(x + 2.0 * sizeX / 3.0, y, z, x + sizeX, y + sizeY / 3.0, z + sizeZ / 3.0);
         case MIDDLE_LEFT:
            return new AxisAlignedBox(
               x, y + sizeY / 3.0, z, x + sizeX / 3.0, y + 2.0 * sizeY / 3.0, z + sizeZ / 3.0
            );
         case MIDDLE_CENTER:
            return new AxisAlignedBox(
               x + sizeX / 3.0, y + sizeY / 3.0, z, x + 2.0 * sizeX / 3.0, y + 2.0 * sizeY / 3.0, z + sizeZ / 3.0
            );
         case MIDDLE_RIGHT:
            return new AxisAlignedBox(
               x + 2.0 * sizeX / 3.0, y + sizeY / 3.0, z, x + sizeX, y + 2.0 * sizeY / 3.0, z + sizeZ / 3.0
            );
         case BOTTOM_LEFT:
            return new AxisAlignedBox(x, y + 2.0 * sizeY / 3.0, z, x + sizeX / 3.0, y + sizeY, z + sizeZ / 3.0);
         case BOTTOM_CENTER:
            return new AxisAlignedBox(
               x + sizeX / 3.0, y + 2.0 * sizeY / 3.0, z, x + 2.0 * sizeX / 3.0, y + sizeY, z + sizeZ / 3.0
            );
         case BOTTOM_RIGHT:
            return new AxisAlignedBox(
               x + 2.0 * sizeX / 3.0, y + 2.0 * sizeY / 3.0, z, x + sizeX, y + sizeY, z + sizeZ / 3.0
            );
         default:
            // Reached only if Anchor gains a constant this switch does not handle.
            throw new IncompatibleClassChangeError();
      }
   }

   /**
    * The unit cube of the block, e.g. (1,2,3) gives (1,2,3) to (2,3,4).
    */
   /** The unit box of the block at pos. */
   public static AxisAlignedBox ofPosition(BlockPos pos) {
      return new AxisAlignedBox(pos);
   }

   public AxisAlignedBox(BlockPos pos) {
      this(
         pos.getX(),
         pos.getY(),
         pos.getZ(),
         pos.getX() + 1,
         pos.getY() + 1,
         pos.getZ() + 1
      );
   }

   public AxisAlignedBox inflate(double amount) {
      return this.inflateXYZ(amount, amount, amount);
   }

   public AxisAlignedBox inflate(double dx, double dy, double dz) {
      return this.inflateXYZ(dx, dy, dz);
   }

   public AxisAlignedBox grow(double amount) {
      return this.inflate(amount);
   }

   public AxisAlignedBox shrink(double amount) {
      return this.deflate(amount);
   }

   public AxisAlignedBox move(double dx, double dy, double dz) {
      return this.translate(dx, dy, dz);
   }

   public AxisAlignedBox offset(double dx, double dy, double dz) {
      return this.move(dx, dy, dz);
   }

   public AxisAlignedBox move(BlockPos pos) {
      return this.translate(pos.getX(), pos.getY(), pos.getZ());
   }

   public boolean intersects(AxisAlignedBox other) {
      return this.intersectsBox(other);
   }

   public double getSize() {
      return this.getAverageSize();
   }

   public double getAverageSideLength() {
      return this.getAverageSize();
   }

   /**
    * Comparisons are strict, so boxes that only share a face do not intersect.
    */
   public boolean intersectsRaw(double x1, double y1, double z1, double x2, double y2, double z2) {
      return this.minX < x2 && this.maxX > x1 && this.minY < y2 && this.maxY > y1 && this.minZ < z2 && this.maxZ > z1;
   }

   public boolean hasNaN() {
      return Double.isNaN(this.minX)
         || Double.isNaN(this.minY)
         || Double.isNaN(this.minZ)
         || Double.isNaN(this.maxX)
         || Double.isNaN(this.maxY)
         || Double.isNaN(this.maxZ);
   }

   /**
    * One minTime is shared across all boxes, so the result is the nearest hit among them. Boxes
    * are local to pos and shifted by offset. Returns null when no box is hit or boxes is empty.
    */
   public static BlockCacheResult sweepCollision(Iterable<AxisAlignedBox> boxes, Vec3 start, Vec3 end, BlockPos pos) {
      double[] minTime = new double[]{1.0};
      Direction2 collisionType = null;
      double dx = end.x - start.x;
      double dy = end.y - start.y;
      double dz = end.z - start.z;

      for (AxisAlignedBox box : boxes) {
         collisionType = collideAlongAxes(box.offset(pos), start, minTime, collisionType, dx, dy, dz);
      }

      if (collisionType == null) {
         return null;
      } else {
         double time = minTime[0];
         return new BlockCacheResult(start.add(time * dx, time * dy, time * dz), collisionType, pos, false);
      }
   }

   /**
    * Tests against the box spanned by the two points, not against the segment itself.
    */
   public boolean intersects(Vec3 from, Vec3 to) {
      return this.intersectsRaw(
         Math.min(from.x, to.x),
         Math.min(from.y, to.y),
         Math.min(from.z, to.z),
         Math.max(from.x, to.x),
         Math.max(from.y, to.y),
         Math.max(from.z, to.z)
      );
   }

   // Intersects the segment with one face plane and returns that face if the hit is nearer than minTime[0].
   private static Direction2 clipSegmentFace(
      double[] minTime,
      Direction2 current,
      double delta,
      double deltaB,
      double deltaC,
      double plane,
      double minB,
      double maxB,
      double minC,
      double maxC,
      Direction2 face,
      double start,
      double startB,
      double startC
   ) {
      // time is the fraction of the segment at which it reaches the face plane. The caller
      // guarantees delta is beyond 1.0E-7 in magnitude.
      double time = (plane - start) / delta;
      double hitB = startB + time * deltaB;
      double hitC = startC + time * deltaC;
      // time > 0 ignores a start lying on the plane, and time < minTime[0] keeps only nearer hits.
      // The 1.0E-7 slack accepts hits exactly on the face edges.
      if (0.0 < time
         && time < minTime[0]
         && minB - 1.0E-7 < hitB
         && hitB < maxB + 1.0E-7
         && minC - 1.0E-7 < hitC
         && hitC < maxC + 1.0E-7) {
         minTime[0] = time;
         return face;
      } else {
         return current;
      }
   }

   public AxisAlignedBox inflateByVec(Vec3 amount) {
      return this.inflateXYZ(amount.x, amount.y, amount.z);
   }

   public AxisAlignedBox translateByVec(Vec3 delta) {
      return this.translate(delta.x, delta.y, delta.z);
   }

   /**
    * Folds the same bit patterns that equals compares via Double.compare, so equal boxes hash
    * alike.
    */
   @Override
   public int hashCode() {
      long bits = Double.doubleToLongBits(this.minX);
      int result = (int)(bits ^ bits >>> 32);
      bits = Double.doubleToLongBits(this.minY);
      result = 31 * result + (int)(bits ^ bits >>> 32);
      bits = Double.doubleToLongBits(this.minZ);
      result = 31 * result + (int)(bits ^ bits >>> 32);
      bits = Double.doubleToLongBits(this.maxX);
      result = 31 * result + (int)(bits ^ bits >>> 32);
      bits = Double.doubleToLongBits(this.maxY);
      result = 31 * result + (int)(bits ^ bits >>> 32);
      bits = Double.doubleToLongBits(this.maxZ);
      return 31 * result + (int)(bits ^ bits >>> 32);
   }

   /**
    * Centred on the origin, e.g. sizes 2, 4 and 6 give X in [-1,1], Y in [-2,2] and Z in [-3,3].
    */
   public static AxisAlignedBox createCentered(double sizeX, double sizeY, double sizeZ) {
      return new AxisAlignedBox(
         -sizeX / 2.0, -sizeY / 2.0, -sizeZ / 2.0, sizeX / 2.0, sizeY / 2.0, sizeZ / 2.0
      );
   }

   /**
    * Each coordinate is rounded to float precision after clamping.
    */
   public Vec3 clampToFloat(Vec3 point) {
      float x = (float)MathHelper.clamp(point.x, this.minX, this.maxX);
      float y = (float)MathHelper.clamp(point.y, this.minY, this.maxY);
      float z = (float)MathHelper.clamp(point.z, this.minZ, this.maxZ);
      return new Vec3((double)x, (double)y, (double)z);
   }

   public AxisAlignedBox.Anchor[] getAnchors() {
      return this.anchors;
   }

   public double getXSize() {
      return this.maxX - this.minX;
   }

   /**
    * The point becomes the min corner, not the centre.
    */
   public static AxisAlignedBox fromPoint(Vec3 point) {
      return new AxisAlignedBox(point.x, point.y, point.z, point.x + 1.0, point.y + 1.0, point.z + 1.0);
   }

   public AxisAlignedBox expandTowards(Vec3 delta) {
      return this.expandTowardsVec(delta);
   }

   public AxisAlignedBox expandTowardsVec(Vec3 delta) {
      return this.expandTowards(delta.x, delta.y, delta.z);
   }

   public AxisAlignedBox(BlockPos from, BlockPos to) {
      this(
         from.getX(),
         from.getY(),
         from.getZ(),
         to.getX(),
         to.getY(),
         to.getZ()
      );
   }

   public double calculateXOffset(AxisAlignedBox other, double offset) {
      if (!(other.maxY > this.minY) || !(other.minY < this.maxY)) {
         return offset;
      } else if (other.maxZ > this.minZ && other.minZ < this.maxZ) {
         if (offset > 0.0 && other.maxX <= this.minX) {
            double teleportPos = this.minX - other.maxX;
            if (teleportPos < offset) {
               offset = teleportPos;
            }
         } else if (offset < 0.0 && other.minX >= this.maxX) {
            double teleportPos = this.maxX - other.minX;
            if (teleportPos > offset) {
               offset = teleportPos;
            }
         }

         return offset;
      } else {
         return offset;
      }
   }

   /**
    * Grows only on the side of the motion, e.g. X [0,1] with dx -2 becomes [-2,1].
    */
   public AxisAlignedBox expandTowards(double dx, double dy, double dz) {
      double minX = this.minX;
      double minY = this.minY;
      double minZ = this.minZ;
      double maxX = this.maxX;
      double maxY = this.maxY;
      double maxZ = this.maxZ;
      if (dx < 0.0) {
         minX += dx;
      } else if (dx > 0.0) {
         maxX += dx;
      }

      if (dy < 0.0) {
         minY += dy;
      } else if (dy > 0.0) {
         maxY += dy;
      }

      if (dz < 0.0) {
         minZ += dz;
      } else if (dz > 0.0) {
         maxZ += dz;
      }

      return new AxisAlignedBox(minX, minY, minZ, maxX, maxY, maxZ);
   }

   /**
    * Block boxes have inclusive max, so 1 is added to each max; X 0..0 becomes [0,1].
    */
   public static AxisAlignedBox fromBlockBox(MutableBoundingBox box) {
      return new AxisAlignedBox(
         (double)box.minX,
         (double)box.minY,
         (double)box.minZ,
         (double)(box.maxX + 1),
         (double)(box.maxY + 1),
         (double)(box.maxZ + 1)
      );
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof AxisAlignedBox other)) {
         return false;
      } else if (Double.compare(other.minX, this.minX) != 0) {
         return false;
      } else if (Double.compare(other.minY, this.minY) != 0) {
         return false;
      } else if (Double.compare(other.minZ, this.minZ) != 0) {
         return false;
      } else if (Double.compare(other.maxX, this.maxX) != 0) {
         return false;
      } else if (Double.compare(other.maxY, this.maxY) != 0) {
         return false;
      } else {
         return Double.compare(other.maxZ, this.maxZ) == 0;
      }
   }

   /**
    * Half-open: a point exactly on a max face is outside, so two adjacent unit boxes never both
    * contain it.
    */
   public boolean containsPoint(double x, double y, double z) {
      return x >= this.minX
         && x < this.maxX
         && y >= this.minY
         && y < this.maxY
         && z >= this.minZ
         && z < this.maxZ;
   }

   public boolean intersectsBox(AxisAlignedBox other) {
      return this.intersectsRaw(other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ);
   }

   @Override
   public String toString() {
      return "AABB["
         + this.minX
         + ", "
         + this.minY
         + ", "
         + this.minZ
         + "] -> ["
         + this.maxX
         + ", "
         + this.maxY
         + ", "
         + this.maxZ
         + "]";
   }

   public static enum Anchor {
      TOP_LEFT,
      TOP_RIGHT,
      TOP_CENTER,
      BOTTOM_LEFT,
      BOTTOM_RIGHT,
      BOTTOM_CENTER,
      MIDDLE_LEFT,
      MIDDLE_RIGHT,
      MIDDLE_CENTER;
   }
}
