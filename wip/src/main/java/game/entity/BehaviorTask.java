package game.entity;

import java.util.Map;

/**
 * One behaviour of a brain-driven mob. It starts only while every memory is in the state its
 * conditions ask for and its own start checks pass, then runs until its time is up or it declines
 * to go on.
 */
public abstract class BehaviorTask<E extends Entity2> {
   protected final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
   private final int minDuration;
   private final int maxDuration;
   private long endTimestamp;
   private Status status = Status.STOPPED;

   public BehaviorTask(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
      this(entryCondition, 60);
   }

   public BehaviorTask(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) {
      this(entryCondition, duration, duration);
   }

   public BehaviorTask(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int minDuration, int maxDuration) {
      this.entryCondition = entryCondition;
      this.minDuration = minDuration;
      this.maxDuration = maxDuration;
   }

   public Status getStatus() {
      return this.status;
   }

   public final boolean tryStart(ServerWorld level, E entity, long gameTime) {
      if (this.hasRequiredMemories(entity) && this.checkExtraStartConditions(level, entity)) {
         this.status = Status.RUNNING;
         this.endTimestamp = gameTime + this.minDuration + level.getRandom().nextInt(this.maxDuration + 1 - this.minDuration);
         this.start(level, entity, gameTime);
         return true;
      }
      return false;
   }

   public final void tickOrStop(ServerWorld level, E entity, long gameTime) {
      if (!this.isOnCooldown(gameTime) && this.canContinue(level, entity, gameTime)) {
         this.onTick(level, entity, gameTime);
      } else {
         this.doStop(level, entity, gameTime);
      }
   }

   public final void doStop(ServerWorld level, E entity, long gameTime) {
      this.status = Status.STOPPED;
      this.onStop(level, entity, gameTime);
   }

   /** True once the run's time is up. */
   protected boolean isOnCooldown(long gameTime) {
      return gameTime > this.endTimestamp;
   }

   protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
      return this.canUse(level, entity);
   }

   protected boolean canUse(ServerWorld level, E entity) {
      return this.checkRandomTrigger(level, entity);
   }

   protected boolean checkRandomTrigger(ServerWorld level, E entity) {
      return true;
   }

   protected void start(ServerWorld level, E entity, long gameTime) {
      this.onStart(level, entity, gameTime);
   }

   protected void onStart(ServerWorld level, E entity, long gameTime) {
      this.tick(level, entity, gameTime);
   }

   protected void tick(ServerWorld level, E entity, long gameTime) {
      this.doTick(level, entity, gameTime);
   }

   protected void doTick(ServerWorld level, E entity, long gameTime) {
   }

   protected void onTick(ServerWorld level, E entity, long gameTime) {
   }

   protected boolean canContinue(ServerWorld level, E entity, long gameTime) {
      return false;
   }

   protected void onStop(ServerWorld level, E entity, long gameTime) {
   }

   private boolean hasRequiredMemories(E entity) {
      for (Map.Entry<MemoryModuleType<?>, MemoryStatus> entry : this.entryCondition.entrySet()) {
         if (!entity.getBrain().checkMemory(entry.getKey(), entry.getValue())) {
            return false;
         }
      }
      return true;
   }

   @Override
   public String toString() {
      return this.getClass().getSimpleName();
   }

   public enum Status {
      STOPPED,
      RUNNING;
   }
}
