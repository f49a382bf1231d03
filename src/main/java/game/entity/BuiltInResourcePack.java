/*
 * Serves resources bundled on the class path as a resource pack. Every lookup builds the
 * class-path path from the resource type's folder, then the location's namespace, then its path.
 * The open methods turn a missing resource into FileNotFoundException, while the existence check
 * just returns false. Listing works only when the type's folder is a plain directory on disk,
 * which it hands to a DirectoryResourcePack. The namespace set is fixed at construction and
 * returned for every resource type, and close does nothing because no stream or handle is kept.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The resources that the program carries on its class path, for the namespaces it is given: a
 * resource lies at "folder/namespace/path" there, as in a pack's own file.
 */
public class BuiltInResourcePack implements ResourcePack2 {
   private static final Logger LOGGER = LogManager.getLogger();
   private final Set<String> namespaces;

   public BuiltInResourcePack(String... namespaces) {
      // ImmutableSet.copyOf drops duplicate namespaces and rejects null elements, and later
      // changes to the caller's array do not reach the set.
      this.namespaces = ImmutableSet.copyOf(namespaces);
   }

   private static String getFullPath(ResourceType type, ResourceLocation location) {
      // For example, folder "assets" with namespace "game" and path "textures/a.png" gives
      // "assets/game/textures/a.png", with no leading slash; callers add that.
      return type.getFolder() + "/" + location.getNamespace() + "/" + location.getPath();
   }

   /** The resource's stream, or null when the class path holds none. */
   protected InputStream openPrimaryStream(ResourceType type, ResourceLocation location) {
      // The leading slash makes getResourceAsStream resolve from the class-path root rather than
      // from this class's package.
      return BuiltInResourcePack.class.getResourceAsStream("/" + getFullPath(type, location));
   }

   /** The stream of the file at the root, or null when the class path holds none. */
   protected InputStream openRootStream(String path) {
      return BuiltInResourcePack.class.getResourceAsStream("/" + path);
   }

   public boolean resourceExists(ResourceType type, ResourceLocation location) {
      // Only the URL is looked up, so no stream is opened; the path is the same one
      // openPrimaryStream reads.
      return BuiltInResourcePack.class.getResource("/" + getFullPath(type, location)) != null;
   }

   /**
    * The resources under the path of the namespace, listed as a DirectoryResourcePack lists its
    * root; only resources in a folder of the class path are listed. The collection may be added to.
    */
   public Collection<ResourceLocation> getAllResources(ResourceType type, String namespace, String path, int maxDepth, Predicate<String> filter) {
      URL folder = BuiltInResourcePack.class.getResource("/" + type.getFolder());
      // A folder reached through any protocol other than "file", such as one inside a jar, lists
      // as empty instead of failing.
      if (folder == null || !"file".equals(folder.getProtocol())) {
         return new ArrayList<>();
      }

      try {
         // The listing is copied into a fresh ArrayList, so the caller may add to it without
         // touching the directory pack's own collection.
         return new ArrayList<>(new DirectoryResourcePack(new File(folder.toURI())).getResources(path, namespace, maxDepth, filter));
      } catch (URISyntaxException exception) {
         // A URL that cannot become a URI is logged and treated as an empty listing, so the caller
         // never sees the exception.
         LOGGER.warn("Unable to list {} of {}", path, namespace, exception);
         return new ArrayList<>();
      }
   }

   @Override
   public InputStream openRootResource(String fileName) throws IOException {
      InputStream stream = this.openRootStream(fileName);
      if (stream == null) {
         throw new FileNotFoundException(fileName);
      }
      return stream;
   }

   @Override
   public InputStream openResource(ResourceType type, ResourceLocation location) throws IOException {
      InputStream stream = this.openPrimaryStream(type, location);
      if (stream == null) {
         throw new FileNotFoundException(location.toString());
      }
      return stream;
   }

   @Override
   public boolean hasResource(ResourceType type, ResourceLocation location) {
      return this.resourceExists(type, location);
   }

   @Override
   public Collection<ResourceLocation> findResources(ResourceType type, String namespace, String path, int depth, Predicate<String> filter) {
      return this.getAllResources(type, namespace, path, depth, filter);
   }

   @Override
   public Set<String> getNamespaces(ResourceType type) {
      return this.namespaces;
   }

   /** The reader's section of the metadata at the root, or null when it has none. */
   @Override
   public <T> T readMetadata(TypedJsonReader<T> reader) throws IOException {
      // A missing pack.mcmeta surfaces as FileNotFoundException from openRootResource, before
      // readSection or the reader runs.
      return AbstractResourcePack.readSection(this.openRootResource("pack.mcmeta"), reader);
   }

   @Override
   public String getName() {
      return "builtin";
   }

   @Override
   public void close() {
   }
}
