/*
 * Spawn-rule contract; none() returns the shared ConditionalRule.DEFAULT, and fromLegacy wraps an
 * entity in a new ConditionalRule.
 */
package game.entity;

public interface MobSpawnRule
{
    boolean checkHeight(VoxelShape shape, BlockPos pos, boolean flag);

    boolean isApplicable(FluidState state, FlowingFluid fluid);

    static MobSpawnRule none()
    {
        return ConditionalRule.DEFAULT;
    }

    static MobSpawnRule fromLegacy(Entity entity)
    {
        return new ConditionalRule(entity);
    }

    boolean isEnabled();

    boolean matchesType(Item item);
}
