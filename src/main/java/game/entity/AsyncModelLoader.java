/*
 * Loads audio resources on the executor from ArrayUtil.executor(). getOrLoad reads a whole
 * resource into a LoadedModel and caches its future per location, and preload starts that for many
 * entries at once. loadAsync opens a fresh, uncached stream on every call, and clear hands each
 * cached result to close and empties the cache.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class AsyncModelLoader {
	/**
	 * A failed load stays here as a failed future, so later getOrLoad calls for that location get
	 * the same failure until clear.
	 */
	private final Map<ResourceLocation, CompletableFuture<LoadedModel>> futures = Maps.newHashMap();
	private final Lookup resources;
	
	public CompletableFuture<?> preload(Collection<SoundEntry> range) {
		return CompletableFuture.allOf(range.stream().map((sound) -> {
			return getOrLoad(sound.getFile());
		}).toArray((i) -> {
			return new CompletableFuture[i];
		}));
	}
	
	/**
	 * stream picks a ResettableAudioDecoder over a plain AudioStream; the opened input is not
	 * closed here but handed to the result.
	 */
	public CompletableFuture<AudioSource> loadAsync(ResourceLocation location, boolean stream) {
		return CompletableFuture.supplyAsync(() -> {
			try {
				InputStream stream2 = this.resources.find(location).openStream();
				
				return stream ? new ResettableAudioDecoder(AudioStream::new, stream2) :
					new AudioStream(stream2);
			} catch (IOException ioexception) {
				throw new CompletionException(ioexception);
			}
		}, ArrayUtil.executor());
	}
	
	public AsyncModelLoader(Lookup supplier) {
		this.resources = supplier;
	}
	
	// Each location is loaded once; later calls share the cached future
	public CompletableFuture<LoadedModel> getOrLoad(ResourceLocation location) {
		return futures.computeIfAbsent(location, (k) -> {
			return CompletableFuture.supplyAsync(() -> {
				// Audio stream, input and pack close in reverse order once the buffer and info are
				// read; only those two reach the LoadedModel.
				try (ResourcePack ref = resources.find(k); InputStream inputstream = ref.openStream(); AudioStream audiostream = new AudioStream(inputstream)) {
					ByteBuffer bytebuffer = audiostream.getBuffer();
					
					return new LoadedModel(bytebuffer, audiostream.getInfo());
				} catch (IOException ioexception) {
					throw new CompletionException(ioexception);
				}
			}, ArrayUtil.executor());
		});
	}
	
	/**
	 * thenAccept closes loads still in flight when they finish and skips failed ones; the map
	 * empties at once, so the next getOrLoad starts a new load.
	 */
	public void clear() {
		futures.values().forEach((future) -> {
			future.thenAccept(LoadedModel::close);
		});
		futures.clear();
	}
}
