/*
 * Builds map codecs whose value is a registry looked up by key. Decoding ignores the input map and
 * takes the registry from RegistryOps. It fails with an error result under any other ops, or when
 * the ops know no such registry. Encoding returns the prefix untouched, so nothing is written.
 */
package game.entity;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

/**
 * Codecs for a whole registry: decoding takes the registry from the registry-aware ops that
 * decode, not from the data, and encoding writes nothing.
 */
public final class RegistryCodecs {
    private RegistryCodecs() {
    }

    public static <E> MapCodec<Registry3<E>> directCodec(ResourceKey<? extends Registry3<E>> key) {
        return new MapCodec<Registry3<E>>() {
            @Override
            public <T> DataResult<Registry3<E>> decode(DynamicOps<T> ops, MapLike<T> input) {
                // The pattern match binds registryOps; plain DynamicOps carry no registries to
                // look in.
                if (!(ops instanceof RegistryOps<T> registryOps)) {
                    return DataResult.error("Not a registry-aware ops: " + key);
                }
                return registryOps.registry(key).<DataResult<Registry3<E>>>map(DataResult::success).orElseGet(() -> DataResult.error("Unknown registry: " + key));
            }

            @Override
            public <T> RecordBuilder<T> encode(Registry3<E> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix;
            }
        };
    }

    /**
     * Gives the same codec as directCodec.
     */
    public static <E> MapCodec<Registry3<E>> registryLookup(ResourceKey<? extends Registry3<E>> key) {
        return directCodec(key);
    }
}
