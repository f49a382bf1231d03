/*
 * Fence gate block that exposes the shared open and horizontal-facing properties.
 */
package game.entity;

/**
 * A gate in a fence line: it faces one horizontal way and is open or shut.
 */
public class FenceGateBlock extends Block {
    public static final BooleanProperty OPEN = BlockProperties.OPEN;
    public static final DirectionProperty FACING = BlockProperties.HORIZONTAL_FACING;

    public FenceGateBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
    }

    /** Whether the gate in this state faces along the axis of direction. */
    public static boolean isSameFacing(BlockStateImpl state, Direction2 direction) {
        // Compares axes, not directions, so a gate facing north matches both north and south.
        return state.getValue(FACING).getAxis() == direction.getAxis();
    }
}
