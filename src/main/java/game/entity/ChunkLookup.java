package game.entity;

/** Finds the render chunk that holds a block position. */
public interface ChunkLookup {
    /** The render chunk at pos, or null when none holds it. */
    ChunkBatcher.RenderChunk lookup(BlockPos pos);
}
