/*
 * Builds registry keys as pairs of a registry location and an entry location, handing out one
 * shared instance per pair through a global cache. Root keys use the root registry as their
 * registry, and nested keys use another key's location as their registry.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;
import java.util.function.Function;

public class ResourceKey<T> {
   /**
    * Keys are interned strings and the map is wrapped for synchronized access, so one instance
    * exists for each pair even across threads.
    */
   private static final Map<String, ResourceKey<?>> KEY_CACHE = Collections.synchronizedMap(Maps.newIdentityHashMap());
   private final ResourceLocation location;
   private final ResourceLocation registry;

   public ResourceLocation getLocation() {
      return this.location;
   }

   public boolean isFor(ResourceKey<? extends Registry3<?>> key) {
      // Matches when this key's registry equals the given registry key's own location, the same
      // value createNested stores.
      return this.registry.equals(key.getLocation());
   }

   public static <T> ResourceKey<Registry3<T>> createRegistry(ResourceLocation location) {
      return getOrCreate(Registry3.ROOT_REGISTRY, location);
   }

   private static <T> ResourceKey<T> getOrCreate(ResourceLocation registry, ResourceLocation location) {
      // Interned so that the identity map finds equal keys
      String s = (registry + ":" + location).intern();
      return (ResourceKey<T>)KEY_CACHE.computeIfAbsent(s, (cacheKey) -> {
         return new ResourceKey<>(registry, location);
      });
   }

   /**
    * Each call of the returned function goes through the cache, so repeated locations give the
    * same instance.
    */
   public static <T> Function<ResourceLocation, ResourceKey<T>> nestedFactory(ResourceKey<? extends Registry3<T>> key) {
      return (location) -> {
         return createNested(key, location);
      };
   }

   @Override
   public String toString() {
      return "ResourceKey[" + this.registry + " / " + this.location + "]";
   }

   private ResourceKey(ResourceLocation registry, ResourceLocation location) {
      this.registry = registry;
      this.location = location;
   }

   public static <T> ResourceKey<T> createNested(ResourceKey<? extends Registry3<T>> registry, ResourceLocation location) {
      return getOrCreate(registry.location, location);
   }
}
