/*
 * Block whose only state property is an axis. Placement takes the axis of the face the placement
 * context reports, quarter turns swap X and Z, and a new block defaults to Y.
 */
package game.entity;

public class AxisRotation extends Block
{
    public static final NamedEnumSet<Direction2.Axis> AXIS_PROPERTY = BlockProperties.AXIS;

    @Override
    public BlockStateImpl getStateForPlacement(WallPlacementContext context)
    {
        // Placing against a face on the Z axis yields a Z-oriented block.
        return this.getDefaultState().setValue(AXIS_PROPERTY, context.getFace().getAxis());
    }

    @Override
    public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot)
    {
        switch (rot)
        {
            case COUNTERCLOCKWISE_90:
            case CLOCKWISE_90:
                // Y stays unchanged under a quarter turn, and X and Z trade places whichever way
                // the turn goes, so CLOCKWISE_90 on an X block gives Z.
                switch (state.getValue(AXIS_PROPERTY))
                {
                    case X:
                        return state.setValue(AXIS_PROPERTY, Direction2.Axis.Z);
                    case Z:
                        return state.setValue(AXIS_PROPERTY, Direction2.Axis.X);
                    default:
                        return state;
                }
            // Any other rotation value keeps the axis as it is.
            default:
                return state;
        }
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder)
    {
        // Registers the axis property so every state carries a value for it, which the
        // constructor's setDefaultState relies on.
        builder.add(AXIS_PROPERTY);
    }

    public AxisRotation(BlockBehaviour.Properties2 properties)
    {
        super(properties);
        this.setDefaultState(this.getDefaultState().setValue(AXIS_PROPERTY, Direction2.Axis.Y));
    }
}
