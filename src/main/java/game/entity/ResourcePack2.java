/*
 * Contract for a resource pack source: it opens root files and typed resources, lists namespaces
 * and matching resources, and reads metadata. close is declared without a checked exception, so
 * callers can use try-with-resources without catching Exception.
 */
package game.entity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;

public interface ResourcePack2 extends AutoCloseable {
   InputStream openRootResource(String fileName) throws IOException;

   Set<String> getNamespaces(ResourceType type);

   @Override
   void close();

   String getName();

   <T> T readMetadata(TypedJsonReader<T> reader) throws IOException;

   InputStream openResource(ResourceType type, ResourceLocation location) throws IOException;

   boolean hasResource(ResourceType type, ResourceLocation location);

   Collection<ResourceLocation> findResources(ResourceType type, String namespace, String path, int depth, Predicate<String> filter);
}
