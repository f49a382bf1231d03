/*
 * Declares the four boolean side properties in createBlockStateDefinition, and the constructor
 * sets the state with all four false as the default. The properties are the shared ones from
 * BlockProperties, so other code that reads NORTH through WEST uses the same property objects.
 */
package game.entity;

/**
 * A block that joins its neighbours on the four horizontal sides, such as a fence or bars: each
 * side property is true where it joins. A new state joins nothing.
 */
public class SideProperties extends Block {
    public static final BooleanProperty NORTH = BlockProperties.NORTH;
    public static final BooleanProperty EAST = BlockProperties.EAST;
    public static final BooleanProperty SOUTH = BlockProperties.SOUTH;
    public static final BooleanProperty WEST = BlockProperties.WEST;

    public SideProperties(BlockBehaviour.Properties2 properties) {
        super(properties);
        this.setDefaultState(this.stateDefinition.any().setValue(NORTH, Boolean.valueOf(false)).setValue(EAST, Boolean.valueOf(false)).setValue(SOUTH, Boolean.valueOf(false)).setValue(WEST, Boolean.valueOf(false)));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(NORTH, EAST, SOUTH, WEST);
    }
}
