/*
 * Gives read access to blocks, fluids and block entities across a rectangle of chunks taken once
 * from the world's chunk source when the region is built. Every lookup turns block coordinates
 * into chunk coordinates and goes through getChunkAt. For chunks outside the rectangle, or ones
 * the source returned as null, getChunkAt creates a new FluidBlock. Entity collision queries yield
 * no shapes, and block collision queries go to iterateCollisions.
 */
package game.entity;

import java.util.function.Predicate;
import java.util.stream.Stream;

public class ChunkRegion implements BlockCollisionView, EntityCollisionView {
   protected final int minChunkZ;
   /**
    * Indexed [chunkX - minChunkX][chunkZ - minChunkZ]; an entry is null wherever the chunk source
    * returned null.
    */
   protected final ChunkAccess[][] chunks;
   protected final int minChunkX;
   protected final WorldBase world;
   protected boolean valid;

   @Override
   public BlockEntity getTileEntity(BlockPos pos) {
      return this.getChunk(pos).getTileEntity(pos);
   }

   private ChunkAccess getChunk(BlockPos pos) {
      // The shift by 4 rounds toward negative infinity, so block x = -1 maps to chunk -1 and x =
      // 17 maps to chunk 1.
      return this.getChunkAt(pos.getX() >> 4, pos.getZ() >> 4);
   }

   @Override
   public Stream<VoxelShape> getCollisionShapes(Entity entity, AxisAlignedBox box, Predicate<Entity> predicate) {
      return this.iterateCollisions(entity, box);
   }

   @Override
   public FluidState getFluidState(BlockPos pos) {
      if (WorldBase.isOutsideBuildHeight(pos)) {
         return Fluids.EMPTY.defaultFluidState();
      } else {
         ChunkAccess chunk = this.getChunk(pos);
         return chunk.getFluidState(pos);
      }
   }

   private ChunkAccess getChunkAt(int chunkX, int chunkZ) {
      int offsetX = chunkX - this.minChunkX;
      int offsetZ = chunkZ - this.minChunkZ;
      // Example: with minChunkX 2 and three columns, chunkX 5 gives offsetX 3, which fails the
      // bound, so a new FluidBlock for that position is returned instead of an array entry.
      if (offsetX >= 0 && offsetX < this.chunks.length && offsetZ >= 0 && offsetZ < this.chunks[offsetX].length) {
         ChunkAccess chunk = this.chunks[offsetX][offsetZ];
         return chunk != null ? chunk : new FluidBlock(this.world, new ChunkPos(chunkX, chunkZ));
      } else {
         return new FluidBlock(this.world, new ChunkPos(chunkX, chunkZ));
      }
   }

   @Override
   public Stream<VoxelShape> collisionShapesIn(Entity entity, AxisAlignedBox box, Predicate<Entity> predicate) {
      return Stream.empty();
   }

   @Override
   public BlockCollisionView getChunkView(int chunkX, int chunkZ) {
      return this.getChunkAt(chunkX, chunkZ);
   }

   @Override
   public WorldBorder getWorldBorder() {
      return this.world.getWorldBorder();
   }

   @Override
   public BlockStateImpl getBlockState(BlockPos pos) {
      if (WorldBase.isOutsideBuildHeight(pos)) {
         return Blocks2.AIR.getDefaultState();
      } else {
         ChunkAccess chunk = this.getChunk(pos);
         return chunk.getBlockState(pos);
      }
   }

   public ChunkRegion(WorldBase world, BlockPos from, BlockPos to) {
      this.world = world;
      this.minChunkX = from.getX() >> 4;
      this.minChunkZ = from.getZ() >> 4;
      int maxChunkX = to.getX() >> 4;
      int maxChunkZ = to.getZ() >> 4;
      // Both corners are included: from x 0 and to x 40 give chunks 0 to 2, three columns. A to
      // corner in a lower chunk than from gives a negative size, and the allocation throws.
      this.chunks = new ChunkAccess[maxChunkX - this.minChunkX + 1][maxChunkZ - this.minChunkZ + 1];
      ChunkSource chunkSource = world.getChunkSource3();

      this.valid = true;

      for(int chunkX = this.minChunkX; chunkX <= maxChunkX; ++chunkX) {
         for(int chunkZ = this.minChunkZ; chunkZ <= maxChunkZ; ++chunkZ) {
            this.chunks[chunkX - this.minChunkX][chunkZ - this.minChunkZ] = chunkSource.getChunk(chunkX, chunkZ);
         }
      }

      // valid stays true only if every non-null chunk reports its sections between from's and to's
      // Y as empty. The first chunk that reports otherwise clears valid and ends the constructor.
      for(int x = from.getX() >> 4; x <= to.getX() >> 4; ++x) {
         for(int z = from.getZ() >> 4; z <= to.getZ() >> 4; ++z) {
            ChunkAccess chunk = this.chunks[x - this.minChunkX][z - this.minChunkZ];
            if (chunk != null && !chunk.isSectionRangeEmpty(from.getY(), to.getY())) {
               this.valid = false;
               return;
            }
         }
      }

   }
}
