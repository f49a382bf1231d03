/*
 * Event object handed to module listeners, carrying one render chunk. wrap is its only factory,
 * and getMode returns that same chunk unchanged.
 */
package game.entity;

/**
 * Sent to the modules when a render chunk is moved to another position, before its old result is
 * dropped; the chunk is built again there.
 */
public class ColorHolder extends ModuleBase {
    private final ChunkBatcher.RenderChunk chunk;

    private ColorHolder(ChunkBatcher.RenderChunk chunk) {
        this.chunk = chunk;
    }

    /** The chunk is about to move to x, y, z. */
    public static ColorHolder wrap(ChunkBatcher.RenderChunk chunk, int x, int y, int z) {
        return new ColorHolder(chunk);
    }

    public ChunkBatcher.RenderChunk getMode() {
        return this.chunk;
    }
}
