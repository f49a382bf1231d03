/*
 * Helpers that behaviours call with a mob, reading and writing memories in its brain.
 */
package game.entity;

import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * What behaviours do with a mob's memories: read the entities it remembers near it, and set where
 * it walks to.
 */
public final class BrainHelper {
   private BrainHelper() {
   }

   /** The villagers among the entities the mob remembers near it that pass the predicate. */
   public static Stream<Villager> streamNearbyEntities(Entity2 entity, Predicate<Villager> predicate) {
      // An absent NEAREST_ENTITIES memory yields an empty stream; getMemory throws if the mob's
      // brain never registered that kind.
      return entity.getBrain().getMemory(MemoryModuleType.NEAREST_ENTITIES).map((entities) -> entities.stream().filter((other) -> other instanceof Villager).map((other) -> (Villager)other).filter(predicate)).orElseGet(Stream::empty);
   }

   /** Makes the entity walk to pos at the speed, stopping within closeEnough blocks, looking at it. */
   public static void applyPushEffect(Entity2 entity, BlockPos pos, float speed, int closeEnough) {
      // Both kinds must be registered in the mob's brain, or setMemory leaves that memory
      // unchanged without error.
      entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(pos, speed, closeEnough));
      entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(pos));
   }
}
