/*
 * Now and then reads the ability state at the entity's block position and switches its brain
 * between alert and idle activity, both as default and active.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class NearbyThreatSensor extends BehaviorTask<Entity2> {
    public NearbyThreatSensor() {
        super(ImmutableMap.of());
    }

    @Override
    protected void doTick(ServerWorld level, Entity2 entity, long time) {
        Brain brain = entity.getBrain();
        AbilityState state = level.getState(entity.getBlockPos());
        if(state != null) {
            // Alert only when threatened and not calm; a null state leaves the brain unchanged.
            if (state.isThreatened() && !state.isCalm()) {
                brain.setDefaultActivity(Activity.ALERT);
                brain.tryActivate(Activity.ALERT);
            } else {
                brain.setDefaultActivity(Activity.IDLE);
                brain.tryActivate(Activity.IDLE);
            }
        }
    }

    @Override
    protected boolean checkRandomTrigger(ServerWorld level, Entity2 entity) {
        // True on about one call in twenty.
        return level.random.nextInt(20) == 0;
    }
}
