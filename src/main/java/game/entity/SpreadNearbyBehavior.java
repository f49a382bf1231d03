/*
 * Brain behavior that, while the entity has no walk target, picks a random free spot in the 3x3x3
 * cube around it and stores it as the walk target. It applies only when the entity's own block is
 * not solid, and tickAction hands off to spreadItem.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class SpreadNearbyBehavior extends CooldownBehavior {
   private final float spreadRadius;

   protected boolean isPositionClear(ServerWorld serverLevel, MovingEntity entity) {
      return !serverLevel.isBlockSolid(entity.blockPosition());
   }

   @Override
   protected boolean isValidTarget(ServerWorld serverLevel, Entity2 entity) {
      return this.isPositionClear(serverLevel, (MovingEntity)entity);
   }

   @Override
   protected void tickAction(ServerWorld serverLevel, Entity2 entity, long l) {

      this.spreadItem(serverLevel, (MovingEntity)entity, l);


   }

   public SpreadNearbyBehavior(float spreadRadius) {
      // Requiring WALK_TARGET to be absent means the behavior only runs when no walk target is
      // stored.
      super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT));
      this.spreadRadius = spreadRadius;
   }

   protected void spreadItem(ServerWorld serverLevel, MovingEntity entity, long l) {
      BlockPos blockPos = entity.blockPosition();
      List<BlockPos> list = BlockPos.getAllInBox(blockPos.add(-1, -1, -1), blockPos.add(1, 1, 1)).map(BlockPos::toImmutable).collect(Collectors.toList());
      // Shuffling makes findFirst a random pick among the candidates that pass all three filters.
      // If none pass, no memory is written.
      Collections.shuffle(list);
      list.stream().filter((blockPos2) -> {
         return !serverLevel.isBlockSolid(blockPos2);
      }).filter((blockPos2) -> {
         return serverLevel.canPlaceAboveBlock(blockPos2, entity);
      }).filter((blockPos2) -> {
         return serverLevel.canSpread(entity);
      }).findFirst().ifPresent((blockPos2) -> {
         entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(blockPos2, this.spreadRadius, 0));
      });
   }
}
