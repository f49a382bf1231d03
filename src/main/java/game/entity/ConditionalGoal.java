/*
 * Brain behavior that makes the mob look at its attack target and strafe backward once that target
 * is both visible and within range. The constructor lists the memory states the behavior needs,
 * and the typed start check adds the visibility and distance tests. The untyped overrides cast the
 * entity and forward to the typed methods.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class ConditionalGoal<E extends LivingEntity4> extends CooldownBehavior {
   private final int range;
   private final float threshold;

   protected boolean checkExtraStartConditions(ServerWorld world, E mob) {
      return this.isTargetListed(mob) && this.meetsConditions(mob);
   }

   private boolean meetsConditions(E mob) {
      return this.getTarget(mob).isWithinRange(mob, this.range);
   }

   @Override
   protected boolean checkExtraStartConditions(ServerWorld world, Entity2 entity) {
      return this.checkExtraStartConditions(world, (E) entity);
   }

   private boolean isTargetListed(E mob) {
      // The get() calls here and in getTarget rely on the constructor declaring ATTACK_TARGET and
      // VISIBLE_MOBS as present.
      return mob.getBrain().getMemory(MemoryModuleType.VISIBLE_MOBS).get().contains(this.getTarget(mob));
   }

   public ConditionalGoal(int range, float threshold) {
      super(ImmutableMap.of(MemoryModuleType.ATTACK_COOLING_DOWN, MemoryStatus.VALUE_ABSENT, MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT, MemoryModuleType.VISIBLE_MOBS, MemoryStatus.VALUE_PRESENT));
      this.range = range;
      this.threshold = threshold;
   }

   protected void applyEffect(ServerWorld world, E mob, long gameTime) {
      mob.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(this.getTarget(mob), true));
      // The negated threshold moves the mob backward; a threshold of 0.5 gives strafe(-0.5, 0).
      mob.getMoveControl().strafe(-this.threshold, 0.0F);
      Float value = MathHelper.lerp((Float)mob.fields[69], (Float)mob.extraFields[20], 0.0F);
      mob.fields[69] = value;
   }

   @Override
   protected void start(ServerWorld world, Entity2 entity, long gameTime) {
      this.applyEffect(world, (E) entity, gameTime);
   }

   private Entity2 getTarget(E mob) {
      return mob.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).get();
   }
}
