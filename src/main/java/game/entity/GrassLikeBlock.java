/*
 * Grass-like block that falls back to dirt. After a break without Silk Touch, it becomes dirt when
 * the block below is solid or air. On random ticks, strong enough block light sends it through
 * spreadGrass, which turns it to dirt and notifies neighbors. In ultra-warm dimensions both paths
 * remove the block instead.
 */
package game.entity;

import java.util.Random;

public class GrassLikeBlock extends SpawnRule
{
    public GrassLikeBlock(BlockBehaviour.Properties2 properties)
    {
        super(properties);
    }

    @Override
    public void spawnAfterBreak(WorldBase level, Animal player, BlockPos pos, BlockStateImpl state, BlockEntity blockEntity, ItemStack tool)
    {
        super.spawnAfterBreak(level, player, pos, state, blockEntity, tool);

        // A Silk Touch tool leaves the block as super handled it, with no conversion.
        if (EnchantmentHelper.getItemEnchantmentLevel(Enchantments.SILK_TOUCH, tool) == 0)
        {
            // In an ultra-warm dimension the block is removed outright instead of being turned to dirt.
            if (level.getLevelProperties().isUltraWarm())
            {
                level.removeBlock(pos, false);
                return;
            }

            BlockStateFlags material = level.getBlockState(pos.down()).getMaterial();

            // Any other material below leaves the block unchanged.
            if (material.isBlocking() || material.isAir())
            {
                level.setBlockAndUpdate(pos, Blocks2.DIRT.getDefaultState());
            }
        }
    }

    @Override
    public void randomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random)
    {
        // The threshold falls as the block's own light blocking rises. With light block 0 the
        // block light must exceed 11; with light block 3 it must exceed 8.
        if (world.getLightFor(LightType.BLOCK, pos) > 11 - state.getLightBlock(world, pos))
        {
            this.spreadGrass(state, world, pos);
        }
    }

    protected void spreadGrass(BlockStateImpl state, WorldBase level, BlockPos pos)
    {
        if (level.getLevelProperties().isUltraWarm())
        {
            level.removeBlock(pos, false);
        }
        else
        {
            level.setBlockAndUpdate(pos, Blocks2.DIRT.getDefaultState());
            // Neighbors are notified here because the block changed type.
            level.notifyNeighborBlock(pos, Blocks2.DIRT, pos);
        }
    }

    @Override
    public PistonBehavior getPushReaction(BlockStateImpl state)
    {
        return PistonBehavior.NORMAL;
    }
}
