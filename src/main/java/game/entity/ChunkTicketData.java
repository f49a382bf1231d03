/*
 * Saved data named "chunks" that keeps a set of long keys and writes them to the "Forced" long
 * array. Load replaces the whole set, and getForcedChunks returns the live set, so changes made to
 * it are what save writes.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class ChunkTicketData extends SavedData {
	private LongSet forcedChunks = new LongOpenHashSet();

	@Override
	public CompoundTag save(CompoundTag tag) {
		tag.putLongArray("Forced", this.forcedChunks.toLongArray());
		return tag;
	}

	public LongSet getForcedChunks() {
		return this.forcedChunks;
	}

	public ChunkTicketData() {
		super("chunks");
	}

	@Override
	public void load(CompoundTag tag) {
		this.forcedChunks = new LongOpenHashSet(tag.getLongArray("Forced"));
	}
}
