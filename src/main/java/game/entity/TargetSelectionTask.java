/*
 * Task that records in the mob's brain the nearest item entity it is able and willing to pick up,
 * or an empty value when there is none.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class TargetSelectionTask extends TickThrottle<LivingEntity4> {
	@Override
	public Set<MemoryModuleType<?>> getTargetTypes() {
		return ImmutableSet.<MemoryModuleType<?>>of(MemoryModuleType.NEAREST_WANTED_ITEM);
	}

	protected void onTick(ServerWorld serverWorld, LivingEntity4 mob) {
		Brain brain = mob.getBrain();
		List<ItemEntity> list = serverWorld.getEntitiesOfClass(ItemEntity.class,
				mob.getBoundingBox().inflateXYZ(8.0, 4.0, 8.0), itemEntity -> true);
		// Sorting by distance first means findFirst returns the nearest item that passes all three
		// filters.
		list.sort(Comparator.comparingDouble(mob::distanceSqr));
		Optional<ItemEntity> optional = list.stream().filter(itemEntity -> mob.canPickUpItemCheck(itemEntity.getItem()))
				.filter(itemEntity -> itemEntity.isWithinDistance(mob, 9.0)).filter(mob::wantsToPickUp).findFirst();
		brain.setMemoryInternal(MemoryModuleType.NEAREST_WANTED_ITEM, optional);
	}
}
