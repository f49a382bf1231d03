/*
 * Holds the shades in public static fields that are not final, so callers read them directly and
 * any code may overwrite them.
 */
package game.entity;

/**
 * The face shades that a resource pack may set for smooth lighting. No pack sets them here, so
 * they keep the base shades: down 0.5, north and south 0.8, east and west 0.6.
 */
public final class ResourcePackLoader {
    public static float shadeDown = 0.5F;
    public static float shadeNorthSouth = 0.8F;
    public static float shadeEastWest = 0.6F;

    private ResourcePackLoader() {
    }
}
