/*
 * Declares a block with two boolean state properties and starts every state with both false.
 */
package game.entity;

/**
 * The wire that a pair of hooks stretches between them: whether it is cut loose (POWER), and
 * whether something stands on it (POWERED).
 */
public class RedstoneWireBlock extends Block {
   /**
    * POWER is BlockProperties.DISARMED under another name, so code reading DISARMED sees the same
    * value.
    */
   public static final BooleanProperty POWER = BlockProperties.DISARMED;
   public static final BooleanProperty POWERED = BlockProperties.POWERED;

   public RedstoneWireBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(POWER, false).setValue(POWERED, false));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(POWER, POWERED);
   }
}
