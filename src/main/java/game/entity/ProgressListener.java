/*
 * Receives chunk progress events: a chunk start, status changes, and a stop.
 */
package game.entity;

public interface ProgressListener {
	void onStatusChange(ChunkPos chunkPos, ChunkStatus chunkStatus);

	void onChunkStart(ChunkPos chunkPos);

	void stop();
}
