package game.entity;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A pack kept in one file or folder: a resource lies at "folder/namespace/path" inside it, and the
 * pack's metadata is the JSON file "pack.mcmeta" at its root, one section for each kind.
 */
public abstract class AbstractResourcePack implements ResourcePack2 {
   private static final Logger LOGGER = LogManager.getLogger();
   protected final File sourceFile;

   public AbstractResourcePack(File sourceFile) {
      this.sourceFile = sourceFile;
   }

   private static String getFullPath(ResourceType type, ResourceLocation location) {
      return String.format("%s/%s/%s", type.getFolder(), location.getNamespace(), location.getPath());
   }

   protected abstract InputStream getResourceStream(String path) throws IOException;

   protected abstract boolean hasResource(String path);

   protected void logNonLowercaseNamespace(String namespace) {
      LOGGER.warn("ResourcePack: ignored non-lowercase namespace: {} in {}", namespace, this.sourceFile);
   }

   @Override
   public InputStream openRootResource(String fileName) throws IOException {
      return this.getResourceStream(fileName);
   }

   @Override
   public InputStream openResource(ResourceType type, ResourceLocation location) throws IOException {
      return this.getResourceStream(getFullPath(type, location));
   }

   @Override
   public boolean hasResource(ResourceType type, ResourceLocation location) {
      return this.hasResource(getFullPath(type, location));
   }

   /** The reader's section of the metadata, or null when the metadata has none. */
   @Override
   public <T> T readMetadata(TypedJsonReader<T> reader) throws IOException {
      JsonObject metadata;
      try (InputStream stream = this.getResourceStream("pack.mcmeta");
           BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
         metadata = GsonHelper.parse(bufferedReader);
      }

      String section = reader.getType();
      return metadata.has(section) ? reader.parse(GsonHelper.getObject(metadata, section)) : null;
   }

   @Override
   public String getName() {
      return this.sourceFile.getName();
   }
}
