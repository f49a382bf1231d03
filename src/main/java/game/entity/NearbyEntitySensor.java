/*
 * Sensor that stores the other living Entity2 instances near an entity in its brain, sorted
 * nearest first.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class NearbyEntitySensor extends TickThrottle<Entity2> {


    @Override
    protected void onTick(ServerWorld world, Entity2 entity) {

        // The search box reaches 16 blocks past the bounding box on every axis; the entity itself
        // and dead entities are excluded.
        AxisAlignedBox box = entity.getBoundingBox().inflateXYZ(16D, 16D, 16D);

        List<Entity2> list = world.getEntitiesOfClass(Entity2.class, box, (t) -> t != entity && t.isAlive());
        list.sort(Comparator.comparingDouble(entity::distanceToSqr));
        Brain brain = entity.getBrain();
        brain.setMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES, list);
        // The in-range memory is a filtered copy of the sorted list, so it keeps the nearest-first
        // order.
        brain.setMemory(MemoryModuleType.NEAREST_ENTITIES_IN_RANGE, list.stream().filter((t) -> {
            return isWithinRange(entity, t);
        }).collect(Collectors.toList()));
    }

    @Override
    public Set<MemoryModuleType<?>> getTargetTypes() {
        return ImmutableSet.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.NEAREST_ENTITIES_IN_RANGE);
    }
}
