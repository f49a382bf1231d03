/*
 * Wraps another DynamicOps: every primitive read and write goes to the delegate unchanged, and
 * registry lookups come from a RegistryAccess. Codecs detect it with instanceof, as RegistryCodecs
 * does, to reach registries while decoding. decodeWithRegistry resolves references to registry
 * entries. decodeRegistry merges a decoded registry into the one these ops know, so data read
 * later can refer to its entries.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Reads and writes through another DynamicOps, and knows the registries: an element stored as the
 * id of a registry entry is read as that entry.
 */
public class RegistryOps<T> implements DynamicOps<T> {
   private final DynamicOps<T> delegate;
   private final RegistryAccess registries;

   public RegistryOps(DynamicOps<T> delegate, RegistryAccess registries) {
      this.delegate = delegate;
      this.registries = registries;
   }

   /**
    * An id names an entry of the registry, looked up when the supplier is asked; anything else
    * is read as the element itself when direct elements are allowed.
    */
   public <E> Optional<WritableRegistry<E>> registry(ResourceKey<? extends Registry3<E>> key) {
      // Returns an empty Optional when the access keeps no registry under the key.
      return this.registries.registry(key);
   }

   public <E> DataResult<Pair<Supplier<E>, T>> decodeWithRegistry(T input, ResourceKey<? extends Registry3<E>> key, Codec<E> codec, boolean allowDirect) {
      Optional<WritableRegistry<E>> registry = this.registries.registry(key);
      // The id is tried first. Input that decodes as a ResourceLocation is taken as a reference
      // even when allowDirect is true, so a direct element that also reads as an id never reaches
      // the codec.
      DataResult<Pair<ResourceLocation, T>> id = ResourceLocation.CODEC.decode(this, input);
      if (registry.isPresent() && id.result().isPresent()) {
         ResourceLocation location = id.result().get().getFirst();
         WritableRegistry<E> entries = registry.get();
         // The lookup is deferred to the supplier, so an entry registered after this decode is
         // still found when get is called. The pair's second value is the whole input, not a
         // remainder.
         return DataResult.success(Pair.of(() -> entries.get(location), input));
      }

      // Reached when the registry is unknown or the input is not an id.
      if (!allowDirect) {
         return DataResult.error("Not a registry id: " + input);
      }

      // A direct element is wrapped in a constant supplier so both branches share one result type;
      // codec errors pass through unchanged.
      return codec.decode(this, input).map(pair -> pair.mapFirst(element -> () -> element));
   }

   /**
    * The entries of a registry read from data go into the registry of the same key that these
    * ops know; the read registry is handed back.
    */
   public <E> DataResult<MappedRegistry<E>> decodeRegistry(MappedRegistry<E> decoded, ResourceKey<? extends Registry3<E>> key, Codec<E> codec) {
      Optional<WritableRegistry<E>> registry = this.registries.registry(key);
      // The identity check skips copying a registry into itself. When the ops know no registry
      // under the key, nothing is copied, yet decoded is still returned as a success.
      if (registry.isPresent() && registry.get() != decoded) {
         for (java.util.Map.Entry<ResourceKey<E>, E> entry : decoded.entrySet2()) {
            // An empty OptionalInt leaves the choice of id to the target registry. Each entry
            // keeps the lifecycle it had in the decoded registry, and an entry already under the
            // same key is replaced.
            registry.get().registerOrReplace(java.util.OptionalInt.empty(), entry.getKey(), entry.getValue(), decoded.getEntryLifecycle(entry.getValue()));
         }
      }
      return DataResult.success(decoded);
   }

   @Override
   public T empty() {
      // The overrides from here on delegate as they are; only the registry methods above add
      // behaviour.
      return this.delegate.empty();
   }

   @Override
   public T createNumeric(Number value) {
      return this.delegate.createNumeric(value);
   }

   @Override
   public T createString(String value) {
      return this.delegate.createString(value);
   }

   @Override
   public T createList(Stream<T> values) {
      return this.delegate.createList(values);
   }

   @Override
   public T createMap(Stream<Pair<T, T>> entries) {
      return this.delegate.createMap(entries);
   }

   @Override
   public DataResult<Number> getNumberValue(T input) {
      return this.delegate.getNumberValue(input);
   }

   @Override
   public DataResult<String> getStringValue(T input) {
      return this.delegate.getStringValue(input);
   }

   @Override
   public DataResult<Stream<T>> getStream(T input) {
      return this.delegate.getStream(input);
   }

   @Override
   public DataResult<Stream<Pair<T, T>>> getMapValues(T input) {
      return this.delegate.getMapValues(input);
   }

   @Override
   public DataResult<T> mergeToList(T list, T value) {
      return this.delegate.mergeToList(list, value);
   }

   @Override
   public DataResult<T> mergeToMap(T map, T key, T value) {
      return this.delegate.mergeToMap(map, key, value);
   }

   @Override
   public T remove(T input, String key) {
      return this.delegate.remove(input, key);
   }
}
