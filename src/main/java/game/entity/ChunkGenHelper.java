package game.entity;

/** Gives a render chunk the chunks of the level around the box that it builds. */
public interface ChunkGenHelper {
    /** The level's chunks from start to end, with margin more blocks on every side. */
    ChunkCache getLightingData(WorldBase world, BlockPos start, BlockPos end, int margin);
}
