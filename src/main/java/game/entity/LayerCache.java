/*
 * Wraps a map from section key to NibbleArray with a two-slot most-recently-used lookup cache.
 * getLayer checks the cache, falls back to the map, and pushes hits to the front. Long.MAX_VALUE
 * marks an empty slot. copyLayer clears the cache because it swaps the stored object. setLayer and
 * removeLayer do not clear it, so cached entries can be stale until clearCache runs.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public abstract class LayerCache<M extends LayerCache<M>> {
	protected final Long2ObjectOpenHashMap<NibbleArray> data;
	private boolean cacheEnabled;
	private final long[] cachePositions = new long[2];
	private final NibbleArray[] cacheLayers = new NibbleArray[2];

	protected LayerCache(Long2ObjectOpenHashMap<NibbleArray> data) {
		this.data = data;
		this.clearCache();
		this.cacheEnabled = true;
	}

	public NibbleArray getLayer(long pos) {
		if (this.cacheEnabled) {
			for(int i = 0; i < 2; ++i) {
				if (pos == this.cachePositions[i]) {
					return this.cacheLayers[i];
				}
			}
		}

		NibbleArray layer = this.data.get(pos);
		if (layer == null) {
			// Misses are not cached, so an absent layer is looked up in the map on every call.
			return null;
		} else {
			if (this.cacheEnabled) {
				// Slot 0 moves to slot 1, and the old slot 1 entry is dropped.
				for(int j = 1; j > 0; --j) {
					this.cachePositions[j] = this.cachePositions[j - 1];
					this.cacheLayers[j] = this.cacheLayers[j - 1];
				}

				this.cachePositions[0] = pos;
				this.cacheLayers[0] = layer;
			}

			return layer;
		}
	}

	public boolean containsLayer(long pos) {
		return this.data.containsKey(pos);
	}

	public NibbleArray removeLayer(long pos) {
		return this.data.remove(pos);
	}

	public void copyLayer(long pos) {
		// pos must already have a layer, because a missing one makes data.get return null and the
		// copy call fails.
		this.data.put(pos, this.data.get(pos).copy());
		this.clearCache();
	}

	public void disableCache() {
		this.cacheEnabled = false;
	}

	public abstract M copy();

	public void clearCache() {
		for(int i = 0; i < 2; ++i) {
			this.cachePositions[i] = Long.MAX_VALUE;
			this.cacheLayers[i] = null;
		}

	}

	public void setLayer(long pos, NibbleArray data) {
		this.data.put(pos, data);
	}
}
