/*
 * A brain behaviour that, near the owner's meeting point, makes a visible villager the owner's
 * interaction target and sets look and walk targets toward it.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Optional;

public class ItemSharingBehavior extends CooldownBehavior<Entity2> {

    public ItemSharingBehavior() {
        // It runs only while walk and look targets are registered, a meeting point and visible
        // villagers are both known, and no interaction target is set yet.
        super(ImmutableMap.of(
                MemoryModuleType.WALK_TARGET,
                MemoryStatus.REGISTERED,
                MemoryModuleType.LOOK_TARGET,
                MemoryStatus.REGISTERED,
                MemoryModuleType.MEETING_POINT,
                MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.NEAREST_VISIBLE_VILLAGERS,
                MemoryStatus.VALUE_PRESENT,
                MemoryModuleType.INTERACTION_TARGET,
                MemoryStatus.VALUE_ABSENT));
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld worldIn, Entity2 owner) {
        Brain<?> brain = owner.getBrain();
        Optional<GlobalBlockPos> optional = brain.getMemory(MemoryModuleType.MEETING_POINT);
        // These checks run left to right and stop at the first false. First comes a 1-in-100
        // random gate, then the meeting point must be in this dimension and within 4 blocks. Last,
        // at least one visible entity must be a villager. The bare get() relies on the
        // VALUE_PRESENT requirement for visible villagers.
        return worldIn.getRandom().nextInt(100) == 0
                && optional.isPresent()
                && worldIn.getDimensionKey() == optional.get().getDimension()
                && optional.get().getPos().withinDistance(owner.getPosition(), 4.0D)
                && brain.getMemory(MemoryModuleType.NEAREST_VISIBLE_VILLAGERS).get().stream().anyMatch(villager -> EntityType.VILLAGER.equals(villager.getType()));
    }

    @Override
    protected void onStart(ServerWorld worldIn, Entity2 owner, long instant) {
        Brain<?> brain = owner.getBrain();
        // This picks the first villager in list order whose squared distance is at most 32 (about
        // 5.66 blocks). If none qualifies, no memory is changed.
        brain.getMemory(MemoryModuleType.NEAREST_VISIBLE_VILLAGERS).ifPresent(list -> list.stream()
                .filter(entity -> EntityType.VILLAGER.equals(entity.getType()))
                .filter(entity -> entity.distanceToSqr(owner) <= 32.0D)
                .findFirst()
                .ifPresent(entity -> {
                    brain.setMemory(MemoryModuleType.INTERACTION_TARGET, entity);
                    brain.setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(entity, true));
                    brain.setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(new EntityTrackerEntry(entity, false), 0.3F, 1));
                }));
    }
}
