package game.entity;

import com.google.common.collect.Maps;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;

import java.util.Map;
import java.util.Optional;

/**
 * The registries that a level's data fills (dimension types, biomes), as opposed to the static
 * registries of Registry3.
 */
public abstract class RegistryAccess {
   public abstract <E> Optional<WritableRegistry<E>> registry(ResourceKey<? extends Registry3<E>> key);

   public <E> WritableRegistry<E> registryOrThrow(ResourceKey<? extends Registry3<E>> key) {
      return this.registry(key).orElseThrow(() -> {
         return new IllegalStateException("Missing registry: " + key);
      });
   }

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
    * The registries of one level: dimension types and biomes. Written over the network as its
    * dimension types.
    */
   public static final class ModeKey extends RegistryAccess {
      public static final Codec<ModeKey> CODEC = MappedRegistry.createKeyedCodec(Registry3.DIMENSION_TYPE, Lifecycle.experimental(), DimensionType.CODEC).xmap(ModeKey::new, (access) -> {
         return (MappedRegistry<DimensionType>) access.getDimensionTypes();
      });
      private final Map<ResourceKey<? extends Registry3<?>>, MappedRegistry<?>> registries = Maps.newHashMap();

      public ModeKey() {
         this(new MappedRegistry<>(Registry3.DIMENSION_TYPE, Lifecycle.experimental()));
      }

      private ModeKey(MappedRegistry<DimensionType> dimensionTypes) {
         this.registries.put(Registry3.DIMENSION_TYPE, dimensionTypes);
         this.registries.put(Registry3.BIOME, new MappedRegistry<Biome>(Registry3.BIOME, Lifecycle.experimental()));
      }

      @Override
      @SuppressWarnings("unchecked")
      public <E> Optional<WritableRegistry<E>> registry(ResourceKey<? extends Registry3<E>> key) {
         return Optional.ofNullable((WritableRegistry<E>) this.registries.get(key));
      }
   }
}
