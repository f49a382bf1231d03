/*
 * Villager behaviour driven by the TAGGED and TAG_MEMORY memories. shouldSkip returns true when
 * either is present; tick, when either is present, erases walk, hurt, hostile and attack-target
 * memories unless PANIC is already active, then asks the brain to activate PANIC. periodicUpdate
 * calls tryBreedNearby with 3 on every 100th time value. The Entity2 overloads cast to Villager
 * and forward.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class MarkerRule extends CooldownBehavior {
   public MarkerRule() {
      super(ImmutableMap.of());
   }

   protected void periodicUpdate(ServerWorld world, Villager villager, long time) {
      // Runs only on exact multiples: time 200 qualifies, 250 does not.
      if (time % 100L == 0L) {
         villager.tryBreedNearby(world, time, 3);
      }

   }

   public static boolean hasTag(Entity2 entity) {
      return entity.getBrain().isMemoryPresent(MemoryModuleType.TAG_MEMORY);
   }

   protected boolean shouldSkip(ServerWorld world, Villager villager, long time) {
      return isTagged(villager) || hasTag(villager);
   }

   @Override
   protected boolean shouldSkip(ServerWorld world, Entity2 entity, long time) {
      // The entity must be a Villager, or the cast throws ClassCastException.
      return this.shouldSkip(world, (Villager)entity, time);
   }

   @Override
   protected void periodicUpdate(ServerWorld world, Entity2 entity, long time) {
      this.periodicUpdate(world, (Villager)entity, time);
   }

   @Override
   protected void tick(ServerWorld world, Entity2 entity, long time) {
      this.stripMarkers(world, (Villager)entity, time);
   }

   protected void stripMarkers(ServerWorld world, Villager villager, long time) {
      if (isTagged(villager) || hasTag(villager)) {
         Brain<?> brain = villager.getBrain();
         // Memories are cleared only on entering panic; once PANIC is active they are left, and
         // activation is requested on every tick either way.
         if (!brain.isActiveActivity(Activity.PANIC)) {
            brain.eraseMemory(MemoryModuleType.WALK_TARGET);
            brain.eraseMemory(MemoryModuleType.HURT_BY);
            brain.eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
            brain.eraseMemory(MemoryModuleType.NEAREST_HOSTILE);
            brain.eraseMemory(MemoryModuleType.ATTACK_TARGET);
         }

         brain.tryActivate(Activity.PANIC);
      }

   }

   public static boolean isTagged(Entity2 entity) {
      return entity.getBrain().isMemoryPresent(MemoryModuleType.TAGGED);
   }
}
