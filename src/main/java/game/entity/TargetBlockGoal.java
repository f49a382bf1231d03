/*
 * Runs a brain behavior around one remembered block position, and may start only while that
 * position is in the entity's own dimension and within distance 16.0 of the entity. On start it
 * drops the memory when the remembered level is missing or the matching point of interest is gone.
 * If the block is an occupied bed and the entity is not sleeping, it drops the memory, releases
 * the point of interest and broadcasts the position. Otherwise the memory stays.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.function.Predicate;

public class TargetBlockGoal extends CooldownBehavior<Entity2> {
   private final MemoryModuleType<GlobalBlockPos> targetBlock;
   private final Predicate<PoiType> stateFilter;

   @Override
   protected boolean checkExtraStartConditions(ServerWorld world, Entity2 entity) {
      // The get is unguarded because the constructor lists this memory as required to be present.
      GlobalBlockPos globalpos = entity.getBrain().getMemory(this.targetBlock).get();
      return world.getDimensionKey() == globalpos.getDimension() && globalpos.getPos().withinDistance(entity.getPositionVec(), 16.0D);
   }

   @Override
   protected void onStart(ServerWorld world, Entity2 entity, long gameTime) {
      Brain<?> brain = entity.getBrain();
      GlobalBlockPos globalblockpos = brain.getMemory(this.targetBlock).get();
      BlockPos blockpos = globalblockpos.getPos();
      ServerWorld serverworld = world.getAdditionalInfo().getLevel(globalblockpos.getDimension());
      if (serverworld != null && !this.isObstructed(serverworld, blockpos)) {
         if (this.isValidState(serverworld, blockpos, entity)) {
            brain.eraseMemory(this.targetBlock);
            world.getPoiManager().release(blockpos);
            PacketBroadcaster.sendBroadcast(world, blockpos);
         }
      } else {
         brain.eraseMemory(this.targetBlock);
      }

   }

   private boolean isValidState(ServerWorld world, BlockPos pos, Entity2 entity) {
      BlockStateImpl blockstate = world.getBlockState(pos);
      return blockstate.getBlock().isIn(BlockTags.BEDS) && blockstate.getValue(BedBlock.OCCUPIED) && !entity.isSleeping();
   }

   public TargetBlockGoal(PoiType poiType, MemoryModuleType<GlobalBlockPos> memoryType) {
      super(ImmutableMap.of(memoryType, MemoryStatus.VALUE_PRESENT));
      this.stateFilter = poiType.getMatcher();
      this.targetBlock = memoryType;
   }

   private boolean isObstructed(ServerWorld world, BlockPos pos) {
      return !world.getPoiManager().isPoiPresent(pos, this.stateFilter);
   }
}
