/*
 * Block item that, when used on a block of its own kind, walks along the run of that block and
 * places at the first free position beyond it.
 */
package game.entity;

public class PlacementItem extends BlockItem
{
    @Override
    protected boolean isValidPlacement()
    {
        return false;
    }

    /**
     * Walks past a run of this block in the placement direction and returns a context for the first replaceable
     * position, or null if none is found
     */
    @Override
    public WallPlacementContext adjustPlacementContext(WallPlacementContext context)
    {
        BlockPos blockpos = context.getPos();
        WorldBase world = context.getWorld();

        // When the clicked block is of another kind, placement goes ahead unchanged unless
        // getPlacementFlags returns 7, in which case it is refused with null.
        if (!world.getBlockState(blockpos).isSameBlock(this.getBlock()))
        {
            return PlacementChecks.getPlacementFlags(world, blockpos) == 7 ? null : context;
        }
        else
        {
            Direction2 enumfacing;

            // With a secondary use, the walk follows the clicked face, or its opposite when
            // isInside holds. Otherwise, a click on the top face walks in the horizontal facing,
            // and any other face walks upward.
            if (context.hasSecondaryUseForPlayer())
            {
                enumfacing = context.isInside() ? context.getFace().getOpposite() : context.getFace();
            }
            else
            {
                enumfacing = context.getFace() == Direction2.UP ? context.getPlacementHorizontalFacing() : Direction2.UP;
            }

            // Only horizontal steps are counted, so a row stops after 7 matching blocks. Vertical
            // runs are bounded only by the position check below.
            int i = 0;
            BlockPos.MutableBlockPos mutablePos = blockpos.toMutable().move(enumfacing);

            while (i < 7)
            {
                // Server side only: reaching an invalid position ends the search. If the user is
                // an Animal at or above max height, a tooHigh game-info message is sent first.
                if (!world.isClientSide && !WorldBase.isSafePos(mutablePos))
                {
                    Animal playerentity = context.getPlayer();
                    int j = world.getMaxHeight();

                    if (playerentity instanceof Animal && mutablePos.getY() >= j)
                    {
                        ChatMessagePacket chatcomponenttranslation = new ChatMessagePacket((new TranslatableText("build.tooHigh", j)).withStyle(ChatColor.RED), MessageType.GAME_INFO, ArrayUtil.NIL_UUID);
                        ((ServerPlayPacketHandler)playerentity.playerData[14]).send(chatcomponenttranslation);
                    }

                    break;
                }

                BlockStateImpl iblockstate = world.getBlockState(mutablePos);

                if (iblockstate.isSameBlock(this.getBlock()))
                {
                    mutablePos.move(enumfacing);

                    if (enumfacing.getAxis().isHorizontal())
                    {
                        ++i;
                    }
                }
                else
                {
                    // The first different block decides the result: if it is replaceable, a new
                    // context is built there facing the walk direction, and otherwise null is
                    // returned.
                    if (iblockstate.canBeReplacedBy(context))
                    {
                        return WallPlacementContext.createForWall(context, mutablePos, enumfacing);
                    }

                    break;
                }
            }

            return null;
        }
    }

    public PlacementItem(Block blockIn, Item.Builder builder)
    {
        super(blockIn, builder);
    }
}
