/*
 * A BlockPos that mirrors its coordinates in public final fields, set from the same values given
 * to the superclass.
 */
package baritone.api.utils;

import game.entity.BlockPos;

/**
 * A block position whose coordinates are public fields.
 */
public final class BetterBlockPos extends BlockPos {

    public static final BetterBlockPos ORIGIN = new BetterBlockPos(0, 0, 0);

    public final int x;
    public final int y;
    public final int z;

    public BetterBlockPos(int x, int y, int z) {
        super(x, y, z);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The block that holds the point.
     */
    public BetterBlockPos(double x, double y, double z) {
        // Floor rather than a cast, so -0.5 lands in block -1, where (int) -0.5 would give 0.
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
