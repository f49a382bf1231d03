/*
 * Sensor for a Hoglin that refreshes five brain memories each time it ticks. It finds the nearest
 * repellent block position by a block search around the hoglin. From the NEAREST_LIVING_ENTITIES
 * memory it takes the first adult BabyPiglin, a list of adult Hoglins, and counts of both.
 * getTargetTypes declares those five memories plus the input memory.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class NearbyPoiSensor extends TickThrottle<Hoglin> {
	@Override
	protected void onTick(ServerWorld level, Hoglin hoglin) {
		Brain brain = hoglin.getBrain();
		brain.setMemoryInternal(MemoryModuleType.NEAREST_REPELLENT, this.findNearestPoi(level, hoglin));
		Optional optional = Optional.empty();
		int piglinCount = 0;
		List list = Lists.newArrayList();

		// A missing NEAREST_LIVING_ENTITIES memory falls back to an empty list, which leaves the
		// piglin entry empty and both counts at zero.
		for (Entity2 entity : (List<Entity2>) brain.getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).orElse(Lists.newArrayList())) {
			if (entity instanceof BabyPiglin && !entity.isBaby()) {
				++piglinCount;
				// Only the first match in list order is kept; later matches only add to the count.
				if (!optional.isPresent()) {
					optional = Optional.of((BabyPiglin) entity);
				}
			}

			if (entity instanceof Hoglin && !entity.isBaby()) {
				list.add((Hoglin) entity);
			}
		}

		brain.setMemoryInternal(MemoryModuleType.NEAREST_VISIBLE_BABY_PIGLIN, optional);
		brain.setMemory(MemoryModuleType.NEAREST_VISIBLE_ADULT_HOGLINS, list);
		brain.setMemory(MemoryModuleType.VISIBLE_ADULT_PIGLIN_COUNT, piglinCount);
		brain.setMemory(MemoryModuleType.VISIBLE_ADULT_HOGLIN_COUNT, list.size());
	}

	@Override
	public Set<MemoryModuleType<?>> getTargetTypes() {
		return ImmutableSet.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryModuleType.NEAREST_REPELLENT, MemoryModuleType.NEAREST_VISIBLE_BABY_PIGLIN, MemoryModuleType.NEAREST_VISIBLE_ADULT_HOGLINS, MemoryModuleType.VISIBLE_ADULT_PIGLIN_COUNT, MemoryModuleType.VISIBLE_ADULT_HOGLIN_COUNT, new MemoryModuleType[0]);
	}

	private Optional<BlockPos> findNearestPoi(ServerWorld level, Hoglin hoglin) {
		return BlockPos.getClosestMatchingPosition(hoglin.blockPosition(), 8, 4, (pos) -> {
			return level.getBlockState(pos).is(BlockTags.HOGLIN_REPELLENTS);
		});
	}
}
