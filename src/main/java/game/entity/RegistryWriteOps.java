/*
 * DynamicOps wrapper for encoding. When registryAccess holds the element's registry and the
 * element has a key there, only the key's location is written instead of the full element.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Optional;

public class RegistryWriteOps<T> extends DelegatingOps<T> {
	
	private final RegistryAccess registryAccess;
	
	protected <E> DataResult<T> encodeWithRegistry(E pData, T pPrefix, ResourceKey<? extends Registry3<E>> pRegistryKey, Codec<E> pElementCodec) {
		Optional<WritableRegistry<E>> optional = this.registryAccess.registry(pRegistryKey);
		if (optional.isPresent()) {
			Optional<ResourceKey<E>> optional1 = optional.get().getResourceKey(pData);
			if (optional1.isPresent()) {
				ResourceKey<E> resourceKey = optional1.get();
				return ResourceLocation.CODEC.encode(resourceKey.getLocation(), this.delegate, pPrefix);
			}
		}
		
		// Falls back to a full encode, passing this wrapper as the ops so nested registry elements
		// get the same key lookup.
		return pElementCodec.encode(pData, this, pPrefix);
	}
	
	private RegistryWriteOps(DynamicOps<T> pDelegate, RegistryAccess pRegistryAccess) {
		super(pDelegate);
		this.registryAccess = pRegistryAccess;
	}
	
	
	public static <T> RegistryWriteOps<T> create(DynamicOps<T> pDelegate, RegistryAccess pRegistryAccess) {
		return new RegistryWriteOps<>(pDelegate, pRegistryAccess);
	}
	
	
}
