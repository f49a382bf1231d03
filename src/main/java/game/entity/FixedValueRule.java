/*
 * Falling block whose getFixedValue returns the constant given at construction, whatever the
 * state, level or position.
 */
package game.entity;

public class FixedValueRule extends FallingBlock {
    private final int constant;

    public FixedValueRule(int value, BlockBehaviour.Properties2 settings) {
        super(settings);
        this.constant = value;
    }

    @Override
    public int getFixedValue(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
        return this.constant;
    }
}
