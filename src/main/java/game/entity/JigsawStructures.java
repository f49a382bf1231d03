package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * Registers the empty structure pool and bootstraps the other pool
 * registrations.
 */
public class JigsawStructures {
	public static final ResourceKey<StructurePool> EMPTY_POOL = ResourceKey.createNested(Registry3.TEMPLATE_POOL, new ResourceLocation("empty"));
	/**
	 * Static initializers run in textual order, so the empty pool is registered before the static
	 * block calls bootstrap().
	 */
	private static final StructurePool ROOT_POOL = register(new StructurePool(EMPTY_POOL.getLocation(), EMPTY_POOL.getLocation(), ImmutableList.of(), Sensor.Projection.RIGID));

	static {
		bootstrap();
	}

	/**
	 * Bootstraps the dependent pool registrations.
	 *
	 * @return the empty structure pool
	 */
	public static StructurePool bootstrap() {
		// A first outside call initializes the class, whose static block already runs these, so
		// they then run a second time.
		ProcessorBootstrap.bootstrap();
		StructureSetBootstrap.bootstrap();
		FeatureBootstrap.bootstrap();
		return ROOT_POOL;
	}

	/**
	 * Registers a structure pool under its own location.
	 */
	public static StructurePool register(StructurePool pool) {
		return Registries.registerWithKey(Registries.sensorRegistry, pool.getLocation(), pool);
	}
}
