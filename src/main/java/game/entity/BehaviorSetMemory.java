/*
 * Turns the entity's look target into a walk target. It runs only when LOOK_TARGET is present and
 * WALK_TARGET is absent, and it walks toward the same target at the configured speed and priority.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class BehaviorSetMemory extends CooldownBehavior<Entity2> {
   private final float speed;
   private final int priority;

   @Override
   protected void updateTask(ServerWorld world, Entity2 entity, long time) {
      Brain brain = entity.getBrain();
      TrackerTarget lookTarget = (TrackerTarget) brain.getMemory(MemoryModuleType.LOOK_TARGET).get();
      brain.setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(lookTarget, this.speed, this.priority));
   }

   public BehaviorSetMemory(float speed, int priority) {
      super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_PRESENT));
      this.speed = speed;
      this.priority = priority;
   }
}
