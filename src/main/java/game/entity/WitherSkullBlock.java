/*
 * Handles wither-skull blocks and summoning a wither from a built shape. trySpawnWither looks for
 * the full pattern: a row of three skulls over three base blocks, with one base block below the
 * middle flanked by air. On a match it clears every cell, spawns the boss at the structure, fires
 * the summon trigger for nearby Animal entities, and then updates the neighbours of the cleared
 * cells. canSpawnWither tests an item position against the pattern without the skull row. Both
 * patterns are built on first use and cached in static fields.
 */
package game.entity;

public class WitherSkullBlock extends SkullBlock
{
    /**
     * Shared by all instances; fullPattern requires the skull row, while basePattern leaves the
     * top row free of skull requirements.
     */
    private static BlockPattern basePattern;
    private static BlockPattern fullPattern;

    public static void trySpawnWither(WorldBase worldIn, BlockPos pos, SkullBlockEntity tile)
    {
        // Only the non-client side summons; on the client this method does nothing.
        if (!worldIn.isClientSide)
        {
            BlockState state = tile.getBlockState();
            // Either the floor form or the wall form of the skull can complete the shape.
            boolean flag = state.isSameBlock(Blocks.WITHER_SKELETON_SKULL) || state.isSameBlock(Blocks.WITHER_SKELETON_WALL_SKULL);

            // Nothing is summoned below y = 0 or on peaceful difficulty.
            if (flag && pos.getY() >= 0 && worldIn.getDifficulty() != Difficulty.PEACEFUL)
            {
                BlockPattern blockpattern = getFullPattern();
                // find returns null when the blocks around pos do not match, and the method then
                // ends without changes.
                BlockPattern.PatternHelper blockpattern$patternhelper = blockpattern.find(worldIn, pos);

                if (blockpattern$patternhelper != null)
                {
                    // The pattern is one aisle deep, so this loop visits every matched cell,
                    // including the air cells. Each is set to air, and level event 2001 is
                    // broadcast with the removed block's id.
                    for (int i = 0; i < blockpattern.getHeight(); ++i)
                    {
                        for (int j = 0; j < blockpattern.getWidth(); ++j)
                        {
                            ItemStackContext cachedblockinworld = blockpattern$patternhelper.getBlock(i, j, 0);
                            worldIn.setBlockDefault(cachedblockinworld.getPos(), Blocks.AIR.getDefaultState(), 2);
                            worldIn.broadcastLevelEvent(2001, cachedblockinworld.getPos(), Block.getId(cachedblockinworld.getState()));
                        }
                    }

                    // The boss is created only after the structure blocks are cleared.
                    BossMob entitywither = EntityType.WITHER.create2(worldIn);
                    BlockPos blockpos = blockpattern$patternhelper.getBlock(1, 2, 0).getPos();
                    // Centred on the chosen cell in x and z and raised 0.55 blocks. Yaw is 0 when
                    // the pattern's front faces along the X axis and 90 otherwise.
                    entitywither.moveTo((double)blockpos.getX() + 0.5D, (double)blockpos.getY() + 0.55D, (double)blockpos.getZ() + 0.5D, blockpattern$patternhelper.getFrontDirection().getAxis() == Direction2.Axis.X ? 0.0F : 90.0F, 0.0F);
                    Float yRotStart = blockpattern$patternhelper.getFrontDirection().getAxis() == Direction2.Axis.X ? 0.0F : 90.0F;
                    entitywither.yRotOffsets[64] = yRotStart;
                    entitywither.startInvulTimer();

                    // Entities are gathered from the boss's bounding box grown by 50 in every
                    // direction, and they are triggered before the boss is added to the world.
                    for (Animal entityplayermp : worldIn.getEntitiesOfType(Animal.class, entitywither.getBoundingBox().inflate(50.0D)))
                    {
                        Triggers.SUMMONED_ENTITY.trigger(entityplayermp, entitywither);
                    }

                    worldIn.addFreshEntity(entitywither);

                    // Neighbour updates run last, so each one sees every pattern cell already
                    // cleared and the boss already added.
                    for (int l = 0; l < blockpattern.getHeight(); ++l)
                    {
                        for (int k = 0; k < blockpattern.getWidth(); ++k)
                        {
                            worldIn.updateNeighborsAt(blockpattern$patternhelper.getBlock(l, k, 0).getPos(), Blocks.AIR);
                        }
                    }
                }
            }
        }
    }

    public static boolean canSpawnWither(WorldBase worldIn, BlockPos pos, ItemStack stack)
    {
        // Requires the wither skeleton skull item, a y of at least 2, non-peaceful difficulty and
        // the non-client side. Any other case returns false without searching.
        if (stack.getItem() == Items.WITHER_SKELETON_SKULL && pos.getY() >= 2 && worldIn.getDifficulty() != Difficulty.PEACEFUL && !worldIn.isClientSide)
        {
            // Uses basePattern, which has no skull requirement in its top row, so only the body
            // and the air beside it must match.
            return getBasePattern().find(worldIn, pos) != null;
        }
        else
        {
            return false;
        }
    }

	@Override
	public void playerWillDestroy(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Entity2 playerIn, ItemStack stack)
    {
        // Runs the parent's handling first. A summon is attempted only if the block entity at pos
        // is a SkullBlockEntity.
        super.playerWillDestroy(worldIn, pos, state, playerIn, stack);
        BlockEntity tileentity = worldIn.getTileEntity(pos);

        if (tileentity instanceof SkullBlockEntity)
        {
            trySpawnWither(worldIn, pos, (SkullBlockEntity)tileentity);
        }
    }

    private static BlockPattern getFullPattern()
    {
        if (fullPattern == null)
        {
            // '#' cells must match the wither summon base tag, '^' cells either skull form, and
            // '~' cells the air material.
            fullPattern = BlockPatternBuilder.start().aisle("^^^", "###", "~#~").where('#', (block) ->
            {
                return block.getState().matchesBlock(BlockTags.WITHER_SUMMON_BASE_BLOCKS);
            }).where('^', ItemStackContext.of(StatePredicateBuilder.create(Blocks.WITHER_SKELETON_SKULL).or(StatePredicateBuilder.create(Blocks.WITHER_SKELETON_WALL_SKULL)))).where('~', ItemStackContext.of(MaterialPredicate.of(BlockStateFlags.AIR))).build();
        }

        return fullPattern;
    }

    private static BlockPattern getBasePattern()
    {
        if (basePattern == null)
        {
            // Same body as the full pattern, but the top row has no symbols and so no skull
            // requirement.
            basePattern = BlockPatternBuilder.start().aisle("   ", "###", "~#~").where('#', (block) ->
            {
                return block.getState().matchesBlock(BlockTags.WITHER_SUMMON_BASE_BLOCKS);
            }).where('~', ItemStackContext.of(MaterialPredicate.of(BlockStateFlags.AIR))).build();
        }

        return basePattern;
    }

	protected WitherSkullBlock(BlockBehaviour.Properties2 builder)
	{
		// The skull variant is fixed to WITHER_SKELETON; only the block properties are supplied by
		// the caller.
		super(SkullBlock.SkullVariant.WITHER_SKELETON, builder);
	}
}
