/*
 * Builds a lone structure piece. The random constructor picks a horizontal orientation and sizes
 * the box to it, swapping width and depth when the piece faces along X. The tag constructor reads
 * back the four ints that addAdditionalSaveData writes. generate forwards to postProcess and
 * writeAdditional to addAdditionalSaveData. Subclasses call isInterior from postProcess to set the
 * piece on the ground once, and the offset and fill helpers pass through to the base piece.
 */
package game.entity;

import java.util.Random;

/**
 * A lone structure piece of a fixed size, turned a random way, that settles on the ground once:
 * the witch hut and its like. Its pieces build under postProcess, and write their own state in
 * addAdditionalSaveData.
 */
public abstract class ScatteredFeaturePiece extends BuildingPiece {
   protected final int width;
   protected final int height;
   protected final int depth;
   /** The ground height the piece was set on; -1 until it has been. */
   protected int heightPosition = -1;

   protected ScatteredFeaturePiece(PieceType type, Random random, int x, int y, int z, int width, int height, int depth) {
      super(type, 0);
      this.width = width;
      this.height = height;
      this.depth = depth;
      this.setOrientation(Direction2.Plane.HORIZONTAL.getRandomDirection(random));
      // With width 7 and depth 9 at x 0 and z 0, a Z-axis facing gives x 0 to 6 and z 0 to 8, and
      // an X-axis facing gives x 0 to 8 and z 0 to 6.
      if (this.getOrientation().getAxis() == Direction2.Axis.Z) {
         this.boundingBox = new MutableBoundingBox(x, y, z, x + width - 1, y + height - 1, z + depth - 1);
      } else {
         this.boundingBox = new MutableBoundingBox(x, y, z, x + depth - 1, y + height - 1, z + width - 1);
      }
   }

   protected ScatteredFeaturePiece(PieceType type, CompoundTag tag) {
      super(type, tag);
      this.width = tag.getInt("Width");
      this.height = tag.getInt("Height");
      this.depth = tag.getInt("Depth");
      // Keys and order match addAdditionalSaveData; no new orientation is picked here.
      this.heightPosition = tag.getInt("HPos");
   }

   public abstract boolean postProcess(GeneratorLevel level, StructureLookup structureLookup, ChunkGenerator chunkGenerator, Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos pos);

   @Override
   public boolean generate(GeneratorLevel level, StructureLookup structureLookup, ChunkGenerator chunkGenerator, Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos pos) {
      return this.postProcess(level, structureLookup, chunkGenerator, random, box, chunkPos, pos);
   }

   @Override
   protected void writeAdditional(CompoundTag tag) {
      this.addAdditionalSaveData(tag);
   }

   protected void addAdditionalSaveData(CompoundTag tag) {
      tag.putInt("Width", this.width);
      tag.putInt("Height", this.height);
      tag.putInt("Depth", this.depth);
      tag.putInt("HPos", this.heightPosition);
   }

   /**
    * Sets the piece on the ground the first time: on the average surface height of its footprint
    * inside the box, raised by the offset. False while none of the footprint lies in the box.
    */
   protected boolean isInterior(GeneratorLevel level, MutableBoundingBox box, int yOffset) {
      // Once placed, later calls, such as those for other chunks the piece spans, return true
      // without moving it, so all parts share one height.
      if (this.heightPosition >= 0) {
         return true;
      }
      int total = 0;
      int count = 0;
      BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
      for (int z = this.boundingBox.minZ; z <= this.boundingBox.maxZ; ++z) {
         for (int x = this.boundingBox.minX; x <= this.boundingBox.maxX; ++x) {
            // The y of 64 serves only the box test; heights come from the heightmap.
            pos.set(x, 64, z);
            if (box.contains(pos)) {
               total += level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
               ++count;
            }
         }
      }
      // heightPosition stays -1, so a later call with a box that reaches the footprint tries
      // again.
      if (count == 0) {
         return false;
      }
      // Integer division truncates: heights 64, 65 and 65 give 194 / 3 = 64.
      this.heightPosition = total / count;
      // With minY 70, heightPosition 64 and yOffset -1, the box moves by 64 - 70 - 1 = -7, so its
      // new minY is 63.
      this.boundingBox.move(0, this.heightPosition - this.boundingBox.minY + yOffset, 0);
      return true;
   }

   protected int getXWithOffset(int x, int z) {
      return this.getXWithOrientation(x, z);
   }

   protected int getYWithOffset(int y) {
      return this.getYWithOrientation(y);
   }

   protected int getZWithOffset(int x, int z) {
      return this.getZWithOrientation(x, z);
   }

   protected void fillWithBlocks(GeneratorLevel level, MutableBoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState boundary, BlockState inside, boolean alwaysReplace) {
      this.fillOutline(level, box, minX, minY, minZ, maxX, maxY, maxZ, boundary, inside, alwaysReplace);
   }
}
