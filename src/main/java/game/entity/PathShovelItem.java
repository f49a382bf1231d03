/*
 * Digging tool whose use action either turns a grass block into a path when the block above is
 * air, or puts out a lit signal fire. VALID_BLOCKS go to the superclass constructor, and
 * FLATTENABLES maps a source block to the state it becomes. useOn picks at most one outcome and
 * plays its sound or smoke on both sides. Only off the client does it write the new state and
 * damage the item by one. isEligibleTarget admits only the two snow blocks.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

public class PathShovelItem extends AttributeTool
{
    /**
     * A mutable HashMap copied from an immutable one, so entries can be added after class setup;
     * only grass block to grass path is put here.
     */
    protected static final Map<Block, BlockStateImpl> FLATTENABLES;

    /**
     * Handed to the superclass constructor for every instance.
     */
    private static final Set<Block> VALID_BLOCKS;

    public PathShovelItem(PlacementInfo info, float damage, float attackSpeed, Item.Builder builder) {
        super(damage, attackSpeed, info, PathShovelItem.VALID_BLOCKS, builder);
    }

    @Override
    public InteractionResult useOn(final ItemUseContext context) {
        final WorldBase world = context.getWorld();
        final BlockPos blockPos = context.getPos();
        final BlockStateImpl blockState = world.getBlockState(blockPos);
        // Using the bottom face never changes anything.
        if (context.getFace() == Direction2.DOWN) {
            return InteractionResult.PASS;
        }
        final Animal player = context.getPlayer();
        // Looked up by block alone and mapped to a default state, so any properties of the source
        // state are not carried over.
        BlockStateImpl flattenedState = PathShovelItem.FLATTENABLES.get(blockState.getBlock());
        BlockStateImpl resultState = null;
        // Flattening is checked before the fire branch and needs air directly above; grass with
        // anything on top falls through to the fire check and then to PASS.
        if (flattenedState != null && world.getBlockState(blockPos.up()).isAir()) {
            world.playSound(player, blockPos, SoundEvents.SHOVEL_FLATTEN, Context.BLOCKS, 1.0f, 1.0f);
            resultState = flattenedState;
        }
        else if (blockState.getBlock() instanceof SignalFireBlock && blockState.getValue(SignalFireBlock.LIT)) {
            // The level event is sent only off the client, while smoke and clearing run on both
            // sides.
            if (!world.isClientSideLevel()) {
                world.levelEvent((Animal)null, 1009, blockPos, 0);
            }
            SignalFireBlock.spawnSmokeAndClear(world, blockPos, blockState);
            resultState = blockState.setValue(SignalFireBlock.LIT, false);
        }
        // Sound and smoke have already run on both sides; the block write and item damage happen
        // only off the client.
        if (resultState != null) {
            if (!world.isClientSide) {
                world.setBlockDefault(blockPos, resultState, 11);
                // With no player in the context the block still changes but no durability is lost.
                if (player != null) {
                    context.getItem().damageItem(1, player, holder -> holder.broadcastBreakEvent(context.getHand()));
                }
            }
            // The result depends only on the side: fromBoolean gets true on the client and false
            // off it.
            return InteractionResult.fromBoolean(world.isClientSide);
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean isEligibleTarget(BlockStateImpl blockState) {
        // Only snow layers and snow blocks qualify here, though VALID_BLOCKS lists many more.
        return blockState.isSameBlock(Blocks2.SNOW) || blockState.isSameBlock(Blocks2.SNOW_BLOCK);
    }

    static {
        FLATTENABLES = Maps.newHashMap(ImmutableMap.of(Blocks2.GRASS_BLOCK, Blocks2.GRASS_PATH.getDefaultState()));
        VALID_BLOCKS = Sets.newHashSet(new Block[] { Blocks2.CLAY, Blocks2.DIRT, Blocks2.COARSE_DIRT, Blocks2.PODZOL, Blocks2.FARMLAND, Blocks2.GRASS_BLOCK, Blocks2.GRAVEL, Blocks2.MYCELIUM, Blocks2.SAND, Blocks2.RED_SAND, Blocks2.SNOW_BLOCK, Blocks2.SNOW, Blocks2.SOUL_SAND, Blocks2.GRASS_PATH, Blocks2.WHITE_CONCRETE_POWDER, Blocks2.ORANGE_CONCRETE_POWDER, Blocks2.MAGENTA_CONCRETE_POWDER, Blocks2.LIGHT_BLUE_CONCRETE_POWDER, Blocks2.YELLOW_CONCRETE_POWDER, Blocks2.LIME_CONCRETE_POWDER, Blocks2.PINK_CONCRETE_POWDER, Blocks2.GRAY_CONCRETE_POWDER, Blocks2.LIGHT_GRAY_CONCRETE_POWDER, Blocks2.CYAN_CONCRETE_POWDER, Blocks2.PURPLE_CONCRETE_POWDER, Blocks2.BLUE_CONCRETE_POWDER, Blocks2.BROWN_CONCRETE_POWDER, Blocks2.GREEN_CONCRETE_POWDER, Blocks2.RED_CONCRETE_POWDER, Blocks2.BLACK_CONCRETE_POWDER, Blocks2.SOUL_SOIL });
    }
}
