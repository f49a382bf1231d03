/*
 * START is built and registered by the static initializer. init has an empty body, so calling it
 * only loads the class, which runs that registration exactly once.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * A pool group that FeatureBootstrap sets up. No file holds its pools, so its start pool is
 * registered under its name as an empty pool that falls back to the empty pool.
 */
public class FourthPoolSet {
    /**
     * The pool falls back to EMPTY_POOL's location, has no elements and uses the RIGID projection.
     */
    public static final StructurePool START = JigsawStructures.register(new StructurePool(new ResourceLocation("fourth_pool_set"), JigsawStructures.EMPTY_POOL.getLocation(), ImmutableList.of(), Sensor.Projection.RIGID));

    /** Registers the pools of this group, once, when the class initializes. */
    public static void init() {
    }
}
