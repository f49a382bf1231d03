/*
 * Memoizes a two-int function: compute packs (x, z) into one long key, serves a hit and moves it
 * to the tail, or calls the mapping, stores the result and evicts from the head until the map is
 * back within maxSize. All map access holds a lock on the map itself, so instances sharing one map
 * stay consistent.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2IntLinkedOpenHashMap;

/**
 * An area that computes each cell with its mapping and keeps the last results in a map, dropping
 * the least recently used entry once the map holds more than the maximum size.
 */
public class LruIntPairCache implements IntPairFunction {
    private final BinaryIntOp mapping;
    private final Long2IntLinkedOpenHashMap cache;
    private final int maxSize;

    public LruIntPairCache(Long2IntLinkedOpenHashMap cache, int maxSize, BinaryIntOp mapping) {
        this.cache = cache;
        this.maxSize = maxSize;
        this.mapping = mapping;
    }

    @Override
    public int compute(int x, int z) {
        long key = ChunkPos.pack(x, z);
        synchronized (this.cache) {
            int value = this.cache.get(key);
            // A miss shows up only as Integer.MIN_VALUE, so the map passed in must return that for
            // absent keys; a mapping result equal to it is recomputed on each call.
            if (value != Integer.MIN_VALUE) {
                this.cache.getAndMoveToLast(key);
                return value;
            }
            value = this.mapping.apply(x, z);
            this.cache.put(key, value);
            while (this.cache.size() > this.maxSize) {
                this.cache.removeFirstInt();
            }
            return value;
        }
    }

    public int getMaxSize() {
        return this.maxSize;
    }
}
