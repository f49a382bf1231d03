/*
 * Maps an int key to a 6 by 4 grid of KeyFrame objects, made lazily, so later calls with the same
 * key return the same arrays and any changes written into them persist between frames.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

/**
 * The vertex positions of one box, six faces of four corners, kept for each key that asks for
 * them, so that a thing drawn again finds the positions of its last frame.
 */
public class KeyFrameGridCache {
    private final Int2ObjectOpenHashMap<KeyFrame[][]> grids = new Int2ObjectOpenHashMap<>();

    /** The grid of the key, made on first use with a fresh position in every cell. */
    public KeyFrame[][] get(int key) {
        KeyFrame[][] grid = this.grids.get(key);
        if (grid == null) {
            grid = new KeyFrame[6][4];
            for (KeyFrame[] face : grid) {
                for (int i = 0; i < face.length; i++) {
                    face[i] = new KeyFrame();
                }
            }
            // Stored before returning, so the next call for this key finds this grid instead of
            // building a new one.
            this.grids.put(key, grid);
        }
        return grid;
    }
}
