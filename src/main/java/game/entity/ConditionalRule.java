/*
 * Answers every MobSpawnRule query from four fixed values: an enabled flag, a height threshold, an
 * item and a fluid predicate, taken either directly or from an entity.
 */
package game.entity;

import java.util.function.Predicate;

public class ConditionalRule implements MobSpawnRule
{
    private final boolean flag;
    private final double threshold;
    private final Item type;
    private final Predicate<Widget> filter;
    /**
     * Lowest finite threshold and a reject-all filter; checkHeight just echoes its flag argument.
     */
    protected final static MobSpawnRule DEFAULT = new ConditionalRule(false, -1.7976931348623157E308D, Items.EMPTY, fluid -> false) {
        @Override
        public boolean checkHeight(VoxelShape shape, BlockPos position, boolean flag)
        {
            return flag;
        }
    };

    protected ConditionalRule(boolean enabled, double threshold, Item type, Predicate<Widget> filter)
    {
        this.flag = enabled;
        this.threshold = threshold;
        this.type = type;
        this.filter = filter;
    }

    @Deprecated
    protected ConditionalRule(Entity entity)
    {
        this(entity.isPersistent(), entity.getSpawnHeight(), entity instanceof Entity2 ? ((Entity2)entity).getMainHandItem().getItem() : Items.EMPTY, entity instanceof Entity2 ? ((Entity2)entity)::accepts : fluid -> false);
    }

    @Override
    public boolean isApplicable(FluidState state, FlowingFluid fluid)
    {
        // The filter is tested first, so a rejecting filter never touches state.
        return this.filter.test(fluid) && !state.getBlock().isSame(fluid);
    }

    @Override
    public boolean checkHeight(VoxelShape shape, BlockPos position, boolean flag)
    {
        // The flag is unused; e.g. threshold 65, y 64, shape max 1.0: 65 > 64.99999, true.
        return this.threshold > (double)position.getY() + shape.max(Direction2.Axis.Y) - (double)1.0E-5F;
    }

    @Override
    public boolean isEnabled()
    {
        return this.flag;
    }

    @Override
    public boolean matchesType(Item type)
    {
        // Reference comparison.
        return this.type == type;
    }
}
