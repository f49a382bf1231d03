/*
 * Stores and loads chunk NBT through an IoWorker tied to a file, and upgrades chunk tags saved at
 * older data versions. Upgrading runs the data fixer in two steps. Tags older than version 1493
 * are first fixed up to 1493 and, if flagged with legacy structure data, passed through a
 * LegacyStructureHandler created on first need. Every tag is then fixed to the current version.
 */
package game.entity;

import com.mojang.datafixers.DataFixer;

import java.io.File;
import java.io.IOException;
import java.util.function.Supplier;

public class ChunkStorage implements AutoCloseable {
   protected final DataFixer dataFixer;
   private LegacyStructureHandler legacyStructureHandler;
   private final IoWorker worker;

   public void join() {
      this.worker.getFuture().join();
   }

   public void write(ChunkPos chunkPos, CompoundTag compoundTag) {
      this.worker.store(chunkPos, compoundTag);
      if (this.legacyStructureHandler != null) {
         this.legacyStructureHandler.removeIndex(chunkPos.toLong());
      }

   }

   public ChunkStorage(File file, DataFixer dataFixer, boolean bl) {
      this.dataFixer = dataFixer;
      this.worker = new IoWorker(file, bl, "chunk");
   }

   @Override
   public void close() throws IOException {
      this.worker.close();
   }

   public CompoundTag read(ChunkPos chunkPos) throws IOException {
      return this.worker.load(chunkPos);
   }

   public static int getDataVersion(CompoundTag compoundTag) {
      // A tag without a DataVersion entry of the checked kind gives -1, which counts as older than
      // 1493.
      return compoundTag.contains("DataVersion", 99) ? compoundTag.getInt("DataVersion") : -1;
   }

   public CompoundTag upgradeChunk(ResourceKey<WorldBase> resourceKey, Supplier<SavedDataStorage> supplier, CompoundTag compoundTag) {
      int i = getDataVersion(compoundTag);
      int j = 1493;
      if (i < 1493) {
         compoundTag = PaletteCodec.update(this.dataFixer, DataFixTypes.CHUNK, compoundTag, i, 1493);
         if (compoundTag.getCompound("Level").getBoolean("hasLegacyStructureData")) {
            if (this.legacyStructureHandler == null) {
               this.legacyStructureHandler = LegacyStructureHandler.create(resourceKey, supplier.get());
            }

            compoundTag = this.legacyStructureHandler.update(compoundTag);
         }
      }

      compoundTag = PaletteCodec.updateToVersion(this.dataFixer, DataFixTypes.CHUNK, compoundTag, Math.max(1493, i));
      // The stored version is only ever raised, so a tag newer than this game keeps its own
      // number.
      if (i < SharedConstants.getGameVersion().getWorldVersion()) {
         compoundTag.putInt("DataVersion", SharedConstants.getGameVersion().getWorldVersion());
      }

      return compoundTag;
   }
}
