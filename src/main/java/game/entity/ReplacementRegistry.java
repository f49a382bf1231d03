/*
 * Builds one ordered map from render keys to vertex buffers and wraps it in the suppliers the
 * getters hand out. The first four keys reuse states from the shared PerKeyStateMap; the others
 * get fresh BufferBuilders sized by the key, followed by every key in ExtraKeys.KEYS. getCache and
 * getBufferSource return the same supplier, while getFallbackCache owns a separate 256-size
 * builder with no keyed entries.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.SortedMap;

public class ReplacementRegistry {
    private final BufferSupplier.SingleBufferSupplier cache;
    private final SortedMap<BufferKeys, BufferBuilder> rules;
    private final BufferSupplier.SingleBufferSupplier fallbackCache;
    /**
     * Field initializers run before the constructor body, so this map already exists when the
     * lambda below calls builder.getState.
     */
    private final PerKeyStateMap builder = new PerKeyStateMap();
    private final TintedBufferProvider wrapper;

    private static void putRule(Object2ObjectLinkedOpenHashMap<BufferKeys, BufferBuilder> builders, BufferKeys material) {
        builders.put(material, new BufferBuilder(material.getBufferSize()));
    }

    public BufferSupplier.SingleBufferSupplier getCache() {
        return cache;
    }

    public BufferSupplier.SingleBufferSupplier getBufferSource() {
        return this.cache;
    }

    public ReplacementRegistry() {
        // The linked map keeps insertion order; a key put twice keeps its first position but takes
        // the later builder.
        this.rules = ArrayUtil.make(new Object2ObjectLinkedOpenHashMap<>(), (map) -> {
            map.put(ResultType.solid(), builder.getState(BufferKeys.solid()));
            map.put(ResultType.cutout(), builder.getState(BufferKeys.cutout()));
            map.put(ResultType.cutoutMipped(), builder.getState(BufferKeys.cutoutMipped()));
            map.put(ResultType.translucent(), builder.getState(BufferKeys.translucent()));
            ReplacementRegistry.putRule(map, ResultType.entitySolid());
            ReplacementRegistry.putRule(map, ResultType.entityCutout());
            ReplacementRegistry.putRule(map, ResultType.entityCutoutNoCull());
            ReplacementRegistry.putRule(map, ResultType.entityTranslucent());
            ReplacementRegistry.putRule(map, ResultType.entitySmoothCutout());
            ReplacementRegistry.putRule(map, BufferKeys.tripwire());
            ReplacementRegistry.putRule(map, BufferKeys.entitySolid());
            ReplacementRegistry.putRule(map, BufferKeys.entityCutout());
            ReplacementRegistry.putRule(map, BufferKeys.entityCutoutNoCull());
            ReplacementRegistry.putRule(map, BufferKeys.entityTranslucent());
            ReplacementRegistry.putRule(map, BufferKeys.entitySmoothCutout());
            ReplacementRegistry.putRule(map, BufferKeys.glint());
            ReplacementRegistry.putRule(map, BufferKeys.lightning());
            ReplacementRegistry.putRule(map, BufferKeys.endPortal());
            ExtraKeys.KEYS.forEach(d -> ReplacementRegistry.putRule(map, d));
        });
        this.cache = BufferSupplier.create(this.rules, new BufferBuilder(256));
        this.fallbackCache = BufferSupplier.of(new BufferBuilder(256));
        // The wrapper is built over cache, not over fallbackCache.
        this.wrapper = new TintedBufferProvider(this.cache);
    }

    public BufferSupplier.SingleBufferSupplier getFallbackCache() {
        return this.fallbackCache;
    }

    public TintedBufferProvider getWrapper() {
        return this.wrapper;
    }

    public PerKeyStateMap getBuilder() {
        return this.builder;
    }
}
