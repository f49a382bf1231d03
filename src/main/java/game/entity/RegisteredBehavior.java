/*
 * Villager behavior that keeps walk and look memories pointed at the villager's target. It may
 * start and continue only while the villager is active, idle, has a target within 4 blocks and
 * passes two further flag and slot checks; both start and every tick rewrite the memories, and
 * stopping erases them.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class RegisteredBehavior extends CooldownBehavior {
   private final float weight;

   public RegisteredBehavior(float weight) {
      // Both memories must be in REGISTERED status; the maximum duration means the run ends only
      // when canContinue fails.
      super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED), Integer.MAX_VALUE);
      this.weight = weight;
   }

   protected boolean shouldApply(ServerWorld level, Villager villager) {
      Animal livingentity = villager.getTarget();
      // A squared distance of at most 16 means the target is within 4 blocks.
      return villager.isActive() && livingentity != null && !villager.isBusy() && !(Boolean) villager.flags[4] && villager.distanceToSqr(livingentity) <= 16.0D && (ContainerMenu2)livingentity.slots[11] != null;
   }

   @Override
protected void onStart(ServerWorld level, Entity2 entity, long timeSinceExpiration) {
      // Start and tick both rewrite the memories, so a moving target is followed each tick.
      this.onReset(level, (Villager) entity, timeSinceExpiration);
   }

   @Override
protected void onTick(ServerWorld level, Entity2 entity, long timeSinceExpiration) {
      this.updateTargets(level, (Villager) entity, timeSinceExpiration);
   }

   @Override
protected void onStop(ServerWorld level, Entity2 entity, long timeSinceExpiration) {
      // Erasing both memories on stop keeps a stale target from steering the villager.
      this.applyTracking(level, (Villager) entity, timeSinceExpiration);
   }

   @Override
protected boolean canStart(ServerWorld level, Entity2 entity) {
      return this.shouldApply(level, (Villager) entity);
   }

   @Override
protected boolean canContinue(ServerWorld level, Entity2 entity, long gameTime) {
      return this.isStillValid(level, (Villager) entity, gameTime);
   }

   protected boolean isStillValid(ServerWorld level, Villager villager, long gameTime) {
      return this.shouldApply(level, villager);
   }

   protected void onReset(ServerWorld level, Villager villager, long gameTime) {
      this.addRewards(villager);
   }

   protected void updateTargets(ServerWorld level, Villager villager, long gameTime) {
      this.addRewards(villager);
   }

   protected void applyTracking(ServerWorld level, Villager villager, long gameTime) {
      Brain<?> brain = villager.getBrain();
      brain.eraseMemory(MemoryModuleType.WALK_TARGET);
      brain.eraseMemory(MemoryModuleType.LOOK_TARGET);
   }

   private void addRewards(Villager villager) {
      Brain<?> brain = villager.getBrain();
      // The configured weight is passed as the walk target's second argument; the look memory's
      // tracker is created with true, the walk memory's with false.
      brain.setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTrackerEntry(villager.getTarget(), false), this.weight, 2));
      brain.setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(villager.getTarget(), true));
   }

   @Override
   protected boolean isOnCooldown(long timeSinceExpiration) {
      // Never on cooldown, so the behavior can start again as soon as its conditions hold.
      return false;
   }
}
