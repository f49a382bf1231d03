/*
 * A behaviour that runs only while the MEMORY memory holds a value. When it starts, it activates
 * the REST activity if no pending block entity is found at the entity's home position.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class PowerCheckBlock extends CooldownBehavior<Entity2> {

    public PowerCheckBlock() {
        super(ImmutableMap.of(MemoryModuleType.MEMORY, MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected void onStart(ServerWorld level, Entity2 beeEntity, long l) {
        Brain brain = beeEntity.getBrain();

        if (level.findPendingBlockEntity(beeEntity.getHomePos())==null)
            brain.tryActivate(Activity.REST);
    }

}
