/*
 * Decides whether a block state at a position connects to a wall block. The view must be a
 * BlockCollisionView, the state must pass canAttach, and hasWallBelow must find a wall beside the
 * position and support underneath it. It also caches a block tag for the wall's default state and
 * exposes that default state.
 */
package game.entity;

public class ConnectionUtil
{
    /**
     * Null until initWallTag is called, and getWallTag returns it as stored.
     */
    private static Layer wallTag = null;

    public static void initWallTag()
    {
        wallTag = Config.instance().registries().blockTags().getTag(Blocks2.wall.getDefaultState());
    }

    public static boolean canConnect(LightingAccess access, BlockStateImpl state, BlockPos pos)
    {
        // Views of other types are rejected before any block lookups.
        if (!(access instanceof BlockCollisionView))
        {
            return false;
        }

        if (!canAttach(access, state, pos))
        {
            return false;
        }

        return hasWallBelow(access, pos);
    }

    public static BlockStateImpl getWallBlock()
    {
        return Blocks2.wall.getDefaultState();
    }

    public static Layer getWallTag()
    {
        return wallTag;
    }

    /**
     * Requires a wall block on at least one of the four horizontal sides, then checks the block
     * below.
     */
    private static boolean hasWallBelow(BlockCollisionView getter, BlockPos pos)
    {
        Block c = Blocks2.wall;

        if (getter.getBlockState(pos.north()).getBlock() != c && getter.getBlockState(pos.south()).getBlock() != c
            && getter.getBlockState(pos.west()).getBlock() != c && getter.getBlockState(pos.east()).getBlock() != c)
        {
            return false;
        }
        else
        {
            BlockStateImpl blockState = getter.getBlockState(pos.down());

            // A suffocating state below counts as support; the suffocation test is passed pos
            // itself.
            if (blockState.isSuffocating(getter, pos))
            {
                return true;
            }
            else
            {
                Block c1 = blockState.getBlock();

                // Otherwise only upper-half stairs or top slabs below give support, so a bottom
                // slab returns false.
                if (c1 instanceof StairsBlock)
                {
                    return blockState.getValue(StairsBlock.HALF) == Half.TOP;
                }
                else if (c1 instanceof SlabBlock)
                {
                    return blockState.getValue(SlabBlock.slabType) == PageMode.TOP;
                }

                return false;
            }
        }
    }

    /**
     * Suffocating states and barriers are refused first. The grounded plant types and the fence,
     * gate, wall, pane, snow-layer and connecting families are accepted outright.
     */
    private static boolean canAttach(BlockCollisionView getter, BlockStateImpl state, BlockPos pos)
    {
        if (state.isSuffocating(getter, pos))
        {
            return false;
        }
        else
        {
            Block c = state.getBlock();

            if (c == Blocks2.barrier)
            {
                return false;
            }
            else if (c instanceof GroundedBlock && (c instanceof TallPlantBlock || c instanceof EffectPlantBlock || c instanceof SpreadingPlantBlock || c instanceof SpreadingBlock || c instanceof PlantBlock))
            {
                return true;
            }
            else if (!(c instanceof FenceBlock2) && !(c instanceof FenceGateBlock) && !(c instanceof ShapedWallBlock) && !(c instanceof ConnectingBlockShapes) && !(c instanceof SnowLayerBlock2) && !(c instanceof PaneBlock))
            {
                if (c instanceof SmokeBlock)
                {
                    return true;
                }
                else if (c instanceof StairsBlock)
                {
                    return state.getValue(StairsBlock.HALF) == Half.TOP;
                }
                else if (c instanceof SlabBlock)
                {
                    return state.getValue(SlabBlock.slabType) == PageMode.TOP;
                }
                else if (c instanceof AbstractButtonBlock)
                {
                    return state.getValue(AbstractButtonBlock.FACE) != SurfaceType.FLOOR;
                }
                else if (c instanceof ItemTubeBlock)
                {
                    return true;
                }
                else if (c instanceof TrapdoorBlock)
                {
                    return true;
                }
                else if (c instanceof LeverBlock)
                {
                    return true;
                }
                else if (c instanceof ConnectableBlock)
                {
                    return true;
                }
                else
                {
                    // A type not matched above ends here and is accepted only if it is a vine.
                    return c instanceof VineBlock;
                }
            }
            else
            {
                return true;
            }
        }
    }
}
