/*
 * Each tick, asks TargetFinder for a random position within horizontalRange and verticalRange of
 * the mob (10 and 7 by default). The result is stored as the WALK_TARGET memory, with chance as
 * the WalkTarget's second argument. The base class gets a WALK_TARGET VALUE_ABSENT requirement.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;
import java.util.function.Function;

public class RandomTargetedEffect extends CooldownBehavior {
    private final int horizontalRange;
    private final float chance;
    private final int verticalRange;

    public RandomTargetedEffect(float chance) {
        this(chance, 10, 7);
    }

    protected void applyEffect(ServerWorld serverLevel, MovingEntity pathfinderMob, long l) {
        // A null result becomes an empty Optional, so the memory is set to empty rather than left
        // as it was.
        Optional<Vec3> optional = Optional.ofNullable(TargetFinder.findRandomTarget(pathfinderMob, this.horizontalRange, this.verticalRange));
        pathfinderMob.getBrain().setMemory(MemoryModuleType.WALK_TARGET, optional.map((Function<Vec3, WalkTarget>) pos -> {
            return new WalkTarget(pos, this.chance, 0);
        }));
    }

    public RandomTargetedEffect(float chance, int horizontalRange, int verticalRange) {
        super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT));
        this.chance = chance;
        this.horizontalRange = horizontalRange;
        this.verticalRange = verticalRange;
    }

    @Override
    protected void tick(ServerWorld serverLevel, Entity2 entity, long l) {
        this.applyEffect(serverLevel, (MovingEntity) entity, l);
    }
}
