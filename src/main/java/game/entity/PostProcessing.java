/*
 * Buffers packed block positions in up to 16 short lists, one per vertical section, created on
 * demand, and later replays them into another TickList. Positions are packed to shorts on
 * insertion and unpacked on flush using the list index and the stored ChunkPos. The filter is
 * stored but not consulted by the methods shown.
 */
package game.entity;

import it.unimi.dsi.fastutil.shorts.ShortList;
import it.unimi.dsi.fastutil.shorts.ShortListIterator;

import java.util.function.Function;
import java.util.function.Predicate;

public class PostProcessing<T> implements TickList<T> {
   protected final Predicate<T> filter;
   private final ShortList[] pendingPositions = new ShortList[16];
   private final ChunkPos dimension;

   public PostProcessing(Predicate<T> filter, ChunkPos dimension) {
      this(filter, dimension, new NbtList());
   }

   public NbtList getPendingPositions() {
      return PostProcessingUtil.toNbtList(this.pendingPositions);
   }

   @Override
   public boolean contains(BlockPos pos, T type) {
      return false;
   }

   @Override
   public boolean remove(BlockPos pos, T type) {
      return false;
   }

   public PostProcessing(Predicate<T> filter, ChunkPos dimension, NbtList pendingPositions) {
      this.filter = filter;
      this.dimension = dimension;

      for(int i = 0; i < pendingPositions.size(); ++i) {
         // Outer NBT entry i is the list for section i, and its shorts are copied in as
         // already-packed positions.
         NbtList listtag = pendingPositions.getList(i);

         for(int j = 0; j < listtag.size(); ++j) {
            ChunkAccess.getOrCreatePostProcessingList(this.pendingPositions, i).add(listtag.getShort(j));
         }
      }
   }

   public void flushTo(TickList<T> tickList, Function<BlockPos, T> function) {
      for(int i = 0; i < this.pendingPositions.length; ++i) {
         if (this.pendingPositions[i] != null) {
            ShortListIterator shortlistiterator = this.pendingPositions[i].iterator();

            while(shortlistiterator.hasNext()) {
               Short oshort = shortlistiterator.next();
               BlockPos blockpos = LevelChunk.unpackPosition(oshort, i, this.dimension);
               // Every replayed entry gets 0 as its third insert argument, and its value comes
               // from the supplied function for that position.
               tickList.insert(blockpos, function.apply(blockpos), 0);
            }

            // Each list is cleared after replay, so a second flushTo inserts nothing.
            this.pendingPositions[i].clear();
         }
      }

   }

   @Override
   public void insertWithPriority(BlockPos pos, T type, int priority, ChunkProcessingContext context) {
      // The section index is pos.getY() >> 4, so y 37 goes to list 2. The type, priority and
      // context arguments are ignored.
      ChunkAccess
              .getOrCreatePostProcessingList(this.pendingPositions, pos.getY() >> 4)
              .add(LevelChunk.packPosition(pos));
   }
}
