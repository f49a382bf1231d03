/*
 * Brain behavior that passes about 5% of its start checks and then acts on the INTERACT_TARGET
 * block: if that block is a bell within 3 blocks, setTileFacing is called on it with a null
 * direction.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class BlockInteraction extends CooldownBehavior<Entity2>
{
    @Override
    protected void onStart(ServerWorld w, Entity2 e, long gameTime)
    {
        // The constructor's VALUE_PRESENT requirement on this memory is what lets get() be called
        // without an emptiness check.
        BlockPos blockpos = ((GlobalBlockPos) e.getBrain().getMemory(MemoryModuleType.INTERACT_TARGET).get()).getPos();

        if (blockpos.withinDistance(e.getPosition(), 3.0D))
        {
            BlockStateImpl blockstate = w.getBlockState(blockpos);

            if (blockstate.is(Blocks.bell))
            {
                ((WallSlabBlock) blockstate.getBlock()).setTileFacing(w, blockpos, (Direction2) null);
            }
        }
    }
    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, Entity2 entity)
    {
        return level.random.nextFloat() > 0.95F;
    }

    public BlockInteraction()
    {
        super(ImmutableMap.of(MemoryModuleType.INTERACT_TARGET, MemoryStatus.VALUE_PRESENT));
    }
}
