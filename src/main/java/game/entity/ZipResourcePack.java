/*
 * Resource pack backed by a zip archive that is opened on first access and kept open until close,
 * or until finalize calls close. Every lookup goes through getZipFile. Listing and existence
 * checks turn a failure to open into an empty result or false, while getResourceStream passes the
 * IOException on and throws ResourceFileNotFoundException for a missing entry.
 */
package game.entity;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class ZipResourcePack extends AbstractResourcePack {
   /**
    * Splits on '/', drops empty segments and stops at three parts, so "a/b/c/d" gives ["a", "b",
    * "c/d"]; only the second part, the namespace, is used.
    */
   public static final Splitter PATH_SPLITTER = Splitter.on('/').omitEmptyStrings().limit(3);
   private ZipFile zipFile;

   @Override
   protected InputStream getResourceStream(String path) throws IOException {
      ZipFile file = this.getZipFile();
      ZipEntry entry = file.getEntry(path);
      if (entry == null) {
         throw new ResourceFileNotFoundException(this.sourceFile, path);
      } else {
         return file.getInputStream(entry);
      }
   }

   @Override
   public Collection<ResourceLocation> findResources(ResourceType type, String namespace, String path, int depth, Predicate<String> filter) {
      ZipFile file;
      try {
         file = this.getZipFile();
      } catch (IOException e) {
         return Collections.emptySet();
      }

      Enumeration entries = file.entries();
      List result = Lists.newArrayList();
      String namespacePrefix = type.getFolder() + "/" + namespace + "/";
      // With a folder "f", namespace "ns" and path "p", entries must start with "f/ns/p/", and the
      // location path is what follows "f/ns/".
      String pathPrefix = namespacePrefix + path + "/";

      while(entries.hasMoreElements()) {
         ZipEntry entry = (ZipEntry)entries.nextElement();
         if (!entry.isDirectory()) {
            String name = entry.getName();
            // .mcmeta sidecar files are never listed as resources.
            if (!name.endsWith(".mcmeta") && name.startsWith(pathPrefix)) {
               String relativePath = name.substring(namespacePrefix.length());
               String[] parts = relativePath.split("/");
               // The relative path must have at least depth + 1 segments. "p/x/y.png" has three,
               // so it passes for depth up to 2, and the filter only sees the last segment,
               // "y.png".
               if (parts.length >= depth + 1 && filter.test(parts[parts.length - 1])) {
                  result.add(new ResourceLocation(namespace, relativePath));
               }
            }
         }
      }

      return result;
   }

   private ZipFile getZipFile() throws IOException {
      // Opened once and reused. After close sets the field to null, the next access opens the
      // archive again.
      if (this.zipFile == null) {
         this.zipFile = new ZipFile(this.sourceFile);
      }

      return this.zipFile;
   }

   public ZipResourcePack(File file) {
      super(file);
   }

   @Override
   protected void finalize() throws Throwable {
      this.close();
      super.finalize();
   }

   @Override
   public void close() {
      // Safe to call more than once; clearing the field lets later access reopen the archive.
      if (this.zipFile != null) {
         IOUtils.closeQuietly(this.zipFile);
         this.zipFile = null;
      }

   }

   @Override
   public boolean hasResource(String path) {
      try {
         // Checks a raw entry path and answers false if the archive can't be opened.
         return this.getZipFile().getEntry(path) != null;
      } catch (IOException e) {
         return false;
      }
   }

   @Override
   public Set<String> getNamespaces(ResourceType type) {
      ZipFile file;
      try {
         file = this.getZipFile();
      } catch (IOException e) {
         return Collections.emptySet();
      }

      Enumeration entries = file.entries();
      Set namespaces = Sets.newHashSet();

      while(entries.hasMoreElements()) {
         String name = ((ZipEntry)entries.nextElement()).getName();
         if (name.startsWith(type.getFolder() + "/")) {
            List parts = Lists.newArrayList(PATH_SPLITTER.split(name));
            // An entry such as "f/" splits into one part and has no namespace, so it is skipped.
            if (parts.size() > 1) {
               String namespace = (String)parts.get(1);
               // Only all-lowercase namespaces are kept; others are passed to
               // logNonLowercaseNamespace and left out of the result.
               if (namespace.equals(namespace.toLowerCase(Locale.ROOT))) {
                  namespaces.add(namespace);
               } else {
                  this.logNonLowercaseNamespace(namespace);
               }
            }
         }
      }

      return namespaces;
   }
}
