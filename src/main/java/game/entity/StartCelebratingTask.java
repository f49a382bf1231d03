/*
 * Watches the remembered attack target and, once it is no longer alive, turns the fight into a
 * celebration. Mobs that the test picks get a dance flag, every mob gets a celebrate location at
 * the target's block, and both target memories are erased.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.function.BiPredicate;

/**
 * Once the attack target is dead, forgets it and marks where it fell as the place to celebrate;
 * when the test allows, the mob also dances there for the given number of ticks.
 */
public class StartCelebratingTask extends CooldownBehavior<Entity2> {
    private final int celebrateTicks;
    private final BiPredicate<Entity2, Entity2> dancePredicate;

    public StartCelebratingTask(int celebrateTicks, BiPredicate<Entity2, Entity2> dancePredicate) {
        // ANGRY_AT and DANCING are only REGISTERED, so the task may start whether or not they hold
        // a value.
        super(ImmutableMap.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT, MemoryModuleType.ANGRY_AT, MemoryStatus.REGISTERED, MemoryModuleType.CELEBRATE_LOCATION, MemoryStatus.VALUE_ABSENT, MemoryModuleType.DANCING, MemoryStatus.REGISTERED));
        this.celebrateTicks = celebrateTicks;
        this.dancePredicate = dancePredicate;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, Entity2 entity) {
        // This get relies on the start requirement that ATTACK_TARGET is present.
        return !entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).get().isAlive();
    }

    @Override
    protected void onStart(ServerWorld level, Entity2 entity, long gameTime) {
        Brain<?> brain = entity.getBrain();
        // Read before the erase below removes it.
        Entity2 target = brain.getMemory(MemoryModuleType.ATTACK_TARGET).get();
        if (this.dancePredicate.test(entity, target)) {
            brain.setMemoryWithExpiry(MemoryModuleType.DANCING, true, (long)this.celebrateTicks);
        }
        // The location pairs the level's dimension with the target's block and lapses after
        // celebrateTicks, as DANCING does; with 600, both end after 600 ticks.
        brain.setMemoryWithExpiry(MemoryModuleType.CELEBRATE_LOCATION, GlobalBlockPos.create(level.getDimensionKey(), target.blockPosition()), (long)this.celebrateTicks);
        brain.eraseMemory(MemoryModuleType.ATTACK_TARGET);
        brain.eraseMemory(MemoryModuleType.ANGRY_AT);
    }
}
