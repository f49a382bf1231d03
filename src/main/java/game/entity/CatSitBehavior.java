/*
 * Villager brain behaviour that, on start, erases both hurt-by memories and ticks the brain's
 * activity, but only when neither MarkerRule check holds and the remembered attacker is not close.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class CatSitBehavior extends CooldownBehavior {
    @Override
    protected void onStart(ServerWorld world, Entity2 entity, long time) {
        Villager villager = (Villager)entity;
        this.sitAndSyncCat(world, villager, time);
    }

    protected void sitAndSyncCat(ServerWorld world, Villager villager, long time) {
        boolean stillAlarmed = MarkerRule.isTagged(villager) || MarkerRule.hasTag(villager) || hasNearbyFood(villager);
        if (!stillAlarmed) {
            villager.getBrain().eraseMemory(MemoryModuleType.HURT_BY);
            villager.getBrain().eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
            villager.getBrain().tickActivity(world.getGameTime(), world.getSeed());
        }

    }

    public CatSitBehavior() {
        super(ImmutableMap.of());
    }

    private static boolean hasNearbyFood(Villager villager) {
        // 36 is a squared distance, so the attacker must be within 6 blocks; an absent memory
        // gives false.
        return villager.getBrain().getMemory(MemoryModuleType.HURT_BY_ENTITY).filter(entity -> entity.getDistanceSq(villager) <= 36.0D).isPresent();
    }
}
