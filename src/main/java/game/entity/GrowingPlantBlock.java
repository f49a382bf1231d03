/*
 * Declares a block whose state carries an AGE property, registered in createBlockStateDefinition
 * and set to 0 in the default state; nothing here advances the age.
 */
package game.entity;

/**
 * The growing tip of a plant that grows in a line, with its age.
 */
public class GrowingPlantBlock extends Block {
    public static final IntegerProperty AGE = BlockProperties.AGE_25;

    public GrowingPlantBlock(BlockBehaviour.Properties2 properties) {
        super(properties);
        this.setDefaultState(this.stateDefinition.any().setValue(AGE, Integer.valueOf(0)));
    }

    @Override
    protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
        builder.add(AGE);
    }
}
