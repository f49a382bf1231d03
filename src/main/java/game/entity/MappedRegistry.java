/*
 * Keeps every registered value under several indexes at once: a raw-id list, bimaps from resource
 * key and from location to value, a value-to-raw-id map and per-value lifecycles. Every insertion
 * goes through registerInternal, which updates all the indexes, clears the random-pick cache and
 * moves nextId past the highest id seen. register takes nextId, registerWithId takes a given id,
 * and registerOrReplace keeps the id already bound to a key. Static factories build codecs that
 * decode a list of id-bearing entries, or a key-to-value map, into a fresh registry and encode it
 * back.
 */
package game.entity;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenCustomHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MappedRegistry<T> extends WritableRegistry<T> {
	
	/**
	 * Identity-keyed, so equal but distinct values keep separate lifecycles.
	 */
	private final Map<T, Lifecycle> entryLifecycles;
	
	/**
	 * One past the highest raw id ever registered, used by register as the next automatic id; it
	 * only ever grows.
	 */
	private int nextId;
	
	/**
	 * Starts as the constructor's lifecycle and folds in each entry's lifecycle through
	 * Lifecycle.add.
	 */
	private Lifecycle overallLifecycle;
	
	/**
	 * Indexed by raw id; ids skipped by sparse registration leave null slots, which iterator
	 * drops.
	 */
	private final ObjectList<T> idList = new ObjectArrayList<>(256);
	
	private final BiMap<ResourceKey<T>, T> keyToValue;
	
	protected static final Logger LOGGER = LogManager.getLogger();
	
	private final BiMap<ResourceLocation, T> idToValue;
	
	private final Object2IntMap<T> valueToRawId = new Object2IntOpenCustomHashMap<>(ArrayUtil.identityStrategy());
	
	/**
	 * Cached copy of idToValue's values for getRandom; null means not built yet or outdated, and
	 * every registration resets it.
	 */
	protected Object[] valueArray;
	
	/**
	 * Decoding registers each entry at its stored id with the given lifecycle; encoding walks the
	 * registry in raw-id order and writes one entry per value, calling Optional.get on its key,
	 * which throws for a value with no key.
	 */
	public static <T> Codec<MappedRegistry<T>> entryCodec(ResourceKey<? extends Registry3<T>> key, Lifecycle lifecycle, Codec<T> codec) {
		return createEntryMapCodec(key, codec.fieldOf("element")).codec().listOf().xmap((pList) -> {
			MappedRegistry<T> registry = new MappedRegistry<>(key, lifecycle);
			
			for (Entry<T> entry : pList) {
				// Stored ids are kept as they are, so entries with ids 5 and 2 leave slots 0, 1, 3
				// and 4 empty and nextId at 6.
				registry.registerWithId(entry.rawId, entry.key, entry.value, lifecycle);
			}
			
			return registry;
		}, (pRegistry) -> {
			ImmutableList.Builder<Entry<T>> builder = ImmutableList.builder();
			
			for (T value : pRegistry) {
				builder.add(new Entry<>(pRegistry.getResourceKey(value).get(), pRegistry.getRawId(value), value));
			}
			
			return builder.build();
		});
	}
	
	@Override
	public boolean containsKey(ResourceLocation pLocation) {
		return idToValue.containsKey(pLocation);
	}
	
	@Override
	public T get2(ResourceLocation pLocation) {
		return idToValue.get(pLocation);
	}
	
	public static <T> Codec<MappedRegistry<T>> createCodec(ResourceKey<? extends Registry3<T>> pRegistryKey, Lifecycle pLifecycle, Codec<T> pElementCodec) {
		return RegistryDataPackCodec.create(pRegistryKey, pLifecycle, pElementCodec);
	}
	
	
	@Override
	public <V extends T> V registerWithId(int pId, ResourceKey<T> pKey, V pValue, Lifecycle pLifecycle) {
		return registerInternal(pId, pKey, pValue, pLifecycle, true);
	}
	
	/**
	 * Returns null when the registry is empty; otherwise it builds the array once and reuses it
	 * until the next registration.
	 */
	public T getRandom(Random pRandom) {
		if (valueArray == null) {
			Collection<T> collection = idToValue.values();
			if (collection.isEmpty()) {
				return null;
			} else {
				valueArray = collection.toArray(new Object[collection.size()]);
			}
		}
		
		return (T) ArrayUtil.getRandomElement(valueArray, pRandom);
	}
	
	private <V extends T> V registerInternal(int pId, ResourceKey<T> pKey, V pValue, Lifecycle pLifecycle, boolean pLogDuplicateKey) {
		Validate.notNull(pKey);
		Validate.notNull(pValue);
		// Growing the list pads it with null: registering id 5 into an empty list gives size 6
		// with slots 0 to 4 null.
		idList.size(Math.max(idList.size(), pId + 1));
		idList.set(pId, pValue);
		valueToRawId.put(pValue, pId);
		valueArray = null;
		// A duplicate key is only logged and then overwritten; registerOrReplace passes false
		// because it replaces on purpose.
		if (pLogDuplicateKey && keyToValue.containsKey(pKey)) {
			LOGGER.debug("Adding duplicate key '{}' to registry", pKey);
		}
		
		// Only logged here; Guava's BiMap.put on the next line throws IllegalArgumentException
		// when the value is already bound to a different location.
		if (idToValue.containsValue(pValue)) {
			LOGGER.error("Adding duplicate value '{}' to registry", pValue);
		}
		
		idToValue.put(pKey.getLocation(), pValue);
		keyToValue.put(pKey, pValue);
		entryLifecycles.put(pValue, pLifecycle);
		overallLifecycle = overallLifecycle.add(pLifecycle);
		// nextId never moves down, so a low explicit id does not rewind automatic numbering.
		if (nextId <= pId) {
			nextId = pId + 1;
		}
		
		return pValue;
	}
	
	@Override
	public T byId(int pIndex) {
		// Negative or too-large indexes give null instead of throwing, and so do empty slots
		// inside the range.
		return pIndex >= 0 && pIndex < idList.size() ? idList.get(pIndex) : null;
	}
	
	@Override
	public int getRawId(T pValue) {
		// Gives -1 for unregistered values, the default set in the constructor.
		return valueToRawId.getInt(pValue);
	}
	
	@Override
	public Lifecycle getLifecycle() {
		return overallLifecycle;
	}
	
	@Override
	public ResourceLocation getKey(T pValue) {
		// Reverse lookup through the bimap's inverse; null if the value is not registered.
		return idToValue.inverse().get(pValue);
	}
	
	@Override
	public Set<ResourceLocation> keySet() {
		return Collections.unmodifiableSet(idToValue.keySet());
	}
	
	public MappedRegistry(ResourceKey<? extends Registry3<T>> pRegistryKey, Lifecycle pLifecycle) {
		super(pRegistryKey, pLifecycle);
		valueToRawId.defaultReturnValue(-1);
		idToValue = HashBiMap.create();
		keyToValue = HashBiMap.create();
		entryLifecycles = Maps.newIdentityHashMap();
		overallLifecycle = pLifecycle;
	}
	
	@Override
	public Optional<ResourceKey<T>> getResourceKey(T pValue) {
		return Optional.ofNullable(keyToValue.inverse().get(pValue));
	}
	
	@Override
	public T getValue(ResourceKey<T> pValue) {
		return keyToValue.get(pValue);
	}
	
	/**
	 * Uses location strings as map keys. Decoding calls register in map iteration order, so raw
	 * ids are handed out from 0 in that order; encoding copies keyToValue, so raw ids are not
	 * written.
	 */
	public static <T> Codec<MappedRegistry<T>> createKeyedCodec(ResourceKey<? extends Registry3<T>> pInRegistryKey, Lifecycle pRegistryLifecycle, Codec<T> pElementCodec) {
		return Codec.unboundedMap(ResourceLocation.CODEC.xmap(ResourceKey.nestedFactory(pInRegistryKey), ResourceKey::getLocation), pElementCodec).xmap((pMap) -> {
			MappedRegistry<T> registry = new MappedRegistry<>(pInRegistryKey, pRegistryLifecycle);
			pMap.forEach((pKey, pValue) -> {
				registry.register(pKey, pValue, pRegistryLifecycle);
			});
			return registry;
		}, (pRegistry) -> {
			return ImmutableMap.copyOf(pRegistry.keyToValue);
		});
	}
	
	@Override
	public <V extends T> V registerOrReplace(OptionalInt pIndex, ResourceKey<T> pKey, V pValue, Lifecycle pLifecycle) {
		Validate.notNull(pKey);
		Validate.notNull(pValue);
		T v = keyToValue.get(pKey);
		int i;
		if (v == null) {
			i = pIndex.isPresent() ? pIndex.getAsInt() : nextId;
		} else {
			i = valueToRawId.getInt(v);
			if (pIndex.isPresent() && pIndex.getAsInt() != i) {
				throw new IllegalStateException("ID mismatch");
			}
			
			// Drops the old value's raw-id and lifecycle entries so it no longer reports an id;
			// the bimap puts inside registerInternal overwrite the key mappings.
			valueToRawId.removeInt(v);
			entryLifecycles.remove(v);
		}
		
		return registerInternal(i, pKey, pValue, pLifecycle, false);
	}
	
	@Override
	public Set<Map.Entry<ResourceKey<T>, T>> entrySet2() {
		return Collections.unmodifiableMap(keyToValue).entrySet();
	}
	
	@Override
	public Iterator<T> iterator() {
		// Yields values in raw-id order, skipping the null gaps.
		return Iterators.filter(idList.iterator(), Objects::nonNull);
	}
	
	@Override
	public Lifecycle getEntryLifecycle(T pObject) {
		return entryLifecycles.get(pObject);
	}
	
	@Override
	public <V extends T> V register(ResourceKey<T> pKey, V pEntry, Lifecycle pLifecycle) {
		return registerWithId(nextId, pKey, pEntry, pLifecycle);
	}
	
	/**
	 * One serialized record: a key, its raw id and the element.
	 */
	public static class Entry<T> {
		
		public final ResourceKey<T> key;
		
		public final T value;
		
		public final int rawId;
		
		public Entry(ResourceKey<T> pKey, int pRawId, T pValue) {
			this.key = pKey;
			this.rawId = pRawId;
			this.value = pValue;
		}
	}
	
	/**
	 * The "name" field is a location turned into a key nested under pKey. The element's own fields
	 * come from pInternalCodec and sit flat in the same map beside "name" and "id".
	 */
	public static <T> MapCodec<Entry<T>> createEntryMapCodec(ResourceKey<? extends Registry3<T>> pKey, MapCodec<T> pInternalCodec) {
		return RecordCodecBuilder.mapCodec((pInstance) -> {
			return pInstance.group(ResourceLocation.CODEC.xmap(ResourceKey.nestedFactory(pKey), ResourceKey::getLocation).fieldOf("name").forGetter((pEntry) -> {
				return pEntry.key;
			}), Codec.INT.fieldOf("id").forGetter((pEntry) -> {
				return pEntry.rawId;
			}), pInternalCodec.forGetter((pEntry) -> {
				return pEntry.value;
			})).apply(pInstance, Entry::new);
		});
	}
}
