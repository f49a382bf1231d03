/*
 * Immutable triple of GL texture ids, one per map, set once by the constructor.
 */
package game.entity;

/**
 * The GL ids of one texture's maps: x the base, y the normal map and z the specular map.
 */
public class TextureIds {
    public final int x;
    public final int y;
    public final int z;

    public TextureIds(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
