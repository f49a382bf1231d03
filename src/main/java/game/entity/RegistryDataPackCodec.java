/*
 * Codec for a whole MappedRegistry, built on the keyed map codec. Encoding goes straight to that
 * codec. Decoding parses the map first; when the ops are a RegistryOps, the decoded registry is
 * passed to decodeRegistry with the registry key and element codec, and its result replaces the
 * parsed one while the remaining input is kept. Other ops get the plain parse.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.Lifecycle;

public final class RegistryDataPackCodec<E> implements Codec<MappedRegistry<E>> {
	
	private final ResourceKey<? extends Registry3<E>> registryKey;
	
	private final Codec<MappedRegistry<E>> registryCodec;
	
	private final Codec<E> elementCodec;
	
	@Override
	public <T> DataResult<T> encode(MappedRegistry<E> input, DynamicOps<T> ops, T prefix) {
		return this.encodeRegistry(input, ops, prefix);
	}
	
	@Override
	public <T> DataResult<Pair<MappedRegistry<E>, T>> decode(DynamicOps<T> pOps, T pInput) {
		DataResult<Pair<MappedRegistry<E>, T>> decode = this.registryCodec.decode(pOps, pInput);
		// flatMap skips this step when the first decode has already failed.
		return pOps instanceof RegistryOps ? decode.flatMap((pPair) -> {
			return ((RegistryOps) pOps).decodeRegistry(pPair.getFirst(), this.registryKey, this.elementCodec).map((pRegistry) -> {
				return Pair.of(pRegistry, pPair.getSecond());
			});
		}) : decode;
	}
	
	/**
	 * Private; instances come only from create.
	 */
	private RegistryDataPackCodec(ResourceKey<? extends Registry3<E>> pRegistryKey, Lifecycle pRegistryLifecycle, Codec<E> pElementCodec) {
		this.registryCodec = MappedRegistry.createKeyedCodec(pRegistryKey, pRegistryLifecycle, pElementCodec);
		this.registryKey = pRegistryKey;
		this.elementCodec = pElementCodec;
	}
	
	@Override
	public String toString() {
		return "RegistryDataPackCodec[" + this.registryCodec + " " + this.registryKey + " " + this.elementCodec + "]";
	}
	
	public <T> DataResult<T> encodeRegistry(MappedRegistry<E> value, DynamicOps<T> ops, T prefix) {
		return this.registryCodec.encode(value, ops, prefix);
	}
	
	public static <E> RegistryDataPackCodec<E> create(ResourceKey<? extends Registry3<E>> pRegistryKey, Lifecycle pRegistryLifecycle, Codec<E> pElementCodec) {
		return new RegistryDataPackCodec<>(pRegistryKey, pRegistryLifecycle, pElementCodec);
	}
	
}
