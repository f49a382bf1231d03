/*
 * Picks, on each throttled tick, the closest visible entity of a listed hostile type within that
 * type's range and stores it as the NEAREST_TARGET memory. Candidates come from the VISIBLE_MOBS
 * memory; when that memory is absent or no candidate qualifies, an empty value is stored.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class NearestTargetBehavior extends TickThrottle<Entity2> {
   /**
    * Maximum range per target type; its keys also define which types count as targets at all.
    */
   private static final ImmutableMap<EntityType<?>, Float> DISTANCE_BY_TYPE = ImmutableMap.<EntityType<?>, Float>builder().put(EntityType.DROWNED, 8.0F).put(EntityType.EVOKER, 12.0F).put(EntityType.HUSK, 8.0F).put(EntityType.ILLUSIONER, 12.0F).put(EntityType.PILLAGER, 15.0F).put(EntityType.RAVAGER, 12.0F).put(EntityType.VEX, 8.0F).put(EntityType.VINDICATOR, 10.0F).put(EntityType.ZOGLIN, 10.0F).put(EntityType.ZOMBIE, 8.0F).put(EntityType.ZOMBIE_VILLAGER, 8.0F).build();

   private boolean isCloseEnough(Entity2 entity, Entity2 target) {
      // get returns null for unlisted types, and unboxing it would throw, so isValidTarget must
      // filter first, as the stream at 229 does.
      float f = NearestTargetBehavior.DISTANCE_BY_TYPE.get(target.getType());
      // Compared squared, e.g. a pillager qualifies up to 15 units, a squared distance of 225.
      return target.distanceToSqr(entity) <= (double)(f * f);
   }

   @Override
protected void onTick(ServerWorld level, Entity2 entity) {
      Brain<?> brain = entity.getBrain();
      // The memory is overwritten every tick, so an empty result clears the previous target.
      brain.setMemory(MemoryModuleType.NEAREST_TARGET, this.findClosestTarget(entity));
   }

   private Optional<List<Entity2>> getTargets(Entity2 entity) {
      return entity.getBrain().getMemory(MemoryModuleType.VISIBLE_MOBS);
   }

   private Optional<Entity2> findClosestTarget(Entity2 entity) {
      return this.getTargets(entity).flatMap((list) -> {
         return list.stream().filter(this::isValidTarget).filter((target) -> {
            return this.isCloseEnough(entity, target);
         }).min((first, second) -> {
            return this.compareDistance(entity, first, second);
         });
      });
   }

   private int compareDistance(Entity2 entity, Entity2 first, Entity2 second) {
      // Comparing the double difference through its sign keeps small fractional gaps from
      // collapsing to zero, as an int cast would.
      return MathHelper.sign(first.distanceToSqr(entity) - second.distanceToSqr(entity));
   }

   @Override
public Set<MemoryModuleType<?>> getTargetTypes() {
      return ImmutableSet.of(MemoryModuleType.NEAREST_TARGET);
   }

   private boolean isValidTarget(Entity2 target) {
      return NearestTargetBehavior.DISTANCE_BY_TYPE.containsKey(target.getType());
   }
}
