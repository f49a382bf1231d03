/*
 * Keeps a static map from id to TagCollection so tag sets can be registered once and then bound,
 * cleared or listed together. A collection must be registered before bindAll, clearAll or
 * getAllTags can reach it. verifyHelperRegistrations checks that four known collections were
 * registered.
 */
package game.entity;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

public class TagRegistry {
   private static final Map<ResourceLocation, TagCollection<?>> collections = Maps.newHashMap();

   /**
    * Gathers each collection's tag ids under its collection id; the HashMultimap drops duplicate
    * id pairs.
    */
   public static Multimap<ResourceLocation, ResourceLocation> getAllTags(SerializedSet source) {
      Multimap<ResourceLocation, ResourceLocation> multimap = HashMultimap.create();
      collections.forEach((id, collection) -> multimap.putAll(id, collection.getTags(source)));
      return multimap;
   }

   public static void clearAll() {
      collections.values().forEach(TagCollection::clear);
   }

   public static <T> TagCollection<T> register(ResourceLocation id, Function<SerializedSet, BiPalette<T>> function) {
      TagCollection<T> collection = new TagCollection<>(function);
      // putIfAbsent keeps the first collection for an id and a repeat throws, so each id holds
      // exactly one collection.
      if (collections.putIfAbsent(id, collection) != null) {
         throw new IllegalStateException("Duplicate entry for static tag collection: " + id);
      } else {
         return collection;
      }
   }

   public static void bindAll(SerializedSet source) {
      collections.values().forEach(collection -> collection.bind(source));
   }

   public static void verifyHelperRegistrations() {
      // Checks with containsValue, so the exact collection instances must be registered, under any
      // id.
      if (Stream.of(BlockTags.ALL_TAGS, ItemTags.REGISTRY, FluidTags.ALL_TAGS, MiscTags.ALL_TAGS).anyMatch(collection -> !collections.containsValue(collection))) {
         throw new IllegalStateException("Missing helper registrations");
      }
   }
}
