/*
 * Looks up writable registries by their registry key. Every accessor funnels into the one abstract
 * registry method, and the throwing variants turn an absent registry into an IllegalStateException
 * that names the key. ModeKey is the concrete holder: a map from key to MappedRegistry, filled
 * once in its constructor with exactly a dimension-type registry and a biome registry. Its CODEC
 * reads and writes both registries as one record, so the same pair survives a round trip.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * The registries that a level's data fills (dimension types, biomes), as opposed to the static
 * registries of Registry3.
 */
public abstract class RegistryAccess {
   /**
    * Returns an empty Optional, not an exception, when no registry is kept under the key; callers
    * that need one go through registryOrThrow.
    */
   public abstract <E> Optional<WritableRegistry<E>> registry(ResourceKey<? extends Registry3<E>> key);

   public <E> WritableRegistry<E> registryOrThrow(ResourceKey<? extends Registry3<E>> key) {
      // Because orElseThrow takes a supplier, the exception is only built when the registry is
      // absent.
      return this.registry(key).orElseThrow(() -> {
         return new IllegalStateException("Missing registry: " + key);
      });
   }

   /**
    * getRegistry, get and getWritableRegistry are aliases that share registryOrThrow's throwing
    * behaviour.
    */
   public <E> WritableRegistry<E> getRegistry(ResourceKey<? extends Registry3<E>> key) {
      return this.registryOrThrow(key);
   }

   public <E> WritableRegistry<E> get(ResourceKey<? extends Registry3<E>> key) {
      return this.registryOrThrow(key);
   }

   public <E> WritableRegistry<E> getWritableRegistry(ResourceKey<? extends Registry3<E>> key) {
      return this.registryOrThrow(key);
   }

   public WritableRegistry<DimensionType> getDimensionTypes() {
      return this.registryOrThrow(Registry3.DIMENSION_TYPE);
   }

   /**
    * The registries of one level: dimension types and biomes. Written over the network as both,
    * each entry with its raw id, a biome by its name.
    */
   public static final class ModeKey extends RegistryAccess {
      /**
       * Each field is named by its registry key's location string, so the record holds two fields.
       * Encoding casts back to MappedRegistry, which holds because a ModeKey only ever stores
       * MappedRegistry values. Biome.CODEC yields suppliers: the xmap unwraps each with get when
       * decoding and wraps a biome in a constant supplier when encoding.
       */
      public static final Codec<ModeKey> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            MappedRegistry.entryCodec(Registry3.DIMENSION_TYPE, Lifecycle.experimental(), DimensionType.CODEC).fieldOf(Registry3.DIMENSION_TYPE.getLocation().toString()).forGetter((access) -> (MappedRegistry<DimensionType>) access.getDimensionTypes()),
            MappedRegistry.entryCodec(Registry3.BIOME, Lifecycle.experimental(), Biome.CODEC.xmap(Supplier::get, (biome) -> () -> biome)).fieldOf(Registry3.BIOME.getLocation().toString()).forGetter((access) -> (MappedRegistry<Biome>) access.<Biome>registryOrThrow(Registry3.BIOME)))
         .apply(instance, ModeKey::new));
      /**
       * Filled only by the private constructor and never changed afterwards, so it always holds
       * just these two keys.
       */
      private final Map<ResourceKey<? extends Registry3<?>>, MappedRegistry<?>> registries = Maps.newHashMap();

      public ModeKey() {
         // Starts with two empty registries, both marked experimental.
         this(new MappedRegistry<>(Registry3.DIMENSION_TYPE, Lifecycle.experimental()), new MappedRegistry<>(Registry3.BIOME, Lifecycle.experimental()));
      }

      private ModeKey(MappedRegistry<DimensionType> dimensionTypes, MappedRegistry<Biome> biomes) {
         this.registries.put(Registry3.DIMENSION_TYPE, dimensionTypes);
         this.registries.put(Registry3.BIOME, biomes);
      }

      @Override
      @SuppressWarnings("unchecked")
      public <E> Optional<WritableRegistry<E>> registry(ResourceKey<? extends Registry3<E>> key) {
         // The unchecked cast holds because each key is stored with the registry of its own
         // element type. Any key other than the two stored gives an empty Optional.
         return Optional.ofNullable((WritableRegistry<E>) this.registries.get(key));
      }
   }
}
