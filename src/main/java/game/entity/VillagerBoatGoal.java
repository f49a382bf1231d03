/*
 * Goal that has a mob follow a boat steered by an Animal, first heading to just behind it, then
 * running ahead along its motion. canUse and start look for that passenger within 5 units of the
 * mob's box; tick alternates between the two phases and re-plans every 10 calls; reset clears the
 * passenger so the next canUse must find a moving one nearby. tick relies on start having set
 * controllingPassenger.
 */
package game.entity;

import java.util.List;

public class VillagerBoatGoal extends Goal2 {
  private final MovingEntity owner;
  private Animal controllingPassenger;
  private BoatMovementMode phase;
  private int cooldown;

  @Override
  public boolean canStart() {
    // The passenger counts as moving when entityData[38] or entityData[5] is nonzero; here it must
    // also be in water.
    return this.controllingPassenger != null && this.controllingPassenger.isInWater()
        && (MathHelper.abs((Float) this.controllingPassenger.entityData[38]) > 0.0F
            || MathHelper.abs((Float) this.controllingPassenger.entityData[5]) > 0.0F);
  }

  @Override
  public void tick() {
    boolean bl =
        MathHelper.abs((Float) this.controllingPassenger.entityData[38]) > 0.0F
            || MathHelper.abs((Float) this.controllingPassenger.entityData[5]) > 0.0F;
    // Extra push per call: 0.015 while heading to the boat, 0.01 while going ahead with a moving
    // passenger, 0 once the passenger stops.
    float h = this.phase == BoatMovementMode.GO_IN_BOAT_DIRECTION ? (bl ? 0.01F : 0.0F) : 0.015F;
    this.owner.moveRelative(h,
        new Vec3(
            (double) ((Float) this.owner.entityData[38]).floatValue(),
            (double) ((Float) this.owner.entityData[22]).floatValue(),
            (double) ((Float) this.owner.entityData[5]).floatValue()));
    this.owner.move(CauseType.SELF, this.owner.getDeltaMovement());
    --this.cooldown;
    // A phase switch sets cooldown to 0, so the next call drops it below 0 and plans for the new
    // phase at once.
    if (this.cooldown <= 0) {
      this.cooldown = 10;
      if (this.phase == BoatMovementMode.GO_TO_BOAT) {
        // Target is one block behind the passenger's facing and one down; within 4 units the mob
        // switches to going ahead.
        BlockPos blockPos = this.controllingPassenger.blockPosition().offset(this.controllingPassenger.getDirection().getOpposite())
            .add(0, -1, 0);
        this.owner.getNavigation().moveTo((double) blockPos.getX(), (double) blockPos.getY(),
            (double) blockPos.getZ(), 1.0D);
        if (this.owner.distanceTo(this.controllingPassenger) < 4.0F) {
          this.cooldown = 0;
          this.phase = BoatMovementMode.GO_IN_BOAT_DIRECTION;
        }
      } else if (this.phase == BoatMovementMode.GO_IN_BOAT_DIRECTION) {
        Direction2 direction = this.controllingPassenger.getMotionDirection();
        // Target is 10 blocks ahead along the passenger's motion, one down; beyond 12 units the
        // mob falls back to catching up.
        BlockPos blockPos2 = this.controllingPassenger.blockPosition().offset(direction, 10);
        this.owner.getNavigation().moveTo((double) blockPos2.getX(), (double) (blockPos2.getY() - 1),
            (double) blockPos2.getZ(), 1.0D);
        if (this.owner.distanceTo(this.controllingPassenger) > 12.0F) {
          this.cooldown = 0;
          this.phase = BoatMovementMode.GO_TO_BOAT;
        }
      }
    }
  }

  @Override
  public boolean isInterruptible() {
    return true;
  }

  @Override
  public void start() {
    for (BoatEntity boat : ((WorldBase) this.owner.entityFields[26]).findEntitiesOfClass(
        BoatEntity.class, this.owner.getBoundingBox().inflate(5.0D))) {
      // Takes the first boat whose controller is an Animal, moving or not.
      if (boat.getControllingPassenger() != null
          && boat.getControllingPassenger() instanceof Animal) {
        this.controllingPassenger = (Animal) boat.getControllingPassenger();
        break;
      }
    }

    this.cooldown = 0;
    this.phase = BoatMovementMode.GO_TO_BOAT;
  }

  @Override
  public boolean canUse() {
    List<BoatEntity> list = ((WorldBase) this.owner.entityFields[26]).findEntitiesOfClass(BoatEntity.class,
        this.owner.getBoundingBox().inflate(5.0D));
    boolean bl = false;

    for (BoatEntity boat : list) {
      Entity entity = boat.getControllingPassenger();
      if (entity instanceof Animal && (MathHelper.abs((Float) ((Animal) entity).entityData[38]) > 0.0F
          || MathHelper.abs((Float) ((Animal) entity).entityData[5]) > 0.0F)) {
        bl = true;
        break;
      }
    }

    // True when the stored passenger is moving, or when the scan found any boat within 5 units
    // whose Animal controller is moving.
    return this.controllingPassenger != null && (MathHelper.abs((Float) this.controllingPassenger.entityData[38]) > 0.0F
        || MathHelper.abs((Float) this.controllingPassenger.entityData[5]) > 0.0F) || bl;
  }

  public VillagerBoatGoal(MovingEntity owner) {
    this.owner = owner;
  }

  @Override
  public void reset() {
    this.controllingPassenger = null;
  }
}
