/*
 * A brain sensor that, on each tick, finds the players near an entity and writes three memories.
 * The first is every non-spectator player within 16 blocks, nearest first. The second is the
 * nearest one that passes isWithinRange. The third is the nearest of those that also passes
 * NOT_PEACEFUL_PLAYER.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class PlayerSensor extends TickThrottle<Entity2> {
    @Override
    public Set<MemoryModuleType<?>> getTargetTypes() {
        // These are the three memories onTick writes.
        return ImmutableSet.of(MemoryModuleType.NEAREST_PLAYERS, MemoryModuleType.NEAREST_VISIBLE_PLAYER, MemoryModuleType.NEAREST_VISIBLE_TARGETABLE_PLAYER);
    }

    @Override
    protected void onTick(ServerWorld serverWorld, Entity2 livingEntity) {
        // Non-spectator players within 16 blocks, sorted nearest first.
        List<Animal> list = serverWorld.getPlayers().stream().filter(EntityPredicates.NOT_SPECTATOR)
                .filter(player -> livingEntity.isWithinDistance(player, 16.0D)).sorted(Comparator.comparingDouble(livingEntity::distanceToSqr))
                .collect(Collectors.toList());
        Brain brain = livingEntity.getBrain();
        // Set on every tick, including with an empty list, so no player from an earlier tick is
        // kept.
        brain.setMemory(MemoryModuleType.NEAREST_PLAYERS, list);
        // Filtering keeps the nearest-first order. Example: players at 4, 9 and 20 blocks give a
        // list of the first two, and if the 4-block one fails isWithinRange, the 9-block one
        // becomes the nearest visible player.
        List<Animal> list2 = list.stream().filter((player) -> {
            return isWithinRange(livingEntity, player);
        }).collect(Collectors.toList());
        // Since the list is sorted, the first entry is the nearest visible player; null when none
        // is visible.
        brain.setMemory(MemoryModuleType.NEAREST_VISIBLE_PLAYER, list2.isEmpty() ? null : (Animal)list2.get(0));
        // The nearest visible player that also passes NOT_PEACEFUL_PLAYER; the Optional is empty
        // when none does.
        Optional<Animal> optional = list2.stream().filter(EntityPredicates.NOT_PEACEFUL_PLAYER).findFirst();
        brain.setMemoryInternal(MemoryModuleType.NEAREST_VISIBLE_TARGETABLE_PLAYER, optional);
    }
}
