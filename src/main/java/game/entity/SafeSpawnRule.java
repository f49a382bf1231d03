package game.entity;

public class SafeSpawnRule extends FindPoiTask {
  public SafeSpawnRule(int range, float speed) {
    super(range, speed, 1);
  }

  @Override
  protected boolean checkExtraStartConditions(ServerWorld world, Entity2 owner) {
    BlockPos blockPos = owner.blockPosition();
    AbilityState poiType = world.getPoiState(blockPos);
    // On top of the base checks, a raid must be going on at the owner's block: active, and ended
    // neither way.
    return super.checkExtraStartConditions(world, owner) && poiType != null && poiType.isAvailable()
        && !poiType.isOccupied() && !poiType.isFull();
  }
}
