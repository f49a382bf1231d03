package game.entity;

/**
 * Returns the same constant for every state and position.
 */
public class FixedValueRule extends ValueBlock {
    private final int constant;

    public FixedValueRule(int value, BlockBehaviour.Settings settings) {
        super(settings);
        this.constant = value;
    }

    @Override
    public int getFixedValue(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
        return this.constant;
    }
}
