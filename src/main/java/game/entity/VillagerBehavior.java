/*
 * Brain behaviour that pairs a villager with a friend. It may start only when the
 * nearest-living-entities memory exists, and then only on a one-in-ten random roll. On start it
 * first looks for a neighbour whose FRIEND memory points back at this villager and, if found, sets
 * a random walk target; otherwise it befriends the friend shared by the smallest group of one to
 * five neighbours, or else any neighbour. Befriending writes FRIEND, LOOK_TARGET and WALK_TARGET
 * together.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class VillagerBehavior extends CooldownBehavior {
    protected boolean canStart(ServerWorld level, MovingEntity villager) {
      // The roll comes first, so the memory check runs only on about a tenth of calls.
      return level.getRandom().nextInt(10) == 0 && this.hasFood(villager);
   }

    protected void run(ServerWorld level, MovingEntity villager, long gameTime) {
      // Null means no neighbour names this villager as its FRIEND.
      Entity2 livingentity = this.findPartner(villager);
      if (livingentity != null) {
         this.tryBreed(level, villager, livingentity);
      } else {
         Optional<Entity2> optional = this.findMostPopularGroup(villager);
         if (optional.isPresent()) {
            becomeFriends(villager, optional.get());
         } else {
            Optional<Entity2> optional1 = this.findAnyNearby(villager);
            optional1.ifPresent((other) -> {
               becomeFriends(villager, other);
            });
         }
      }

   }

   private Optional<Entity2> findAnyNearby(MovingEntity villager) {
     // findAny gives no order; an empty list yields an empty Optional and nothing happens.
     return this.getNearbyVillagers(villager).stream().findAny();
   }

   // Narrows the entity to the villager type handled here.
   @Override
    protected void onStart(ServerWorld level, Entity2 entity, long gameTime) {
      this.run(level, (MovingEntity)entity, gameTime);
   }

   public VillagerBehavior() {
      // Nearby entities must be remembered and no walk target set; LOOK_TARGET and FRIEND need
      // only be registered.
      super(ImmutableMap.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryStatus.VALUE_PRESENT, MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.FRIEND, MemoryStatus.REGISTERED));
   }

   private Entity2 findPartner(Entity2 entity) {
     // get() relies on the memory being present, as the constructor's requirement and canStart
     // demand.
     return entity.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).get().stream().filter((other) -> {
         return this.isPartnerOf(entity, other);
      }).findAny().orElse(null);
   }

   private boolean isPartnerOf(Entity2 entity, Entity2 other) {
      return other.getBrain().getMemory(MemoryModuleType.FRIEND).filter((friend) -> {
         // Identity comparison: the other entity's FRIEND must be this exact entity object.
         return friend == entity;
      }).isPresent();
   }

   private void tryBreed(ServerWorld level, MovingEntity villager, Entity2 partner) {
      // Up to ten tries; the first non-null position inside world bounds becomes a walk target
      // with arguments 0.6F and 0, and if all ten fail no target is set.
      for(int i = 0; i < 10; ++i) {
         Vec3 vector3d = TargetFinder.findTargetPos(villager, 20, 8);
         if (vector3d != null && level.isInWorldBounds(new BlockPos(vector3d))) {
            villager.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(vector3d, 0.6F, 0));
            break;
         }
      }

   }

   private boolean hasFood(MovingEntity villager) {
      return villager.getBrain().isMemoryPresent(MemoryModuleType.NEAREST_LIVING_ENTITIES);
   }

   private Optional<Entity2> findMostPopularGroup(MovingEntity villager) {
     // Sorting counts ascending and then filtering picks the smallest group of size 1 to 5; counts
     // {A:7, B:3, C:1} give C. Ties follow HashMap iteration order.
     return this.countNeighbours(villager).entrySet().stream().sorted(Comparator.comparingInt(Map.Entry::getValue)).filter((entry) -> {
         return entry.getValue() > 0 && entry.getValue() <= 5;
      }).map(Map.Entry::getKey).findFirst();
   }

   private List<Entity2> getNearbyVillagers(MovingEntity villager) {
     return villager.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).get();
   }

   private static void becomeFriends(MovingEntity villager, Entity2 partner) {
     Brain<?> brain = villager.getBrain();
      brain.setMemory(MemoryModuleType.FRIEND, partner);
      // The FRIEND entry set here is what isPartnerOf reads when another villager runs this
      // behaviour.
      brain.setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(partner, true));
      brain.setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTrackerEntry(partner, false), 0.6F, 1));
   }

   // Narrows the entity to the villager type handled here.
   @Override
    protected boolean canRun(ServerWorld level, Entity2 entity) {
      return this.canStart(level, (MovingEntity)entity);
   }

   private Map<Entity2, Integer> countNeighbours(MovingEntity villager) {
     // Keys are the neighbours' FRIEND entities, so two neighbours befriending X give X:2;
     // neighbours without a FRIEND are skipped.
     Map<Entity2, Integer> map = Maps.newHashMap();
      this.getNearbyVillagers(villager).stream().filter(this::hasGroup).forEach((entity) -> {
         map.compute(this.getGroupKey(entity), (key, count) -> {
            return count == null ? 1 : count + 1;
         });
      });
      return map;
   }

   private Entity2 getGroupKey(Entity2 entity) {
      return entity.getBrain().getMemory(MemoryModuleType.FRIEND).get();
   }

   private boolean hasGroup(Entity2 entity) {
      return entity.getBrain().getMemory(MemoryModuleType.FRIEND).isPresent();
   }
}
