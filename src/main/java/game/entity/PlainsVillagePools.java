/*
 * START is registered during this class's static initialization. bootstrap has an empty body, so
 * calling it only forces that initialization to run.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * The pools of plains villages. No file holds their elements, so the start pool is registered under its
 * name as an empty pool that falls back to the empty pool.
 */
public class PlainsVillagePools {
    /**
     * The pool has an empty element list, and its fallback is the location of the empty pool.
     */
    public static final StructurePool START = JigsawStructures.register(new StructurePool(new ResourceLocation("village_plains"), JigsawStructures.EMPTY_POOL.getLocation(), ImmutableList.of(), Sensor.Projection.RIGID));

    /** Registers the pools of this table, once, when the class initializes. */
    public static void bootstrap() {
    }
}
