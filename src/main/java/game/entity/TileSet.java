/*
 * Holds a tile set's two arrays as public final fields; they are stored as passed in, so changes
 * through the caller's references show here.
 */
package game.entity;

/**
 * The tiles of one connected texture: the sprite of each tile, and, where given, which tile
 * stands for each kind of piece; null keeps the fixed order.
 */
public class TileSet {
    public final FloatMapper[] mappers;
    public final int[] indexMap;

    public TileSet(FloatMapper[] mappers, int[] indexMap) {
        this.mappers = mappers;
        this.indexMap = indexMap;
    }
}
