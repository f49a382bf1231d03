/*
 * A single shared instance whose upgrade leaves the chunk unchanged.
 */
package game.entity;

/**
 * What a chunk saved by an older version still needs once it is loaded. This program writes and
 * reads chunks of its own version only, so the one value, EMPTY, has nothing to apply.
 */
public class Materials {
    public static final Materials EMPTY = new Materials();

    public void upgrade(WorldChunk chunk) {
    }
}
