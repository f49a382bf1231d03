/*
 * A brain task for an entity that has strayed more than radius blocks from its walk target. It
 * pushes the entity back toward a point next to that target, shifted by -1, 0 or +1 on x and z.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Random;

public class RandomStrollTask<E extends LivingEntity4> extends CooldownBehavior {
   private final int radius;
   private final float speed;

   public RandomStrollTask(int radius, float speed) {
      // Runs only when a walk target exists and there is no home or look target.
      super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_PRESENT, MemoryModuleType.HOME, MemoryStatus.VALUE_ABSENT, MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.PATH, MemoryStatus.REGISTERED));
      this.radius = radius;
      this.speed = speed;
   }

   @Override
   protected void tick(ServerWorld serverLevel, Entity2 entity, long l) {
      this.moveRandomly(serverLevel, (LivingEntity4)entity, l);
   }

   private static int randomOffset(Random random) {
      // nextInt(3) gives 0 to 2, so the offset is -1, 0 or 1.
      return random.nextInt(3) - 1;
   }

   protected void moveRandomly(ServerWorld serverLevel, LivingEntity4 entity, long time) {
      BlockPos blockpos = getHomePos(entity);
      // Nothing happens while the entity is close enough. With a radius of 5 and a walk target 3
      // blocks away, no push is applied.
      if (!blockpos.withinDistance(entity.blockPosition(), (double)this.radius)) {
         MobInteractionUtil.applyPushEffect(entity, offsetTarget(entity, blockpos), this.speed, this.radius);
      }

   }

   private static BlockPos offsetTarget(LivingEntity4 entity, BlockPos pos) {
      Random random = ((WorldBase)entity.fieldValues[26]).random;
      return pos.add(randomOffset(random), 0, randomOffset(random));
   }

   private static BlockPos getHomePos(LivingEntity4 entity) {
      return entity.getBrain().getMemory(MemoryModuleType.WALK_TARGET).get().getTarget().getBlockPos();
   }
}
