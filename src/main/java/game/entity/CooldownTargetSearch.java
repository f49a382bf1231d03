/*
 * Looks for a nearby home point of interest for the entity and, when a path to one is reached,
 * stores it as the entity's HOME memory. onTick is driven through TickThrottle. Each search stamps
 * a cooldown tick and filters candidate positions through a predicate that counts attempts and
 * records each accepted position with an expiry. Recorded positions are skipped by later searches
 * until a failed search with spare attempts clears the expired ones.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;

import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class CooldownTargetSearch extends TickThrottle<LivingEntity4> {
	private long cooldownTick;
	private int attempts;
	private final Long2LongMap recentPositions = new Long2LongOpenHashMap();

	public CooldownTargetSearch() {
		super(20);
	}

	@Override
	protected void onTick(ServerWorld world, LivingEntity4 entity) {
		if (entity.canSearch()) {
			this.attempts = 0;
			// Random offset of 0 to 19 ticks: at game time 1000 with a roll of 7, cooldownTick is
			// 1007, and positions accepted in this search expire at 1047.
			this.cooldownTick = world.getGameTime() + (long) world.getRandom().nextInt(20);
			PoiManager pointofinterestmanager = world.getPoiManager();
			Predicate<BlockPos> predicate = (pos) -> {
				long i = pos.toLong();
				// An already recorded position is rejected without using an attempt.
				if (this.recentPositions.containsKey(i)) {
					return false;
				} else if (++this.attempts >= 5) {
					return false;
				} else {
					this.recentPositions.put(i, this.cooldownTick + 40L);
					return true;
				}
			};
			Stream<BlockPos> stream = pointofinterestmanager.getPositions(PoiType.HOME.getMatcher(), predicate, entity.blockPosition(), 48, PoiManager.Availability.ANY);
			NavigationPath path = entity.getBodyControl().findPath(stream, PoiType.HOME.getMaxOccupants());
			if (path != null && path.isReached()) {
				BlockPos blockpos = path.getTarget();
				java.util.Optional<PoiType> optional = pointofinterestmanager.getTypeAt(blockpos);
				// HOME is set only if a point-of-interest type still exists at the reached target.
				if (optional.isPresent()) {
					entity.getBrain().setMemory(MemoryModuleType.HOME, GlobalBlockPos.create(world.getDimensionKey(), blockpos));
				}
			} else if (this.attempts < 5) {
				// Runs only after a failed search that saw fewer than five new positions. It drops
				// entries whose expiry is below the new cooldownTick.
				this.recentPositions.long2LongEntrySet().removeIf((entry) -> {
					return entry.getLongValue() < this.cooldownTick;
				});
			}

		}
	}

	@Override
	public Set<MemoryModuleType<?>> getTargetTypes() {
		return ImmutableSet.of(MemoryModuleType.HOME);
	}
}
