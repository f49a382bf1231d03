/*
 * Caches templates in a map keyed by name and reads each from disk, under the folder given at
 * construction, the first time it is asked for. getTemplate fills the cache and createTemplate
 * adds an empty template when none exists. saveTemplate writes only templates already in the
 * cache. invalidateTemplate drops an entry so that the next getTemplate reads the file again.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Keeps structure templates by name, loading each from and saving it to
 * {@code <folder>/<namespace>/structures/<path>.nbt} as compressed NBT.
 */
public class StructureManager {
   private final Map<ResourceLocation, StructureTemplate> templates = Maps.newHashMap();
   private final Path folder;

   public StructureManager(Path folder) {
      this.folder = folder;
   }

   /**
    * The template by that name, loaded on first use; null if there is none.
    */
   public StructureTemplate getTemplate(ResourceLocation id) {
      StructureTemplate template = this.templates.get(id);
      // A failed load is not cached, so a file added later is picked up on the next call.
      if (template == null) {
         template = this.load(id);
         if (template != null) {
            this.templates.put(id, template);
         }
      }
      return template;
   }

   /**
    * The template by that name, a new empty one if there is none.
    */
   public StructureTemplate createTemplate(ResourceLocation id) {
      StructureTemplate template = this.getTemplate(id);
      if (template == null) {
         // The new template is kept in the cache but is not written until saveTemplate is called.
         template = new StructureTemplate();
         this.templates.put(id, template);
      }
      return template;
   }

   /**
    * Writes the template by that name to its file; false if there is no such template or writing
    * fails.
    */
   public boolean saveTemplate(ResourceLocation id) {
      // Reads only the cache: a template that was never fetched or created is not saved, even if
      // its file exists.
      StructureTemplate template = this.templates.get(id);
      if (template == null) {
         return false;
      }
      Path path = this.pathFor(id);
      try {
         // Creates the namespace folder, the structures folder and any subfolders in the path
         // before the file is opened.
         Files.createDirectories(path.getParent());
         // Resources close in reverse order, so the data stream closes first and finishes the
         // compressed stream before the file stream closes.
         try (OutputStream out = Files.newOutputStream(path); DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
            NbtIo.write(template.save(new CompoundTag()), data);
         }
         return true;
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Drops the template kept under that name, so that the next use loads it again.
    */
   public void invalidateTemplate(ResourceLocation id) {
      this.templates.remove(id);
   }

   private StructureTemplate load(ResourceLocation id) {
      Path path = this.pathFor(id);
      // A missing file, or a folder at that path, yields null without opening anything.
      if (!Files.isRegularFile(path)) {
         return null;
      }
      try (InputStream in = Files.newInputStream(path)) {
         StructureTemplate template = new StructureTemplate();
         template.load(NbtIo.readCompressed(in));
         return template;
      } catch (IOException e) {
         // A read failure also yields null, which getTemplate does not cache.
         return null;
      }
   }

   private Path pathFor(ResourceLocation id) {
      // Example: namespace minecraft and path village/house give
      // <folder>/minecraft/structures/village/house.nbt.
      return this.folder.resolve(id.getNamespace()).resolve("structures").resolve(id.getPath() + ".nbt");
   }
}
