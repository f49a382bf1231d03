/*
 * A resource pack that layers files from a RealmsResourcePack over the built-in pack. Client
 * resource lookups and root file lookups try the layered pack's file first. They fall back to the
 * base pack when that file is null, does not exist or cannot be opened. Resource listing merges
 * the results of both sources.
 */
package game.entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Collection;
import java.util.function.Predicate;

public class ResourceFallbackPack extends BuiltInResourcePack {
   private final RealmsResourcePack resourcePack;

   @Override
   protected InputStream openPrimaryStream(ResourceType type, ResourceLocation location) {
      if (type == ResourceType.CLIENT_RESOURCES) {
         File file1 = this.resourcePack.getFile(location);
         if (file1 != null && file1.exists()) {
            // If the file cannot be opened after the exists check, the exception is dropped and
            // the base pack answers instead.
            try {
               return new FileInputStream(file1);
            } catch (FileNotFoundException filenotfoundexception) {
            }
         }
      }

      return super.openPrimaryStream(type, location);
   }

   @Override
   protected InputStream openRootStream(String path) {
      File file1 = this.resourcePack.getRootFile(path);
      if (file1 != null && file1.exists()) {
         try {
            return new FileInputStream(file1);
         } catch (FileNotFoundException filenotfoundexception) {
         }
      }

      return super.openRootStream(path);
   }

   @Override
   public boolean resourceExists(ResourceType type, ResourceLocation location) {
      // Non-client resource types skip the layered pack and go straight to the base pack.
      if (type == ResourceType.CLIENT_RESOURCES) {
         File file1 = this.resourcePack.getFile(location);
         if (file1 != null && file1.exists()) {
            return true;
         }
      }

      return super.resourceExists(type, location);
   }

   public ResourceFallbackPack(RealmsResourcePack resourcePack) {
      super("minecraft", "realms");
      this.resourcePack = resourcePack;
   }

   @Override
   public Collection<ResourceLocation> getAllResources(ResourceType type, String namespace, String path, int maxDepth, Predicate<String> filter) {
      Collection<ResourceLocation> collection = super.getAllResources(type, namespace, path, maxDepth, filter);
      // Adds into the collection the base pack returned, so that collection must be mutable; a
      // location found in both sources appears twice if it allows duplicates.
      collection.addAll(this.resourcePack.findResources(path, namespace, maxDepth, filter));
      return collection;
   }
}
