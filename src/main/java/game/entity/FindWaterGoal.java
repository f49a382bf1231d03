/*
 * Goal that sends a grounded mob standing outside water toward a nearby water block. canUse allows
 * it only on the ground in a non-water block; start scans once and hands the first hit to the move
 * control, setting a target and nothing more.
 */
package game.entity;

public class FindWaterGoal extends Goal2 {
  private final MovingEntity mob;

  public FindWaterGoal(MovingEntity owner) {
    this.mob = owner;
  }

  @Override
  public boolean canUse() {
    if (!this.mob.isOnGround()) {
      return false;
    } else {
      FluidState fluidState = ((WorldBase) this.mob.entityFields[26])
          .getFluidState(this.mob.blockPosition());
      return !fluidState.isIn(FluidTags.WATER);
    }
  }

  @Override
  public void start() {
    BlockPos blockPos2 = null;

    // Covers x and z within 2 of the mob and y from 2 below up to its own level; the first water
    // block in iteration order wins, not the nearest.
    for (BlockPos blockPos : BlockPos.getAllInBoxMutable(
        MathHelper.floor(this.mob.getX() - 2.0D), MathHelper.floor(this.mob.getY() - 2.0D),
        MathHelper.floor(this.mob.getZ() - 2.0D), MathHelper.floor(this.mob.getX() + 2.0D),
        MathHelper.floor(this.mob.getY()), MathHelper.floor(this.mob.getZ() + 2.0D))) {
      if (((WorldBase) this.mob.entityFields[26]).getFluidState(blockPos)
          .isIn(FluidTags.WATER)) {
        blockPos2 = blockPos;
        break;
      }
    }

    if (blockPos2 != null) {
      this.mob.getMoveControl().setWantedPosition(blockPos2.getX(), blockPos2.getY(),
          blockPos2.getZ(), 1.0D);
    }

  }
}
