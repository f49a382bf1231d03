/*
 * Serves a resource pack's files straight from a folder on disk. A path is resolved against the
 * pack's source folder, checked with isFile, and opened as a stream. Namespaces and resource
 * listings are built from the folder under each resource type. Listing is passed to a
 * DirectoryResourcePack rooted at that type folder, so both classes read the same layout.
 */
package game.entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * A pack kept in a folder, laid out as a ZipResourcePack's archive is: a resource lies at
 * "folder/namespace/path" under it.
 */
public class FolderResourcePack extends AbstractResourcePack {
   public FolderResourcePack(File folder) {
      super(folder);
   }

   @Override
   protected InputStream getResourceStream(String path) throws IOException {
      File file = new File(this.sourceFile, path);
      // Missing paths and directories both end here with ResourceFileNotFoundException, so a
      // caller never gets a stream for a folder.
      if (!file.isFile()) {
         throw new ResourceFileNotFoundException(this.sourceFile, path);
      }
      // Each stream returned here is the caller's to close; the pack keeps no reference to it.
      return new FileInputStream(file);
   }

   @Override
   protected boolean hasResource(String path) {
      return new File(this.sourceFile, path).isFile();
   }

   /** The folders under the type's folder; as in an archive, a name not all lowercase is logged and skipped. */
   @Override
   public Set<String> getNamespaces(ResourceType type) {
      Set<String> namespaces = new HashSet<>();
      // listFiles returns null when the type folder is missing or unreadable; the loop below
      // treats that as an empty array, so the result is just an empty set.
      File[] folders = new File(this.sourceFile, type.getFolder()).listFiles(File::isDirectory);
      for (File folder : folders == null ? new File[0] : folders) {
         String namespace = folder.getName();
         if (namespace.equals(namespace.toLowerCase(Locale.ROOT))) {
            namespaces.add(namespace);
         } else {
            this.logNonLowercaseNamespace(namespace);
         }
      }
      return namespaces;
   }

   /** Listed as a DirectoryResourcePack lists its root, the type's folder. */
   @Override
   public Collection<ResourceLocation> findResources(ResourceType type, String namespace, String path, int depth, Predicate<String> filter) {
      // A new DirectoryResourcePack is built on every call. Note that it takes path before
      // namespace, the reverse of this method's parameters.
      return new DirectoryResourcePack(new File(this.sourceFile, type.getFolder())).getResources(path, namespace, depth, filter);
   }

   /**
    * There is nothing to release, because every opened stream was already handed to its caller.
    */
   @Override
   public void close() {
   }
}
