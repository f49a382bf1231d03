/*
 * Sensor that, on each throttled tick, scans the entity's brain memories. It stores the first
 * visible mob that is a LavaPathingMob or BossMob as NEAREST_HOSTILE. It also collects every
 * nearby ConvertibleMob reporting idle into NEAREST_VISIBLE_ZOMBIFIED. Both memories are rewritten
 * on every run.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class ThreatSensor extends TickThrottle<Entity2> {
    @Override
    public Set<MemoryModuleType<?>> getTargetTypes() {
        return ImmutableSet.of(MemoryModuleType.VISIBLE_MOBS, MemoryModuleType.NEAREST_HOSTILE, MemoryModuleType.NEAREST_VISIBLE_ZOMBIFIED);
    }

    @Override
    protected void onTick(ServerWorld world, Entity2 entity) {
        Brain<?> brain = entity.getBrain();
        Optional<LivingEntity4> hostile = Optional.empty();
        List<ConvertibleMob> idleMobs = Lists.newArrayList();

        for(Entity2 visible : brain.getMemory(MemoryModuleType.VISIBLE_MOBS).orElse(ImmutableList.of())) {
            if (visible instanceof LavaPathingMob || visible instanceof BossMob) {
                // The first match in memory list order wins, not the closest by distance.
                hostile = Optional.of((LivingEntity4)visible);
                break;
            }
        }

        for(Entity2 nearby : brain.getMemory(MemoryModuleType.NEARBY_MOBS).orElse(ImmutableList.of())) {
            if (nearby instanceof ConvertibleMob && ((ConvertibleMob)nearby).isMobIdle()) {
                idleMobs.add((ConvertibleMob)nearby);
            }
        }

        // Receives an empty Optional when no visible mob matched.
        brain.setMemoryInternal(MemoryModuleType.NEAREST_HOSTILE, hostile);
        // Stored even when empty.
        brain.setMemory(MemoryModuleType.NEAREST_VISIBLE_ZOMBIFIED, idleMobs);
    }
}
