/*
 * A block with a horizontal facing that, when used, opens a loom menu on the server and records a
 * stat. The menu is built from the getMenuProvider below and is bound to this block's level and
 * position.
 */
package game.entity;

public class LoomBlock extends AbstractStateBlock {
    /**
     * Translation key used as the title of the opened menu.
     */
    private static final TextComponent TITLE = new TranslatableText("container.loom");

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
        // Uses the opposite of the placer's horizontal facing, so the front of the block faces the
        // player who placed it.
        return this.getDefaultState().setValue(FACING, context.getPlacementHorizontalFacing().getOpposite());
    }

    @Override
    public InteractionResult useItemOn(
            BlockStateImpl state,
            WorldBase level,
            BlockPos pos,
            Animal player,
            Hand hand,
            BlockCacheResult hit
    ) {
        // The client only reports success, and the menu is opened and the stat counted only on the
        // server, which returns CONSUME.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        } else {
            player.openMenu(state.getMenuProvider(level, pos));
            player.awardStat(StatList.interactWithLoom);
            return InteractionResult.CONSUME;
        }
    }

    protected LoomBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
    }

    @Override
    public ShapeHolder getMenuProvider(BlockStateImpl state, WorldBase level, BlockPos pos) {
        // The handler receives the level and position through WorldAccess, which its stillValid
        // check and its take sound both rely on.
        return new NamedMenuProvider(
                (containerId, inventory, player) -> new LoomScreenHandler(containerId, inventory, WorldAccess.of(level, pos)), TITLE
        );
    }
}
