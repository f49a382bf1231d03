/*
 * Handles legacy per-dimension structure data for chunk tags: create ignores its dimension and
 * storage, update hands back the very tag it was given, and removeIndex does nothing.
 */
package game.entity;

/**
 * Stand-in for the step that moves the structure data that old saves kept beside their chunks
 * into the chunks. The game's server is not rebuilt here and loads no such save: a chunk's tag
 * passes through unchanged and no chunk is indexed.
 */
public class LegacyStructureHandler {
   private LegacyStructureHandler() {
   }

   public static LegacyStructureHandler create(ResourceKey<WorldBase> dimension, SavedDataStorage storage) {
      return new LegacyStructureHandler();
   }

   public CompoundTag update(CompoundTag tag) {
      return tag;
   }

   /** Nothing is indexed, so there is nothing to remove. */
   public void removeIndex(long chunkPos) {
   }
}
