/*
 * Tracks two sets of packed chunk keys: every chunk ever added and the chunks still remaining.
 * addChunk puts a key in both sets, while removeRemaining drops it only from the remaining set, so
 * hasChunk keeps reporting it afterwards. save and load round-trip both sets as long arrays.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class ChunkSetSavedData extends SavedData {
    private LongSet remainingChunks;
    private LongSet allChunks;

    public boolean hasChunk(long chunk) {
        return this.allChunks.contains(chunk);
    }

    @Override
    public void load(CompoundTag tag) {
        // Replaces the constructor's empty sets outright rather than merging into them.
        this.allChunks = new LongOpenHashSet(tag.getLongArray("All"));
        this.remainingChunks = new LongOpenHashSet(tag.getLongArray("Remaining"));
    }

    public ChunkSetSavedData(String name) {
        super(name);
        this.allChunks = new LongOpenHashSet();
        this.remainingChunks = new LongOpenHashSet();
    }

    /**
     * Returns the live set, so a caller's changes alter what save writes.
     */
    public LongSet getAllChunks() {
        return this.allChunks;
    }

    public void addChunk(long chunk) {
        this.allChunks.add(chunk);
        this.remainingChunks.add(chunk);
    }

    public void removeRemaining(long chunk) {
        this.remainingChunks.remove(chunk);
    }

    public boolean hasRemaining(long chunk) {
        return this.remainingChunks.contains(chunk);
    }

    @Override
    public CompoundTag save(CompoundTag tag) {
        tag.putLongArray("All", this.allChunks.toLongArray());
        tag.putLongArray("Remaining", this.remainingChunks.toLongArray());
        return tag;
    }
}
