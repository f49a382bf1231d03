package game.entity;

/**
 * Creates SlotRules for a block state at a world position; create forwards to createState, the
 * only method an implementer must supply.
 */
public interface StateFactory
{
    SlotRules createState(BlockState state, WorldView world, BlockPos pos);

    default SlotRules create(BlockState state, WorldView world, BlockPos pos)
    {
        return this.createState(state, world, pos);
    }
}
