/*
 * Runs a brain behaviour's start check and its work through a chain of hooks. The start check goes
 * checkExtraStartConditions, then canUse, then checkRandomTrigger, and starting goes start, then
 * onStart, then tick, then doTick. A subclass overrides the hook at the depth it needs, and the
 * defaults accept every start and do nothing. Because canContinue declines by default, a task that
 * leaves it alone does not go on past the step where it starts.
 */
package game.entity;

import java.util.Map;

/**
 * One behaviour of a brain-driven mob: a {@link CooldownBehavior} under the step names that these
 * behaviours override. It starts only while every memory is in the state its conditions ask for
 * and its own start checks pass, then runs until its time is up or it declines to go on.
 */
public abstract class BehaviorTask<E extends Entity2> extends CooldownBehavior<E> {
   public BehaviorTask(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
      super(entryCondition);
   }

   public BehaviorTask(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) {
      super(entryCondition, duration);
   }

   public BehaviorTask(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) {
      super(entryCondition, minDuration, maxDuration);
   }

   @Override
   protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
      return this.canUse(level, entity);
   }

   @Override
   protected boolean canUse(ServerWorld level, E entity) {
      return this.checkRandomTrigger(level, entity);
   }

   /**
    * The deepest start hook. It accepts every time, so a subclass can add a chance or other gate
    * here without replacing canUse.
    */
   protected boolean checkRandomTrigger(ServerWorld level, E entity) {
      return true;
   }

   @Override
   protected void start(ServerWorld level, E entity, long gameTime) {
      this.onStart(level, entity, gameTime);
   }

   /**
    * Starting feeds into the tick chain, so whatever doTick does also happens once on the start
    * step.
    */
   @Override
   protected void onStart(ServerWorld level, E entity, long gameTime) {
      this.tick(level, entity, gameTime);
   }

   @Override
   protected void tick(ServerWorld level, E entity, long gameTime) {
      this.doTick(level, entity, gameTime);
   }

   /**
    * Left empty, this makes both start and tick do nothing until a subclass fills it in.
    */
   protected void doTick(ServerWorld level, E entity, long gameTime) {
   }

   @Override
   protected void onTick(ServerWorld level, E entity, long gameTime) {
   }

   @Override
   protected boolean canContinue(ServerWorld level, E entity, long gameTime) {
      // Declines by default, so the task ends after starting unless a subclass overrides this.
      return false;
   }

   @Override
   protected void onStop(ServerWorld level, E entity, long gameTime) {
   }
}
