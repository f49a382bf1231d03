/*
 * A villager behavior that runs while the villager stands within 1.73 blocks of its remembered job
 * site in the same dimension. Each tick records the work time, points the look target at the job
 * site, updates the profession, calls the onInteract hook and restocks when needed. Starting is
 * throttled by a 300 game-tick wait followed by a coin flip, and only a passed flip restarts the
 * wait.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class MeetVillagerTask extends CooldownBehavior {
   private long lastVillageCheck;

   public MeetVillagerTask() {
      // The job site memory must be present before the behavior may start; the look target memory
      // only needs to be registered.
      super(ImmutableMap.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT, MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED));
   }

   @Override
   protected boolean canUse(ServerWorld level, Entity2 entity) {
      return shouldTrigger(level, (Villager)entity);
   }

   @Override
   protected boolean canContinueToUse(ServerWorld level, Entity2 entity, long time) {
      return isTargetNearby(level, (Villager)entity, time);
   }

   @Override
   protected void tick(ServerWorld level, Entity2 entity, long time) {
      performInteraction(level, (Villager)entity, time);
   }

   /**
    * Empty hook run after each interaction and before the restock check, so subclasses can add
    * work there.
    */
   protected void onInteract(ServerWorld level, Villager villager) {
   }

   protected boolean shouldTrigger(ServerWorld level, Villager villager) {
      // lastVillageCheck starts at 0, so the first check passes once game time reaches 300.
      if (level.getGameTime() - lastVillageCheck < 300L)
         return false;

      if (level.random.nextInt(2) != 0)
         return false;

      // The timestamp is stored only after the coin flip passes, so a failed flip lets the next
      // tick try again. The unchecked get() relies on the JOB_SITE memory the constructor requires
      // for starting.
      lastVillageCheck = level.getGameTime();
      GlobalBlockPos pos = villager.getBrain().getMemory(MemoryModuleType.JOB_SITE).get();
      return pos.getDimension() == level.getDimensionKey() && pos.getPos().withinDistance(villager.getOnPos(), 1.73D);
   }

   protected void performInteraction(ServerWorld level, Villager villager, long time) {
      Brain<?> brain = villager.getBrain();
      brain.setMemory(MemoryModuleType.LAST_WORKED, time);
      // The look target is set only while the job site memory is still present.
      brain.getMemory(MemoryModuleType.JOB_SITE).ifPresent(gpos -> brain.setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(gpos.getPos())));
      villager.updateProfession();
      onInteract(level, villager);
      if (villager.shouldRestock())
         villager.startRestock();
   }

   protected boolean isTargetNearby(ServerWorld level, Villager villager, long time) {
      // Unlike shouldTrigger, a missing job site returns false here instead of reaching get().
      Optional optional = villager.getBrain().getMemory(MemoryModuleType.JOB_SITE);
      if (!optional.isPresent())
         return false;

      GlobalBlockPos pos = (GlobalBlockPos)optional.get();
      return pos.getDimension() == level.getDimensionKey() && pos.getPos().withinDistance(villager.getOnPos(), 1.73D);
   }
}
