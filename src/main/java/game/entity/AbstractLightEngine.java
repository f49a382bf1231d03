/*
 * Propagates levels across packed section positions, with Long.MAX_VALUE as a sentinel source.
 * addSource schedules an update from that sentinel, and computeLevel turns a step from it into
 * getSourceLevel of the target and any other step into level + 1. getPropagationLimit recomputes a
 * position from its neighbors in the same way.
 */
package game.entity;

public abstract class AbstractLightEngine extends LightPropagator {
   @Override
   protected void propagateToNeighbors(long pos, int level, boolean isDecreasing) {
      // Visits the 3x3x3 block around pos and skips pos itself, so updateLevel runs once for each
      // of the 26 neighbors.
      for(int i = -1; i <= 1; ++i) {
         for(int j = -1; j <= 1; ++j) {
            for(int k = -1; k <= 1; ++k) {
               long l = SectionPos.offsetPackedBy(pos, i, j, k);
               if (l != pos) {
                  this.updateLevel(pos, l, level, isDecreasing);
               }
            }
         }
      }

   }

   protected abstract int getSourceLevel(long pos);

   // Long.MAX_VALUE stands for the source position
   @Override
   protected int computeLevel(long sourcePos, long targetPos, int level) {
      return sourcePos == Long.MAX_VALUE ? this.getSourceLevel(targetPos) : level + 1;
   }

   @Override
   protected int getPropagationLimit(long pos, long excludedPos, int level) {
      int i = level;

      for(int j = -1; j <= 1; ++j) {
         for(int k = -1; k <= 1; ++k) {
            for(int l = -1; l <= 1; ++l) {
               long i1 = SectionPos.offsetPackedBy(pos, j, k, l);
               // The position itself is swapped for the sentinel, so its own source level joins
               // the minimum through computeLevel.
               if (i1 == pos) {
                  i1 = Long.MAX_VALUE;
               }

               if (i1 != excludedPos) {
                  int j1 = this.computeLevel(i1, pos, this.getLevel(i1));
                  if (i > j1) {
                     i = j1;
                  }

                  // Stops scanning once the minimum reaches 0. Example: neighbor levels 3 and 5
                  // with a source level of 4 give min(4, 6, 4) = 4.
                  if (i == 0) {
                     return i;
                  }
               }
            }
         }
      }

      return i;
   }

   public void addSource(long pos, int level, boolean isDecreasing) {
      this.scheduleUpdate(Long.MAX_VALUE, pos, level, isDecreasing);
   }

   protected AbstractLightEngine(int levelCount, int expectedLevelSize, int expectedTotalSize) {
      super(levelCount, expectedLevelSize, expectedTotalSize);
   }

   @Override
   protected boolean isSentinel(long pos) {
      return pos == Long.MAX_VALUE;
   }
}
