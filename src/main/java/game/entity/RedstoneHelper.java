/*
 * Both tests only compare the level's dimension key with a fixed key on WorldBase, so the
 * overworld and any other dimension give false to both.
 */
package game.entity;

/**
 * Tells the two dimensions beside the overworld apart by the sign of their old number: the end
 * is the positive one, the nether the negative one.
 */
public class RedstoneHelper {
    public static boolean isPositive(WorldBase level) {
        return WorldBase.endKey.equals(level.getDimensionKey());
    }

    public static boolean isNegative(WorldBase level) {
        return WorldBase.netherKey.equals(level.getDimensionKey());
    }
}
