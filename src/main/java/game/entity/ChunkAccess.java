package game.entity;

import it.unimi.dsi.fastutil.shorts.ShortArrayList;
import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;

import game.entity.Heightmap.Types;

/**
 * Gives access to the block contents and the state of a chunk.
 */
public interface ChunkAccess extends BlockCollisionView, ChunkExtraStore{
   Materials getStatusSection();

   /**
    * Returns the sections of this chunk.
    * 
    * @return the sections
    */
   LevelChunkSection[] getSections();
   
   /**
    * Returns the heightmap of this chunk that matches the {@code type} argument.
    * 
    * @param type the type of heightmap
    * @return the heightmap
    */
   Heightmap getHeightmap(Types type);

   /**
    * Returns the block entity data at the position {@code pos} of this chunk.
    * 
    * @param pos the block position
    * 
    * @return the block entity data
    */
   CompoundTag getBlockEntity(BlockPos pos);

   default CompoundTag getBlockEntityNbt2(BlockPos pos) {
      return this.getBlockEntity(pos);
   }

   /**
    * Sets the inhabited time.
    * 
    * @param inhabitedTime the time
    * 
    * @see #getInhabitedTime
    */
   void setInhabitedTime(long inhabitedTime);

   ChunkStatus getChunkStatus();

   /**
    * Adds a block to the post-processing list at {@code localChunkPos}, creating
    * the list if it does not exist yet.
    * 
    * @param localPos      position of the block in a section in the chunk
    * @param localChunkPos index of the post-processing list
    */
   default void addPostProcessing(short localPos, int localChunkPos) {
      // The list at localChunkPos is created on first use and reused after that; localChunkPos
      // must be a valid index into getPostProcessingLists().
      getOrCreatePostProcessingList(this.getPostProcessingLists(), localChunkPos).add(localPos);
   }

   BlockStateImpl setBlockState(BlockPos bp, BlockStateImpl bs, boolean lockClient);

   default void markForPostProcessing(BlockPos pos) {
      // By default this only logs a warning and marks nothing; implementations that support
      // post-processing override it.
      LogManager.getLogger().warn("Trying to mark a block for PostProcessing @ {}, but this operation is not supported.", pos);
   }

   TickList<Widget> getTickList();
   
   /**
    * Sets the time tag indicating the latest save.
    * 
    * @param lastSaveTime the time when this chunk was saved
    */
   void setLastSaveTime(long lastSaveTime);

   Set<BlockPos> getLightPositions();

   boolean isLightCorrect();

   long getInhabitedTime();

   // Lazily creates the list at the given index.
   static ShortList getOrCreatePostProcessingList(ShortList[] lists, int index) {
      // The array is filled in place, so later calls with the same index get the same list. An
      // index outside the array throws.
      if (lists[index] == null) {
         lists[index] = new ShortArrayList();
      }

      return lists[index];
   }

   void setHeightmapData(Types type, long[] heightmapData);

   /**
    * Returns the mapping of the structure feature types and the structure
    * starts at those types in this chunk.
    * 
    * @return a map of the structure feature types and the structure starts at those
    * types in this chunk
    */
   Map<StructureFeature<?>, PieceStart<?>> getStructureStarts();

   TickList<Block> getHeightmaps();

   default TickList<Block> getBlockTicks() {
      return this.getHeightmaps();
   }

   boolean isUnsaved();

   ChunkPos getChunkPos();

   void setDirty(boolean dirty);

   void removeBlockEntity(BlockPos pos);

   void setLightCorrect(boolean lightCorrect0);

   void setStructureStarts(Map<StructureFeature<?>, PieceStart<?>> structureStarts);

   void setBlockEntityData(BlockPos bp, BlockEntity be);

   default void addBlockEntity(BlockPos pos, BlockEntity blockEntity) {
      this.setBlockEntityData(pos, blockEntity);
   }

   default void setBlockEntity(CompoundTag bl) {
      // By default the tag is dropped and only a warning is logged.
      LogManager.getLogger().warn("Trying to set a BlockEntity, but this operation is not supported.");
   }

   BiomeContainer getBiomes();

   CompoundTag getBlockEntityNbt(BlockPos bp);

   /**
    * Scans from the highest section down and returns the first non-empty one, or null when every
    * section is empty.
    */
   default LevelChunkSection getTopSection() {
      LevelChunkSection[] vs = this.getSections();

      for(int i = vs.length - 1; i >= 0; --i) {
         LevelChunkSection v = vs[i];
         if (!LevelChunkSection.isEmptySection(v)) {
            return v;
         }
      }

      return null;
   }

   ShortList[] getPostProcessingLists();

   default int getTopBlockY() {
      LevelChunkSection v = this.getTopSection();
      // An all-empty chunk gives 0, the same value as a chunk whose top non-empty section starts
      // at y 0.
      return v == null ? 0 : v.getYBase();
   }

   int getHeightmapY(Types type, int x, int z);

   // Checks whether all sections between the two y levels (clamped to 0..255) are empty.
   default boolean isSectionRangeEmpty(int y1, int y2) {
      // If y1 ends up above y2, the loop does not run and the range counts as empty.
      if (y1 < 0) {
         y1 = 0;
      }

      if (y2 >= 256) {
         y2 = 255;
      }

      for(int y3 = y1; y3 <= y2; y3 += 16) {
         // y3 >> 4 is the section index, so y 40 falls in section 2.
         if (!LevelChunkSection.isEmptySection(this.getSections()[y3 >> 4])) {
            return false;
         }
      }

      return true;
   }

   void setChunkData(Entity entity);

   Stream<BlockPos> getBlockPositionStream();

   Collection<Entry<Types, Heightmap>> getHeightmapEntries();
}
