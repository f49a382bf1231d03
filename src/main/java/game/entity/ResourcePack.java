package game.entity;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Readable pack with a name and metadata; open and getInputStream both delegate to openStream, so
 * implementations supply that one stream method.
 */
public interface ResourcePack extends Closeable {
   ResourceLocation getMetadata();

   String getName();

   InputStream openStream();

   default InputStream open() {
      return this.openStream();
   }

   default InputStream getInputStream() {
      return this.openStream();
   }

   <T> T readMetadata(TypedJsonReader<T> reader);
}
