/*
 * Holds a lazily supplied structure pool and a size, with a codec that reads and writes both under
 * "start_pool" and "size" and rejects sizes outside 0 to 7 when decoding.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

public class StartPoolConfig implements FeatureConfig {
    private final int size;
    private final Supplier<StructurePool> startPool;
    public static final Codec<StartPoolConfig> CODEC = RecordCodecBuilder.create((instance) -> {
        // The group order, pool then size, matches the constructor's parameters, since apply hands
        // the decoded values over by position.
        return instance.group(StructurePool.CODEC.fieldOf("start_pool").forGetter(StartPoolConfig::getStartPool), Codec.intRange(0, 7).fieldOf("size").forGetter(StartPoolConfig::getSize)).apply(instance, StartPoolConfig::new);
    });


    public Supplier<StructurePool> getStartPool() {
        return this.startPool;
    }

    public int getSize() {
        return this.size;
    }

    public StartPoolConfig(Supplier<StructurePool> startPool, int size) {
        this.startPool = startPool;
        this.size = size;
    }
}
