package game.entity;

import it.unimi.dsi.fastutil.objects.Object2ByteLinkedOpenHashMap;

class OcclusionCacheMap extends Object2ByteLinkedOpenHashMap<Block.OcclusionKey> {
    // Keeps the table at its initial capacity; the cache evicts entries itself.
    @Override
    protected void rehash(int i) {
    }

    OcclusionCacheMap(int expected, float loadFactor) {
        super(expected, loadFactor);
    }
}
