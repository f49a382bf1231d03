/*
 * A brain behavior that picks a nearby HOME point of interest and stores it as the walk target.
 * checkExtraStartConditions allows a start only 20 ticks or more after nextTime, and only when the
 * nearest HOME point within 48 blocks is more than 2 blocks away. onStart filters candidates
 * through the cooldown map and asks navigation for a path. If the path reaches a HOME point, it
 * sets WALK_TARGET and broadcasts the position.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;

import java.util.Optional;
import java.util.stream.Stream;

public class SeekNearbyGoal extends CooldownBehavior<Entity2> {
	
	private final Long2LongMap cooldowns = new Long2LongOpenHashMap();
	private long nextTime;
	private int attempts;
	private final float range;
	
	public SeekNearbyGoal(float range) {
		super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.COOLDOWN_MEMORY, MemoryStatus.VALUE_ABSENT));
		this.range = range;
	}
	
	@Override
	protected void onStart(ServerWorld world, Entity2 body, long time) {
		this.attempts = 0;
		// nextTime lands 0 to 19 ticks after now; cooldown expiries and the next start check both
		// count from it.
		this.nextTime = world.getGameTime() + world.getRandom().nextInt(20);
		
		MovingEntity ent = (MovingEntity)body;
		PoiManager store = world.getPoiManager();
		// Skips positions still on cooldown and accepts at most four new candidates per run
		Stream<BlockPos> stream = store.getPositions(PoiType.HOME.getMatcher(), pos -> {	
			long posLong = pos.toLong();
			if (this.cooldowns.containsKey(posLong)) {
				return false;
			} else if (++this.attempts >= 5) {
				return false;
			} else {
				// An accepted candidate stays excluded until nextTime + 40: with nextTime 1000 it
				// is skipped until 1040.
				this.cooldowns.put(posLong, this.nextTime + 40L);
				return true;
			}
		}, body.blockPosition(), 48, PoiManager.Availability.ANY);
		
		NavigationPath p = ent.getNavigation().findPath(stream, PoiType.HOME.getMaxOccupants());
		if (p == null || !p.isReached()) {
			// Expired cooldowns are purged only when fewer than five off-cooldown candidates were
			// counted in this run.
			if (this.attempts < 5)
				this.cooldowns.long2LongEntrySet().removeIf(e -> e.getLongValue() < this.nextTime);
			return;
		}

		BlockPos pos = p.getTarget();
		Optional<?> optional = store.getTypeAt(pos);
		if (!optional.isPresent())
			return;
	
		body.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(pos, this.range, 1));
		PacketBroadcaster.sendBroadcast(world, pos);
	}

	@Override
	protected boolean checkExtraStartConditions(ServerWorld world, Entity2 body) {
		if (world.getGameTime() - this.nextTime < 20L)
			return false;

		MovingEntity ent = (MovingEntity)body;
		Optional<BlockPos> optional = world.getPoiManager()
			.getNearest(PoiType.HOME.getMatcher(), body.blockPosition(), 48, PoiManager.Availability.ANY);
		
		// distanceSq <= 4 means within 2 blocks, and being that close blocks the start.
		return optional.isPresent() && !(optional.get().distanceSq(ent.blockPosition()) <= 4.0);
	}
}
