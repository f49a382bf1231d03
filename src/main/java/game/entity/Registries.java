/*
 * Its static initializer creates the root registry and a fixed set of child MappedRegistry
 * instances, registering each child into the root under its key and recording one bootstrap
 * supplier per child in creation order. After every child exists, each supplier is called once, a
 * null result is logged as a failed bootstrap, and Registry3.checkRegistry runs on the root.
 * Static helpers add values to a registry under a key nested in that registry's own key, with a
 * stable lifecycle. The body of bootstrap is empty; calling it only forces class initialization.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.serialization.Lifecycle;

import java.util.Map;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Registries {
	
	/**
	 * Assigned first in the static block, because registerRegistry writes into it.
	 */
	private static final WritableRegistry<WritableRegistry<?>> rootRegistry;
	
	/**
	 * Linked map, so suppliers run in the order their registries were created.
	 */
	private static final Map<ResourceLocation, Supplier<?>> bootstrapSuppliers = Maps.newLinkedHashMap();
	
	public static final Registry3<? extends Registry3<?>> registryRegistry;
	
	protected static final Logger LOGGER = LogManager.getLogger();
	
	public static final Registry3<ConfiguredSurfaceBuilder<?>> blockRegistry;
	
	public static final Registry3<ConfiguredCarver<?>> recipeRegistry;
	
	public static final Registry3<ConfiguredFeature<?, ?>> particleRegistry;
	
	public static final Registry3<ConfiguredStructure<?, ?>> entityRegistry;
	
	public static final Registry3<ProcessorList> statRegistry;
	
	public static final Registry3<StructurePool> sensorRegistry;
	
	public static final Registry3<Biome> dimensionRegistry;
	
	
	public static final Registry3<NoiseGeneratorSettings> itemRegistry;

	public static final MappedRegistry<FoliagePlacerType<?>> FOLIAGE_PLACER_TYPE = Registry3.FOLIAGE_PLACER_TYPE;
	
	/**
	 * Casts to WritableRegistry, so a registry that is not writable fails with ClassCastException.
	 */
	public static <V, T extends V> T registerWithId(Registry3<V> pRegistry, int pIndex, ResourceKey<V> pKey, T pValue) {
		return ((WritableRegistry<V>) pRegistry).registerWithId(pIndex, pKey, pValue, Lifecycle.stable());
	}
	
	public static <T> T registerWithName(Registry3<? super T> pRegistry, String pKey, T pValue) {
		return registerWithKey(pRegistry, new ResourceLocation(pKey), pValue);
	}
	
	private static <T> Registry3<T> createRegistry(ResourceKey<? extends Registry3<T>> key, Supplier<T> defaultValue) {
		return createRegistryWithLifecycle(key, Lifecycle.stable(), defaultValue);
	}
	
	/**
	 * Remembers the supplier under the key's location, then registers the child into the root
	 * under a raw-cast key and returns that same child.
	 */
	private static <T, R extends WritableRegistry<T>> R registerRegistry(ResourceKey<? extends Registry3<T>> key, R registry, Supplier<T> bootstrap, Lifecycle lifecycle) {
		ResourceLocation resourcelocation = key.getLocation();
		bootstrapSuppliers.put(resourcelocation, bootstrap);
		return (R) rootRegistry.register((ResourceKey) key, registry, lifecycle);
	}
	
	public static void bootstrap() {
	}
	
	static {
		rootRegistry = new MappedRegistry<>(ResourceKey.createRegistry(new ResourceLocation("root")), Lifecycle.experimental());
		registryRegistry = rootRegistry;
		
		
		blockRegistry = createRegistry(Registry3.CONFIGURED_SURFACE_BUILDER_REGISTRY, () -> {
			return new ConfiguredSurfaceBuilder<>(new LayeredSurfaceBuilder(SurfaceBuilderConfig.CODEC), new SurfaceBuilderConfig(Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState()));
		});
		recipeRegistry = createRegistry(Registry3.CONFIGURED_CARVER, () -> {
			return Recipes.DEFAULT;
		});
		particleRegistry = createRegistry(Registry3.CONFIGURED_FEATURE, () -> {
			return Particles.DEFAULT;
		});
		entityRegistry = createRegistry(Registry3.CONFIGURED_STRUCTURE_FEATURE, () -> {
			return ConfiguredStructures.MINESHAFT;
		});
		statRegistry = createRegistry(Registry3.PROCESSOR_LIST, () -> {
			return ProcessorLists.DEFAULT;
		});
		sensorRegistry = createRegistry(Registry3.STRUCTURE_TEMPLATE_POOL, JigsawStructures::bootstrap);
		dimensionRegistry = createRegistry(Registry3.BIOME, () -> {
			return EffectPresets.defaultSpec;
		});
		
		itemRegistry = createRegistry(Registry3.NOISE_GENERATOR_SETTINGS, NoiseGeneratorSettings::getDefault);
		// Runs only after every registry field is assigned; each result is only checked for null
		// and not stored.
		bootstrapSuppliers.forEach((key, supplier) -> {
			if (supplier.get() == null) {
				LOGGER.error("Unable to bootstrap registry '{}'", key);
			}
			
		});
		Registry3.checkRegistry(rootRegistry);
	}
	
	private static <T> Registry3<T> createRegistryWithLifecycle(ResourceKey<? extends Registry3<T>> key, Lifecycle lifecycle, Supplier<T> defaultValue) {
		return registerRegistry(key, new MappedRegistry<>(key, lifecycle), defaultValue, lifecycle);
	}
	
	/**
	 * Takes the registry's next automatic id, since it goes through register.
	 */
	public static <V, T extends V> T registerWithKey(Registry3<V> pRegistry, ResourceLocation pKey, T pValue) {
		return ((WritableRegistry<V>) pRegistry).register(ResourceKey.createNested(pRegistry.getRegistryKey(), pKey), pValue, Lifecycle.stable());
	}
}
