/*
 * Block base whose five boolean state properties alias those of ConnectingBlockShapes. The
 * constructor passes fixed numbers to the parent, and createBlockStateDefinition registers all
 * five properties so every state of the block carries them.
 */
package game.entity;

/**
 * A thin pane that joins its neighbours on the four horizontal sides and can hold water. The five
 * flags are those of ConnectingBlockShapes, under the names that the panes use: WATERLOGGED is
 * the water flag, the other four are the sides in the order north, east, south, west.
 */
public class ColoredBlockBase extends ConnectingBlockShapes {
    /**
     * Same object as ConnectingBlockShapes.waterlogged, so reading or setting it through either
     * name touches one property.
     */
    public static final BooleanProperty WATERLOGGED = ConnectingBlockShapes.waterlogged;
    public static final BooleanProperty POWERED = ConnectingBlockShapes.north;
    public static final BooleanProperty OPEN = ConnectingBlockShapes.east;
    public static final BooleanProperty LIT = ConnectingBlockShapes.south;
    public static final BooleanProperty LOCKED = ConnectingBlockShapes.west;

    /**
     * Post and arms are as thin and as tall as PaneBlock's test boxes (7 to 9, full height).
     */
    protected ColoredBlockBase(BlockBehaviour.Properties2 settings) {
        super(1.0F, 1.0F, 16.0F, 16.0F, 16.0F, settings);
    }

    /**
     * Accepts the plain BlockState type but casts it, so a state that is not a BlockStateImpl
     * throws a ClassCastException.
     */
    protected void setDefaultState(BlockState state) {
        this.setDefaultState((BlockStateImpl) state);
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(POWERED, OPEN, LIT, LOCKED, WATERLOGGED);
    }
}
