/*
 * Records a start block and a horizontal step as plain ints taken at construction, so the goal's
 * values never change afterwards; toString prints all five.
 */
package baritone.api.pathing.goals;

import game.entity.BlockPos;
import game.entity.Direction2;

/**
 * Straight on from a position in one horizontal direction.
 */
public class GoalStrictDirection implements Goal {

    public final int x;
    public final int y;
    public final int z;
    public final int dx;
    public final int dz;

    public GoalStrictDirection(BlockPos origin, Direction2 direction) {
        this.x = origin.getX();
        this.y = origin.getY();
        this.z = origin.getZ();
        // Only the x and z steps are taken; the height stays that of the origin.
        this.dx = direction.getStepX();
        this.dz = direction.getStepZ();
    }

    @Override
    public String toString() {
        return String.format("GoalStrictDirection{x=%d, y=%d, z=%d, dx=%d, dz=%d}", x, y, z, dx, dz);
    }
}
