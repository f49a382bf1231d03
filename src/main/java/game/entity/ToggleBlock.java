/*
 * Gives a block one boolean state property and sets that property's default value from the
 * constructor argument.
 */
package game.entity;

/**
 * A block with one on/off state, DEFAULT_KEY, which starts as the block is made.
 */
public class ToggleBlock extends Block {
   public static final BooleanProperty DEFAULT_KEY = BooleanProperty.create("toggled");

   public ToggleBlock(boolean toggled, BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.getDefaultState().setValue(DEFAULT_KEY, toggled));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      // The property must be part of the state definition for the constructor's setValue to accept
      // it.
      builder.add(DEFAULT_KEY);
   }
}
