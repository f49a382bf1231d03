/*
 * Pot-like block that may hold another block; each instance registers itself in a static map under
 * its base block, with AIR meaning empty. Using it with a block item swaps the empty instance for
 * the one registered for that block. Using a filled one returns its base block and puts back a
 * plain Blocks2.FLOWER_POT. It is never pathfindable, has a small fixed visual shape, and turns to
 * air when the block below no longer supports it.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class ShapedWallBlock extends Block {
    protected static final VoxelShape SHAPE = Block.box(5.0D, 0.0D, 5.0D, 11.0D, 6.0D, 11.0D);
    /**
     * Shared by all instances and filled by the constructor; a later instance with the same base
     * block replaces the earlier entry.
     */
    private static final Map<Block, Block> blockToWall = Maps.newHashMap();
    private final Block baseBlock;

    @Override
    public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below triggers the survival check.
        return direction == Direction2.DOWN && !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    public Block getBaseBlock() {
        return this.baseBlock;
    }

    @Override
    public RenderType getRenderShape(BlockStateImpl state) {
        return RenderType.MODEL;
    }

    @Override
    public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType type) {
        return false;
    }

    public ShapedWallBlock(Block baseBlock, BlockBehaviour.Properties2 settings) {
        super(settings);
        this.baseBlock = baseBlock;
        blockToWall.put(baseBlock, this);
    }

    @Override
    public ItemStack getCloneItemStack(BlockCollisionView worldIn, BlockPos pos, BlockStateImpl state) {
        // An empty pot picks as itself, a filled one as its base block.
        return this.baseBlock == Blocks.AIR ? super.getCloneItemStack(worldIn, pos, state) : new ItemStack(this.baseBlock);
    }

    @Override
    public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
        return SHAPE;
    }

    @Override
    public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
        ItemStack itemstack = player.getItemInHand(hand);
        Item item = itemstack.getItem();
        // A non-block item, or a block with no pot registered for it, counts as AIR.
        Block block = item instanceof BlockItem ? blockToWall.getOrDefault(((BlockItem)item).getBlock(), Blocks.AIR) : Blocks.AIR;
        boolean flag = block == Blocks.AIR;
        boolean flag1 = this.baseBlock == Blocks.AIR;
        // Acts only when exactly one side is empty: filling an empty pot with a pottable block, or
        // emptying a full one with anything else in hand. Other cases just consume the use.
        if (flag != flag1) {
            if (flag1) {
                level.setBlock(pos, block.defaultBlockState(), 3);
                player.awardStat(StatList.potFlower);
                // One item is used up only while the player's instabuild flag is off.
                if (!((ChangeInfo) player.playerFields[5]).instabuild) {
                    itemstack.shrink(1);
                }
            } else {
                ItemStack itemstack1 = new ItemStack(this.baseBlock);
                // The base block goes to an empty hand, else the inventory, else it is dropped.
                if (itemstack.isEmpty3()) {
                    player.setItemInHand(hand, itemstack1);
                } else if (!player.addItem(itemstack1)) {
                    player.drop(itemstack1, false);
                }

                level.setBlock(pos, Blocks2.FLOWER_POT.defaultBlockState(), 3);
            }

            return InteractionResult.fromBoolean(level.isClientSide);
        } else {
            return InteractionResult.CONSUME;
        }
    }
}
