/*
 * Wraps another cooldown behaviour and gates it with a predicate on the entity. It may start only
 * when the predicate and the delegate's own start check both pass, and it then forwards start,
 * tick and stop to the delegate. Its memory requirements are the given map merged with the
 * delegate's, and it never reports a cooldown of its own.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Predicate;

public class RunIfBehavior<E extends Entity2> extends CooldownBehavior<E> {

    private final Predicate<E> condition;
    private final CooldownBehavior<? super E> delegate;
    private final boolean enabled;

    @Override
    protected boolean canContinue(ServerWorld world, E entity, long tick) {
        // Continuing also needs enabled; the short constructor passes false, so such an instance
        // always reports that it cannot continue. The condition is tested before the delegate is
        // asked.
        return this.enabled && this.condition.test(entity) && this.delegate.canContinue(world, entity, tick);
    }

    @Override
    protected boolean isOnCooldown(long tick) {
        return false;
    }


    @Override
    public String toString() {
        return "RunIf: " + this.delegate;
    }

    @Override
    protected void onStop(ServerWorld world, E entity, long tick) {
        this.delegate.onStop(world, entity, tick);
    }

    public RunIfBehavior(Predicate<E> condition, CooldownBehavior<? super E> delegate) {
        this(ImmutableMap.of(), condition, delegate, false);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld world, E owner) {
        // enabled is not checked when starting, only when continuing.
        return this.condition.test(owner) && this.delegate.checkExtraStartConditions(world, owner);
    }

    private static Map<MemoryModuleType<?>, MemoryStatus> mergeMaps(
            Map<MemoryModuleType<?>, MemoryStatus> map1,
            Map<MemoryModuleType<?>, MemoryStatus> map2
    ) {
        Map<MemoryModuleType<?>, MemoryStatus> map = Maps.newHashMap();
        map.putAll(map1);
        // map2 is applied last, so on a shared key the delegate's status replaces the one passed
        // in.
        map.putAll(map2);
        return map;
    }

    @Override
    protected void onTick(ServerWorld world, E entity, long tick) {
        this.delegate.onTick(world, entity, tick);
    }

    @Override
    protected void onStart(ServerWorld world, E entity, long tick) {
        this.delegate.onStart(world, entity, tick);
    }

    public RunIfBehavior(Map<MemoryModuleType<?>, MemoryStatus> memories, Predicate<E> test, CooldownBehavior<? super E> delegate, boolean enabled) {
        super(mergeMaps(memories, delegate.conditions));
        this.condition = test;
        this.delegate = delegate;
        this.enabled = enabled;
    }
}
