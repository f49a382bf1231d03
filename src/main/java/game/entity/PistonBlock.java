/*
 * Defines the piston's states from two properties, FACING and EXTENDED, with a default that faces
 * north and is not extended. SHORT is only exposed here and is not part of this block's state
 * definition.
 */
package game.entity;

/**
 * The piston itself: which way it pushes, and whether its head is out.
 */
public class PistonBlock extends Block {
   public static final DirectionProperty FACING = BlockProperties.FACING;
   public static final BooleanProperty EXTENDED = BlockProperties.EXTENDED;
   /** The head's property of being drawn short; see PistonBaseBlock. */
   public static final BooleanProperty SHORT = PistonBaseBlock.extendedProperty;

   public PistonBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(EXTENDED, false));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      // Only properties added here can be set on this block's states.
      builder.add(FACING, EXTENDED);
   }
}
