/*
 * A block with one boolean property, POWERED, which starts false. Touching the block (using it, an
 * entity inside it, a player starting to break it) powers it and shows particles, and a random
 * tick sets it back to unpowered. While powered it shows particles on animation ticks and reports
 * itself as occluding. The tick override drops 1 to 5 experience unless the given stack has Silk
 * Touch. All state writes go through setBlockDefault with flags 3.
 */
package game.entity;

import game.entity.StateContainer.StateBuilder;

import java.util.Random;

public class GlowingOreBlock extends Block
{
    /**
     * This is the same property object as SmokeBlock.LIT, so this block's states carry exactly
     * that property.
     */
    public static final BooleanProperty POWERED = SmokeBlock.LIT;

    @Override
    public void tick(BlockStateImpl state, ServerWorld level, BlockPos pos, ItemStack stack) {
        // The parent's tick runs first, then the experience drop.
        super.tick(state, level, pos, stack);

        // Experience drops only without Silk Touch; 1 + nextInt(5) gives 1 to 5 points.
        if (EnchantmentHelper.getItemEnchantmentLevel(Enchantments.SILK_TOUCH, stack) == 0)
        {
            popExperience(level, pos, 1 + level.random.nextInt(5));
        }
    }

    @Override
    public void animateTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random)
    {
        // Only powered blocks animate; unpowered ones show nothing on animation ticks.
        if (state.getValue(POWERED))
        {
            spawnParticles(level, pos);
        }
    }

    @Override
    public boolean isOccluding(BlockStateImpl state)
    {
        // Occlusion follows the power flag, so it changes whenever the block is powered or
        // unpowered.
        return state.getValue(POWERED);
    }

    @Override
    public void randomTick(BlockStateImpl state, ServerWorld level, BlockPos pos, Random random)
    {
        // Random ticks are the only path here back to unpowered.
        if (state.getValue(POWERED))
        {
            level.setBlockDefault(pos, state.withValue(POWERED, Boolean.valueOf(false)), 3);
        }
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit)
    {
        // The client only shows particles; the server powers the block, which also spawns them.
        if (level.isClientSide)
        {
            spawnParticles(level, pos);
        }
        else
        {
            // The server passes the state it was given; updatePowerState writes only if that state
            // is unpowered.
            updatePowerState(state, level, pos);
        }

        ItemStack itemstack = player.getItemInHand(hand);
        // PASS only when the held item is a BlockItem that can be placed here, so the click
        // can go on to place it; any other click ends as SUCCESS.
        return itemstack.getItem() instanceof BlockItem && (new WallPlacementContext(player, hand, itemstack, hit)).canPlaceHere() ? InteractionResult.PASS : InteractionResult.SUCCESS;
    }

    private static void updatePowerState(BlockStateImpl state, WorldBase level, BlockPos pos)
    {
        spawnParticles(level, pos);

        // The state is written only on the change from unpowered to powered; an already powered
        // block still gets particles.
        if (!state.getValue(POWERED))
        {
            level.setBlockDefault(pos, state.withValue(POWERED, Boolean.valueOf(true)), 3);
        }
    }

    @Override
    public void entityInside(WorldBase level, BlockPos pos, Entity entity)
    {
        // entityInside receives no state, so the current one is read from the level. Unlike
        // useItemOn, there is no client-side check here, and this runs before the parent's
        // handling.
        updatePowerState(level.getBlockState(pos), level, pos);
        super.entityInside(level, pos, entity);
    }

    @Override
    public void playerWillDestroy(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player)
    {
        // The block is powered before the parent's destroy handling runs.
        updatePowerState(state, level, pos);
        super.playerWillDestroy(state, level, pos, player);
    }

    @Override
    protected void createBlockStateDefinition(StateBuilder<Block, BlockStateImpl> builder)
    {
        // POWERED must be registered here so that getValue and withValue work on this block's
        // states.
        builder.add(POWERED);
    }

    public GlowingOreBlock(Properties2 properties)
    {
        super(properties);
        // The default state is unpowered, so a newly placed block neither animates nor occludes.
        setDefaultState(getDefaultState().withValue(POWERED, Boolean.valueOf(false)));
    }

    // Spawns a particle on each face whose neighbour does not cover it
    private static void spawnParticles(WorldBase level, BlockPos pos)
    {
        double d0 = 0.5625D;
        Random random = level.random;

        for (Direction2 direction : Direction2.values())
        {
            BlockPos blockpos = pos.offset(direction);

            // A suffocating neighbour covers that face, so the face gets no particle. All six
            // directions are checked, giving up to six particles per call.
            if (!level.getBlockState(blockpos).isSuffocating(level, blockpos))
            {
                Direction2.Axis direction$axis = direction.getAxis();
                // On the face's own axis the step is +1 or -1, giving 0.5 + 0.5625 = 1.0625 or 0.5
                // - 0.5625 = -0.0625, just outside the block; the other two axes get a random spot
                // in [0, 1).
                double d1 = direction$axis == Direction2.Axis.X ? 0.5D + 0.5625D * (double)direction.getStepX() : (double)random.nextFloat();
                double d2 = direction$axis == Direction2.Axis.Y ? 0.5D + 0.5625D * (double)direction.getStepY() : (double)random.nextFloat();
                double d3 = direction$axis == Direction2.Axis.Z ? 0.5D + 0.5625D * (double)direction.getStepZ() : (double)random.nextFloat();
                // Every particle has zero velocity and is added through the always-visible call.
                level.addAlwaysVisibleParticle(Rgba.REDSTONE, (double)pos.getX() + d1, (double)pos.getY() + d2, (double)pos.getZ() + d3, 0.0D, 0.0D, 0.0D);
            }
        }
    }
}
