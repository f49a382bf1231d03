/*
 * Item that places a minecart of its stored type, either by use on a rail block or through one
 * shared dispenser behavior that the constructor registers for each instance. The dispenser path
 * reads the minecart type back from the dispensed stack's item, so the shared behavior holds no
 * per-item state. Both paths copy a custom stack name to the new entity and consume one item.
 */
package game.entity;

public class MinecartDispenseBehavior extends Item
{
    /**
     * Falls back to ordinary dispensing through fallbackBehavior, a plain
     * ProjectileDispenseBehavior, when there is neither a rail ahead nor air over a rail.
     */
    private static final DispenseBehavior DISPENSE_BEHAVIOR = new ProjectileDispenseBehavior()
    {
        private final ProjectileDispenseBehavior fallbackBehavior = new ProjectileDispenseBehavior();

        @Override
        protected void playFailSound(EntityAccessor source)
        {
            source.getWorld().playEvent(1000, source.getPosition(), 0);
        }

        @Override
        public ItemStack doDispense(EntityAccessor source, ItemStack stack)
        {
            Direction2 direction = source.getContainer().getValue(DispenserBlock.FACING);
            WorldBase world = source.getWorld();
            // Spawn x and z sit 1.125 blocks out along the dispenser's facing. y is floored and
            // moved one block up or down only when the dispenser faces vertically.
            double x = source.getOffsetY() + (double)direction.getStepX() * 1.125D;
            double y = Math.floor(source.getOffsetZ()) + (double)direction.getStepY();
            double z = source.getOffsetX() + (double)direction.getStepZ() * 1.125D;
            BlockPos blockpos = source.getPosition().offset(direction);
            BlockStateImpl blockstate = world.getBlockState(blockpos);
            RailShape railshape = blockstate.getBlock() instanceof BaseRailBlock ? blockstate.getValue(((BaseRailBlock)blockstate.getBlock()).getShapeProperty()) : RailShape.NORTH_SOUTH;
            double d2;

            // A rail ahead gives a height offset of 0.6 if ascending and 0.1 if flat. With air
            // ahead over a rail, the offset is -0.4 onto an ascending rail (unless facing down) or
            // -0.9 otherwise. For example, facing east with a floored y of 64 toward air over a
            // flat rail spawns at y = 63.1.
            if (blockstate.isIn(BlockTags.RAILS))
            {
                if (railshape.isAscending())
                {
                    d2 = 0.6D;
                }
                else
                {
                    d2 = 0.1D;
                }
            }
            else
            {
                // Anything other than air over a rail, such as a solid block or air over ground,
                // is handed to the fallback dispensing.
                if (!blockstate.isAir() || !world.getBlockState(blockpos.down()).isIn(BlockTags.RAILS))
                {
                    return this.fallbackBehavior.dispense(source, stack);
                }

                BlockStateImpl blockstate1 = world.getBlockState(blockpos.down());
                RailShape railshape1 = blockstate1.getBlock() instanceof BaseRailBlock ? blockstate1.getValue(((BaseRailBlock)blockstate1.getBlock()).getShapeProperty()) : RailShape.NORTH_SOUTH;

                if (direction != Direction2.DOWN && railshape1.isAscending())
                {
                    d2 = -0.4D;
                }
                else
                {
                    d2 = -0.9D;
                }
            }

            AbstractMinecart abstractminecartentity = AbstractMinecart.create(world, x, y + d2, z, ((MinecartDispenseBehavior)stack.getItem()).minecartType);

            if (stack.hasCustomName())
            {
                abstractminecartentity.setCustomName(stack.getHoverName());
            }

            world.addEntity(abstractminecartentity);
            stack.shrink(1);
            return stack;
        }
    };
    final AbstractMinecart.Type2 minecartType;

    @Override
    public InteractionResult useOnBlock(ItemUseContext context)
    {
        WorldBase world = context.getWorld();
        BlockPos blockpos = context.getPos();
        BlockStateImpl blockstate = world.getBlockState(blockpos);

        // A non-rail target fails without consuming anything.
        if (!blockstate.isIn(BlockTags.RAILS))
        {
            return InteractionResult.FAIL;
        }
        else
        {
            ItemStack itemstack = context.getItem();

            // Only the server side spawns the entity, yet the stack shrinks on both sides, and the
            // result is built from isClientSide.
            if (!world.isClientSide)
            {
                RailShape railshape = blockstate.getBlock() instanceof BaseRailBlock ? blockstate.getValue(((BaseRailBlock)blockstate.getBlock()).getShapeProperty()) : RailShape.NORTH_SOUTH;
                double d0 = 0.0D;

                if (railshape.isAscending())
                {
                    d0 = 0.5D;
                }

                // The cart is centered on the block at 0.0625 above its base, plus 0.5 more on an
                // ascending rail. For example, an ascending rail at (10, 64, -3) gives (10.5,
                // 64.5625, -2.5).
                AbstractMinecart abstractminecartentity = AbstractMinecart.create(world, (double)blockpos.getX() + 0.5D, (double)blockpos.getY() + 0.0625D + d0, (double)blockpos.getZ() + 0.5D, this.minecartType);

                if (itemstack.hasCustomName())
                {
                    abstractminecartentity.setCustomName(itemstack.getHoverName());
                }

                world.addEntity(abstractminecartentity);
            }

            itemstack.shrink(1);
            return InteractionResult.fromBoolean(world.isClientSide);
        }
    }

    public MinecartDispenseBehavior(AbstractMinecart.Type2 type, Item.Builder builder)
    {
        super(builder);
        this.minecartType = type;
        DispenserBlock.registerBehavior(this, DISPENSE_BEHAVIOR);
    }
}
