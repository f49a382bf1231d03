/*
 * Wraps a level and a fixed position and fetches the block state and block entity only when first
 * asked, caching them for later calls. The static of turns a state predicate into a predicate over
 * these contexts, so a position is read only when it is tested.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * One position in a level, whose block state and block entity are read on first use and kept.
 * Unless told to load chunks, it reads nothing from a chunk that is not loaded.
 */
public class ItemStackContext {
   private final WorldView level;
   private final BlockPos pos;
   private final boolean loadChunks;
   private BlockStateImpl state;
   private BlockEntity entity;
   private boolean cachedEntity;

   public ItemStackContext(WorldView level, BlockPos pos, boolean loadChunks) {
      this.level = level;
      this.pos = pos.toImmutable();
      this.loadChunks = loadChunks;
   }

   /**
    * The block state there, or null when its chunk is not loaded and loading was not asked for.
    */
   public BlockStateImpl getLevel() {
      // A null state is not kept, so a call that found the chunk unloaded tries again on the next
      // call.
      if (this.state == null && (this.loadChunks || this.level.hasChunkAt(this.pos))) {
         this.state = this.level.getBlockState(this.pos);
      }

      return this.state;
   }

   public BlockStateImpl getState() {
      return this.getLevel();
   }

   public BlockStateImpl getBlockState() {
      return this.getLevel();
   }

   public BlockEntity getBlockEntity() {
      return this.getBlockEntityData();
   }

   public BlockEntity getBlockEntityData() {
      // cachedEntity records that the lookup has run, so a position with no block entity is
      // queried only once. Unlike the state lookup, this one does not check loadChunks.
      if (this.entity == null && !this.cachedEntity) {
         this.entity = this.level.getTileEntity(this.pos);
         this.cachedEntity = true;
      }

      return this.entity;
   }

   public BlockPos getPos() {
      return this.pos;
   }

   /**
    * Tests the block state at a position with a state predicate.
    */
   public static Predicate<ItemStackContext> of(Predicate<BlockStateImpl> predicate) {
      return (context) -> {
         // A null context fails. The predicate itself may receive null when the chunk is not
         // loaded and loading was not asked for.
         return context != null && predicate.test(context.getLevel());
      };
   }
}
