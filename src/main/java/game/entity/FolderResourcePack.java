package game.entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
      if (!file.isFile()) {
         throw new ResourceFileNotFoundException(this.sourceFile, path);
      }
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

   /** As a DirectoryResourcePack lists its resources: up to depth folders down, named from the namespace folder. */
   @Override
   public Collection<ResourceLocation> findResources(ResourceType type, String namespace, String path, int depth, Predicate<String> filter) {
      Path namespaceRoot = this.sourceFile.toPath().resolve(type.getFolder()).resolve(namespace);
      try (Stream<Path> stream = Files.walk(namespaceRoot.resolve(path), depth, new FileVisitOption[0])) {
         return stream.filter(Files::isRegularFile).filter((file) -> !file.toString().endsWith(".mcmeta")).filter((file) -> filter.test(file.getFileName().toString())).map((file) -> new ResourceLocation(namespace, namespaceRoot.relativize(file).toString().replace('\\', '/'))).collect(Collectors.toList());
      } catch (IOException e) {
         return Collections.emptyList();
      }
   }

   @Override
   public void close() {
   }
}
