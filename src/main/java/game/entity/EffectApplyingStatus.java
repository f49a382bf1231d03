package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * Runs only while a look target is remembered, for a duration between minDuration and
 * maxDuration.
 */
public class EffectApplyingStatus extends CooldownBehavior {
   public EffectApplyingStatus(int minDuration, int maxDuration) {
      super(
         ImmutableMap.of(
            MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_PRESENT
         ), minDuration, maxDuration
      );
   }

   /**
    * Ending the behaviour erases the look target, so it does not restart until a new one is set.
    */
   protected void removeEffect(ServerWorld world, LivingEntity4 mob, long gameTime) {
      mob.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
   }

   @Override
   protected void tick(ServerWorld world, Entity2 entity, long gameTime) {
      this.applyEffect(world, (LivingEntity4)entity, gameTime);
   }

   protected void applyEffect(ServerWorld world, LivingEntity4 mob, long gameTime) {
      // Every tick, the look control's target is set to the remembered target's point.
      mob.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).ifPresent((target) -> {
         mob.getLookControl().setTarget(target.getValue());
      });
   }

   protected boolean isApplicable(ServerWorld world, LivingEntity4 mob, long gameTime) {
      // Applies only when a target is present and this mob can see it.
      return mob.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).filter((target) -> {
         return target.matches(mob);
      }).isPresent();
   }

   @Override
   protected boolean shouldApply(ServerWorld world, Entity2 entity, long gameTime) {
      return this.isApplicable(world, (LivingEntity4)entity, gameTime);
   }

   @Override
   protected void onRemoved(ServerWorld world, Entity2 entity, long gameTime) {
      this.removeEffect(world, (LivingEntity4)entity, gameTime);
   }
}
