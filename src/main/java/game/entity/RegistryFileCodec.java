/*
 * Encodes and decodes values of a registry element type as suppliers. When the ops are
 * registry-aware (RegistryOps for reading, RegistryWriteOps for writing), the work goes to those
 * ops along with the registry key, the element codec and, for decoding, the allowDirect flag.
 * Otherwise the element is read or written inline. listCodec builds a list codec that tries the
 * registry form before the plain inline form.
 */
package game.entity;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.function.Supplier;

public final class RegistryFileCodec<E> implements Codec {
    /**
     * Only reaches decodeWithRegistry. direct() sets it true, and listCodec's instances set it
     * false.
     */
    private final boolean allowDirect;
    private final ResourceKey<? extends Registry3<E>> registryGetter;
    private final Codec<E> elementCodec;

    private static <E> RegistryFileCodec<E> create(final ResourceKey<? extends Registry3<E>> registryGetter, final Codec<E> elementCodec, final boolean allowDirect) {
        return new RegistryFileCodec<>(registryGetter, elementCodec, allowDirect);
    }

    private RegistryFileCodec(final ResourceKey<? extends Registry3<E>> registryGetter, final Codec<E> elementCodec, final boolean allowDirect) {
        this.registryGetter = registryGetter;
        this.elementCodec = elementCodec;
        this.allowDirect = allowDirect;
    }

    @Override
    public DataResult decode(final DynamicOps ops, final Object input) {
        // Without registry access the element is decoded inline and wrapped in a constant supplier
        return ops instanceof RegistryOps ? ((RegistryOps)ops).decodeWithRegistry(input, this.registryGetter, this.elementCodec, this.allowDirect) : this.elementCodec.decode(ops, input).map((pair) -> {
            // mapFirst wraps only the decoded element and keeps the second half of the pair
            // unchanged.
            return ((Pair<E, ?>) pair).mapFirst((element) -> {
                return (Supplier<E>) () -> {
                    return element;
                };
            });
        });
    }

    public static <E> Codec<List<Supplier<E>>> listCodec(final ResourceKey<? extends Registry3<E>> registryGetter, final Codec<E> elementCodec) {
        // Codec.either tries the left side first: a list codec built on this class with
        // allowDirect false. If that fails, it decodes a plain element list and wraps each element
        // in a constant supplier.
        return Codec.either(create(registryGetter, elementCodec, false).listOf(), elementCodec.<Supplier<E>>xmap((element) -> {
            return () -> {
                return element;
            };
        }, Supplier::get).listOf()).xmap((either) -> {
            // Both branches already hold List<Supplier<E>>, so decoding just unwraps them.
            // Encoding always goes through Either::left, the registry-aware side.
            return ((Either<List<Supplier<E>>, List<Supplier<E>>>) either).map((list) -> {
                return list;
            }, (list) -> {
                return list;
            });
        }, Either::left);
    }

    @Override
    public String toString() {
        return "RegistryFileCodec[" + this.registryGetter + " " + this.elementCodec + "]";
    }

    @Override
    public DataResult encode(Object input, DynamicOps ops, Object prefix) {
        return encodeValue((Supplier) input, ops, prefix);
    }

    public <T> DataResult<T> encodeValue(Supplier<E> supplier, DynamicOps<T> ops, T prefix) {
        // The supplier is resolved eagerly in both branches, before either encoder runs.
        return ops instanceof RegistryWriteOps ? ((RegistryWriteOps)ops).encodeWithRegistry(supplier.get(), prefix, this.registryGetter, this.elementCodec) : this.elementCodec.encode(supplier.get(), ops, prefix);
    }

    public static <E> RegistryFileCodec<E> direct(final ResourceKey<? extends Registry3<E>> registryGetter, final Codec<E> elementCodec) {
        return create(registryGetter, elementCodec, true);
    }

}
