/*
 * Its only logic is in the defaults: getKey falls back to getId and getLightIndex to getKey, so
 * overriding getKey changes both.
 */
package game.entity;

/**
 * The entity being drawn, as the parts of a resource pack that vary by entity read it: its id,
 * name, where it was first seen and that place's biome, and its offset.
 */
public interface ItemDataSource {
    BlockPos getModel();

    int getId();

    int getOffsetX();

    int getOffsetY();

    String getName();

    Biome getSprite();

    /** The key under which the positions of its quads are kept from frame to frame. */
    default int getKey() {
        return this.getId();
    }

    default int getLightIndex() {
        return this.getKey();
    }
}
