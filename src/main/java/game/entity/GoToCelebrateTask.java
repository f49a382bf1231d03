/*
 * A brain behaviour that may run only while a celebrate location is remembered and there is
 * neither an attack target nor a walk target. On start it picks a random block around that
 * location and sets both the walk and look targets to it. The chosen height is always the
 * location's own.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * Walks about the place to celebrate: picks a spot within the given distance of it and walks
 * there at the given speed.
 */
public class GoToCelebrateTask<E extends Entity2> extends CooldownBehavior<E> {
    private final int closeEnough;
    private final float speed;

    public GoToCelebrateTask(int closeEnough, float speed) {
        // LOOK_TARGET only has to be registered, present or absent, because onStart overwrites it
        // anyway.
        super(ImmutableMap.of(MemoryModuleType.CELEBRATE_LOCATION, MemoryStatus.VALUE_PRESENT, MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED));
        this.closeEnough = closeEnough;
        this.speed = speed;
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        // The VALUE_PRESENT requirement in the constructor is what allows get() here without a
        // presence check.
        BlockPos center = entity.getBrain().getMemory(MemoryModuleType.CELEBRATE_LOCATION).get().getPos();
        // With spread = 2 * closeEnough + 1, nextInt(spread) - closeEnough lies from -closeEnough
        // to closeEnough. For closeEnough 2 the spread is 5 and the x and z offsets each range
        // from -2 to 2.
        int spread = this.closeEnough * 2 + 1;
        BlockPos spot = center.offset(level.getRandom().nextInt(spread) - this.closeEnough, 0, level.getRandom().nextInt(spread) - this.closeEnough);
        entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(spot, this.speed, this.closeEnough));
        entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(spot));
    }
}
