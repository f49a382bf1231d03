/*
 * Brain behaviour that sends an entity to a meeting point. The start check caches a nearby meeting
 * point and always lets the behaviour start. update then picks a target in this order: the cached
 * point, then a random free meeting point within searchRange, then the remembered MEETING_POINT.
 * With a target, it clears the path, breed-target, door and visible-mob memories and stores the
 * target as MEETING_POINT in the current dimension. It sets a walk target only when the entity is
 * farther than maxDistance.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class FindPoiTask extends CooldownBehavior<Entity2>
{
	private Optional<BlockPos> targetPos = Optional.empty();
	private final float speed;
	private final int maxDistance;
	private final int searchRange;
	
	@Override
	protected boolean checkExtraStartConditions(ServerWorld world, Entity2 entity)
	{
		// The search radius is one past maxDistance, and the result is then kept only if
		// withinDistance(maxDistance) passes. For example, maxDistance 6 searches 7 blocks out and
		// discards a hit that fails the 6-block check.
		Optional<BlockPos> optional = world.getPoiManager().findAny((type) -> {
			return type == PoiType.MEETING;
		}, (pos) -> {
			return true;
		}, entity.blockPosition(), this.maxDistance + 1, PoiManager.Availability.ANY);
		
		if (optional.isPresent() && optional.get().withinDistance(entity.position(), (double)this.maxDistance))
		{
			this.targetPos = optional;
		}
		else
		{
			this.targetPos = Optional.empty();
		}
		
		// Always true, so an empty target does not block starting; update falls back to other
		// searches instead.
		return true;
	}
	
	@Override
	protected void update(ServerWorld world, Entity2 entity, long gameTime)
	{
		Brain brain = entity.getBrain();
		Optional<BlockPos> optional = this.targetPos;
		
		if (!optional.isPresent())
		{
			optional = world.getPoiManager().findRandomFree((type) -> {
				return type == PoiType.MEETING;
			}, (pos) -> {
				return true;
			}, PoiManager.Availability.ANY, entity.blockPosition(), this.searchRange, entity.getRandom());
			
			// The remembered meeting point is used only when both the cached point and the random
			// search come up empty.
			if (!optional.isPresent())
			{
				Optional<GlobalBlockPos> optional1 = brain.getMemory(MemoryModuleType.MEETING_POINT);

				if (optional1.isPresent())
				{
					optional = Optional.of(optional1.get().getPos());
				}
			}
		}
		
		if (optional.isPresent())
		{
			brain.eraseMemory(MemoryModuleType.PATH);
			brain.eraseMemory(MemoryModuleType.BREED_TARGET);
			brain.eraseMemory(MemoryModuleType.INTERACTABLE_DOORS);
			brain.eraseMemory(MemoryModuleType.VISIBLE_MOBS);
			brain.setMemory(MemoryModuleType.MEETING_POINT, GlobalBlockPos.create(world.getDimensionKey(), optional.get()));

			// An entity already close enough gets its memories updated but no new walk target.
			if (!optional.get().withinDistance(entity.position(), (double)this.maxDistance))
			{
				brain.setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(optional.get(), this.speed, this.maxDistance));
			}
		}
	}
	
	public FindPoiTask(int searchRangeIn, float speedIn, int maxDistanceIn)
	{
		// The behaviour can start only while WALK_TARGET is absent; MEETING_POINT and JOB_SITE
		// only have to be registered.
		super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.MEETING_POINT, MemoryStatus.REGISTERED, MemoryModuleType.JOB_SITE, MemoryStatus.REGISTERED));
		this.searchRange = searchRangeIn;
		this.speed = speedIn;
		this.maxDistance = maxDistanceIn;
	}
}
