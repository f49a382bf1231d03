/*
 * Matches a three-dimensional grid of block tests against the world in any orientation. find
 * places the given position on each cell of the grid in turn, works back to where the front top
 * left corner would then be, and calls matches, which tests every cell through translate.
 * translate turns grid offsets into world offsets using the forwards and up directions and their
 * cross product. A match comes back as a PatternHelper, which keeps the corner and orientation so
 * that callers can reach each cell again with getBlock.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * A shape of blocks, such as the body a mob is built from, given as aisles of rows of cells, each
 * cell a test on the block there. find looks for the shape through a position in any of the
 * directions it may face.
 */
public class BlockPattern {
   /** The tests by depth (aisle), height (row, from the top) and width (column, from the left). */
   private final Predicate<ItemStackContext>[][][] pattern;
   private final int depth;
   private final int height;
   private final int width;

   public BlockPattern(Predicate<ItemStackContext>[][][] pattern) {
      this.pattern = pattern;
      this.depth = pattern.length;
      // Height and width are taken from the first aisle and its first row. An empty array at
      // either level throws ArrayIndexOutOfBoundsException here.
      this.height = pattern[0].length;
      this.width = pattern[0][0].length;
   }

   public int getDepth() {
      return this.depth;
   }

   public int getHeight() {
      return this.height;
   }

   public int getWidth() {
      return this.width;
   }

   /**
    * The match of the shape that takes in pos, or null when there is none. Every direction the
    * front may face is tried, with every top direction across it.
    */
   public BlockPattern.PatternHelper find(WorldView level, BlockPos pos) {
      for (Direction2 forwards : Direction2.values()) {
         for (Direction2 up : Direction2.values()) {
            // An up direction on the same axis as forwards, whether the same direction or its
            // opposite, cannot span a plane with it, so those pairs are skipped. With six
            // directions that leaves 24 orientations.
            if (up.getAxis() == forwards.getAxis()) {
               continue;
            }
            for (int z = 0; z < this.depth; ++z) {
               for (int y = 0; y < this.height; ++y) {
                  for (int x = 0; x < this.width; ++x) {
                     // The cell's offset from the corner in this orientation; subtracting it from
                     // pos places the corner so that this cell lands on pos. For example, a cell
                     // offset of (1,-2,0) and pos (10,64,5) give a corner at (9,66,5).
                     BlockPos cell = translate(BlockPos.ZERO, forwards, up, x, y, z);
                     BlockPos frontTopLeft = pos.add(-cell.getX(), -cell.getY(), -cell.getZ());
                     BlockPattern.PatternHelper helper = this.matches(level, frontTopLeft, forwards, up);
                     // The first match found is returned, following the order of
                     // Direction2.values(), so for a symmetric shape the reported orientation
                     // depends on that order.
                     if (helper != null) {
                        return helper;
                     }
                  }
               }
            }
         }
      }
      return null;
   }

   private BlockPattern.PatternHelper matches(WorldView level, BlockPos frontTopLeft, Direction2 forwards, Direction2 up) {
      for (int z = 0; z < this.depth; ++z) {
         for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
               // The loop stops at the first failing cell, so a miss can cost far fewer than
               // width*height*depth tests.
               if (!this.pattern[z][y][x].test(new ItemStackContext(level, translate(frontTopLeft, forwards, up, x, y, z), false))) {
                  return null;
               }
            }
         }
      }
      return new BlockPattern.PatternHelper(level, frontTopLeft, forwards, up, this.width, this.height, this.depth);
   }

   /**
    * The position x columns to the right, y rows down and z aisles back from the front top left
    * corner of a shape whose front faces forwards and whose top faces up.
    */
   protected static BlockPos translate(BlockPos frontTopLeft, Direction2 forwards, Direction2 up, int x, int y, int z) {
      int fx = forwards.getStepX(), fy = forwards.getStepY(), fz = forwards.getStepZ();
      int ux = up.getStepX(), uy = up.getStepY(), uz = up.getStepZ();
      // Right is across both: the cross product of up and forwards.
      int rx = uy * fz - uz * fy, ry = uz * fx - ux * fz, rz = ux * fy - uy * fx;
      // Columns step along right, rows step against up, and aisles step against forwards. With the
      // values above, x=2, y=1, z=3 moves the position by (-2,-1,3) from the corner.
      return frontTopLeft.add(rx * x - ux * y - fx * z, ry * x - uy * y - fy * z, rz * x - uz * y - fz * z);
   }

   /** Where a match of the shape lies: its corner, the ways it faces and its size. */
   public static class PatternHelper {
      private final WorldView level;
      private final BlockPos frontTopLeft;
      private final Direction2 forwards;
      private final Direction2 up;
      private final int width;
      private final int height;
      private final int depth;

      public PatternHelper(WorldView level, BlockPos frontTopLeft, Direction2 forwards, Direction2 up, int width, int height, int depth) {
         this.level = level;
         this.frontTopLeft = frontTopLeft;
         this.forwards = forwards;
         this.up = up;
         this.width = width;
         this.height = height;
         this.depth = depth;
      }

      public BlockPos getFrontTopLeft() {
         return this.frontTopLeft;
      }

      public Direction2 getFrontDirection() {
         return this.forwards;
      }

      public Direction2 getUp() {
         return this.up;
      }

      public int getWidth() {
         return this.width;
      }

      public int getHeight() {
         return this.height;
      }

      public int getDepth() {
         return this.depth;
      }

      /** The cell x columns right, y rows down and z aisles back from the front top left. */
      public ItemStackContext getBlock(int x, int y, int z) {
         // Uses the same translate as matching, so the indices here name the same cells as the
         // indices of the pattern array.
         return new ItemStackContext(this.level, BlockPattern.translate(this.frontTopLeft, this.forwards, this.up, x, y, z), false);
      }
   }
}
