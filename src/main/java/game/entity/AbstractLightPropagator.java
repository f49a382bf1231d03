/*
 * Propagates integer levels across a grid of packed chunk positions, where each position touches
 * its eight neighbours. setLevelOf schedules an update whose source is the INVALID sentinel.
 * computeLevel answers for that source with getComputedLevel, and for a real neighbour adds one
 * per step. getPropagationLimit takes the lowest candidate over the neighbours and the sentinel,
 * and stops early at zero.
 */
package game.entity;

public abstract class AbstractLightPropagator extends LightPropagator {
   protected AbstractLightPropagator(int levelCount, int expectedUpdates, int expectedLevels) {
      super(levelCount, expectedUpdates, expectedLevels);
   }

   @Override
   protected boolean isSentinel(long id) {
      return id == ChunkPos.INVALID;
   }

   protected abstract int getComputedLevel(long pos);

   public void setLevelOf(long id, int value, boolean data) {
      this.scheduleUpdate(ChunkPos.INVALID, id, value, data);
   }

   @Override
   protected int computeLevel(long source, long target, int level) {
      return source == ChunkPos.INVALID ? this.getComputedLevel(target) : level + 1;
   }

   @Override
   protected int getPropagationLimit(long pos, long excluded, int level) {
      int i = level;
      ChunkPos chunkpos =  new ChunkPos(pos);
      int j = chunkpos.chunkX;
      int k = chunkpos.chunkZ;

      for(int l = -1; l <= 1; ++l) {
         for(int i1 = -1; i1 <= 1; ++i1) {
            long j1 = ChunkPos.pack(j + l, k + i1);
            // The position itself is swapped for the sentinel, so its own computed level is also a
            // candidate.
            if (j1 == pos) {
               j1 = ChunkPos.INVALID;
            }

            if (j1 != excluded) {
               int k1 = this.computeLevel(j1, pos, this.getLevel(j1));
               if (i > k1) {
                  i = k1;
               }

               if (i == 0) {
                  return i;
               }
            }
         }
      }

      return i;
   }

   @Override
   protected void propagateToNeighbors(long pos, int level, boolean decrease) {
      ChunkPos chunkpos = new ChunkPos(pos);
      int i = chunkpos.chunkX;
      int j = chunkpos.chunkZ;

      for(int k = -1; k <= 1; ++k) {
         for(int l = -1; l <= 1; ++l) {
            long i1 = ChunkPos.pack(i + k, j + l);
            // The centre is skipped, so only the eight surrounding positions get an update.
            if (i1 != pos) {
               this.updateLevel(pos, i1, level, decrease);
            }
         }
      }

   }
}
