/*
 * Dispenser behavior that launches a boat of a given wood type when the block in front holds
 * water, or is non-solid with water beneath it. If neither holds, it falls back to plain
 * projectile dispensing. On success it consumes one item from the stack.
 */
package game.entity;

public class FluidBucketDispenseBehavior extends ProjectileDispenseBehavior 
{
    /**
     * Handles the stack whenever no boat can be placed.
     */
    private final ProjectileDispenseBehavior fallbackBehavior = new ProjectileDispenseBehavior();
    private final BoatEntity.WoodType fluidType;

    @Override
    protected void playFailSound(EntityAccessor source) 
    {
        // Broadcasts level event 1000 at the dispenser's position.
        source.getWorld().broadcastLevelEvent(1000, source.getPosition(), 0);
    }

    public FluidBucketDispenseBehavior(BoatEntity.WoodType woodType)
    {
        this.fluidType = woodType;
    }

    @Override
    public ItemStack doDispense(EntityAccessor source, ItemStack stack) 
    {
        Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
        WorldBase world = source.getWorld();
        // Each spawn coordinate starts from one of the source's offsets plus a direction step
        // times 1.125; for example, a step of 1 adds 1.125.
        double d0 = source.getOffsetY() + (double)((float)direction.getStepX() * 1.125F);
        double d1 = source.getOffsetZ() + (double)((float)direction.getStepY() * 1.125F);
        double d2 = source.getOffsetX() + (double)((float)direction.getStepZ() * 1.125F);
        BlockPos blockpos = source.getPosition().offset(direction);
        double d3;

        // A water block in front spawns the boat 1.0 higher. Otherwise the front block must be
        // non-solid with water below it, giving offset 0. Any other case falls back to plain
        // dispensing.
        if (world.getFluidState(blockpos).is(FluidTags.WATER)) 
        {
            d3 = 1.0D;
        } 
        else 
        {
            if (world.getBlockState(blockpos).isSolid() || !world.getFluidState(blockpos.down()).is(FluidTags.WATER)) 
            {
                // The fallback's result is returned unchanged, and this method does not shrink the
                // stack.
                return this.fallbackBehavior.dispense(source, stack);
            }

            d3 = 0.0D;
        }

        // Only the second coordinate receives the water offset d3.
        BoatEntity boatentity = new BoatEntity(world, d0, d1 + d3, d2);
        boatentity.setWoodType(this.fluidType);
        Float f = direction.toYRot();
        // Slot 69 of the boat's values takes the rotation derived from the dispenser's facing.
        boatentity.values[69] = f;
        world.addFreshEntity(boatentity);
        // One item is consumed only after the boat has been added to the world.
        stack.shrink(1);
        return stack;
    }
}
