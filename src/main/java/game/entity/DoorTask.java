/*
 * A brain behavior that needs a remembered path before it can start. It looks only at the path's
 * next node, and it only ever opens doors, never closes them.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * Opens a closed door that stands on the next step of the mob's path.
 */
public class DoorTask<E extends Entity2> extends CooldownBehavior<E> {
    public DoorTask() {
        super(ImmutableMap.of(MemoryModuleType.PATH, MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        NavigationPath path = entity.getBrain().getMemory(MemoryModuleType.PATH).get();
        // A finished path has no next node to check, so nothing is done.
        if (path.isDone()) {
            return;
        }
        BlockPos pos = path.getNextPosition();
        if (DoorBlock.isDoorAt(level, pos)) {
            BlockStateImpl state = level.getBlockState(pos);
            // A door that is already open is left as it is.
            if (!state.getValue(DoorBlock.OPEN)) {
                ((DoorBlock)state.getBlock()).setOpen(level, state, pos, true);
            }
        }
    }
}
