package game.entity;

public class SafeSpawnRule extends FindPoiTask {
  public SafeSpawnRule(int range, float speed) {
    super(range, speed, 1);
  }

  @Override
  protected boolean checkExtraStartConditions(ServerWorld world, PathfinderEntity owner) {
    BlockPos blockPos = owner.blockPosition();
    AbilityState poiType = world.getPoiState(blockPos);
    // On top of the base checks, the owner's own block must hold a POI that is available, not
    // occupied and not full.
    return super.checkExtraStartConditions(world, owner) && poiType != null && poiType.isAvailable()
        && !poiType.isOccupied() && !poiType.isFull();
  }
}
