/*
 * Wraps one render chunk so that it can be handed to modules as a ModuleBase; wrap is the only way
 * to build one, and getMode returns that same chunk.
 */
package game.entity;

/** Sent to the modules when a render chunk is drawn. */
public class ModeHolder extends ModuleBase {
    private final ChunkBatcher.RenderChunk chunk;

    private ModeHolder(ChunkBatcher.RenderChunk chunk) {
        this.chunk = chunk;
    }

    public static ModeHolder wrap(ChunkBatcher.RenderChunk chunk) {
        return new ModeHolder(chunk);
    }

    public ChunkBatcher.RenderChunk getMode() {
        return this.chunk;
    }
}
