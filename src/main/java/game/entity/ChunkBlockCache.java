/*
 * Memoizes one int per block column, computed on demand by a caller-supplied IntSupplier and
 * stored in a 256-entry array per 16x16 chunk. A shared map of up to 256 chunk arrays sits behind
 * a read-write lock. Each thread also remembers the last array it used, so repeated lookups within
 * one chunk skip both the map and the lock. clear and invalidateNeighbors remove arrays from the
 * shared map only.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.IntSupplier;

public class ChunkBlockCache {
	private final Long2ObjectLinkedOpenHashMap<int[]> chunkCache;
	private final ReentrantReadWriteLock lock;
	private final ThreadLocal<ThreadData> threadData = ThreadLocal.withInitial(() -> {
		return new ThreadData();
	});

	public void clear() {
		try {
			this.lock.writeLock().lock();
			this.chunkCache.clear();
		} finally {
			this.lock.writeLock().unlock();
		}

	}

	/**
	 * Removes the 3x3 square of chunks centred on the given chunk, nine keys in all.
	 */
	public void invalidateNeighbors(int chunkX, int chunkZ) {
		try {
			this.lock.writeLock().lock();

			for (int dx = -1; dx <= 1; ++dx) {
				for (int dz = -1; dz <= 1; ++dz) {
					long key = ChunkPos.pack(chunkX + dx, chunkZ + dz);
					this.chunkCache.remove(key);
				}
			}
		} finally {
			this.lock.writeLock().unlock();
		}

	}

	public int getOrCompute(BlockPos pos, IntSupplier supplier) {
		int chunkX = pos.getX() >> 4;
		int chunkZ = pos.getZ() >> 4;
		ThreadData data = this.threadData.get();
		if (data.chunkX != chunkX || data.chunkZ != chunkZ) {
			data.chunkX = chunkX;
			data.chunkZ = chunkZ;
			data.data = this.loadChunkData(chunkX, chunkZ);
		}

		int localX = pos.getX() & 15;
		// The arithmetic shift floors, so x = -1 lands in chunk -1 at local x 15. The index is
		// row-major: x = 18, z = 35 gives chunk (1, 2) and index 3 << 4 | 2 = 50.
		int index = (pos.getZ() & 15) << 4 | localX;
		int cached = data.data[index];
		// -1 marks a column whose value has not been computed yet
		if (cached != -1) {
			return cached;
		} else {
			// A supplier result of -1 is stored but still reads as uncomputed, so it is recomputed
			// on every call.
			int computed = supplier.getAsInt();
			data.data[index] = computed;
			return computed;
		}
	}

	private int[] loadChunkData(int chunkX, int chunkZ) {
		long key = ChunkPos.pack(chunkX, chunkZ);
		this.lock.readLock().lock();

		int[] existing;
		try {
			existing = this.chunkCache.get(key);
		} finally {
			this.lock.readLock().unlock();
		}

		if (existing != null) {
			return existing;
		} else {
			int[] created = new int[256];
			Arrays.fill(created, -1);

			try {
				this.lock.writeLock().lock();
				// When the map is full, the oldest inserted chunk is dropped. get does not reorder
				// entries, so eviction follows insertion order.
				if (this.chunkCache.size() >= 256) {
					this.chunkCache.removeFirst();
				}

				this.chunkCache.put(key, created);
			} finally {
				this.lock.writeLock().unlock();
			}

			return created;
		}
	}

	public ChunkBlockCache() {
		this.chunkCache = new Long2ObjectLinkedOpenHashMap(256, 0.25F);
		this.lock = new ReentrantReadWriteLock();
	}

	static class ThreadData {
		public int[] data;
		public int chunkZ;
		public int chunkX;

		ThreadData() {
			// The MIN_VALUE sentinels make the first lookup on each thread load a chunk array.
			this.chunkX = Integer.MIN_VALUE;
			this.chunkZ = Integer.MIN_VALUE;
		}
	}
}
