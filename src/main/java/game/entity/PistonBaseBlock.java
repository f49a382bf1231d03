/*
 * Declares three properties and a default state that faces north, has the default type and is not
 * short. facingProperty is the same object as FACING, and extendedProperty is the SHORT property,
 * so code using either name reads the same value.
 */
package game.entity;

/**
 * The piston's head, the part that pushes out: which way it faces, whether it belongs to a
 * sticky piston, and whether it is drawn short while it moves.
 */
public class PistonBaseBlock extends Block {
   public static final DirectionProperty FACING = BlockProperties.FACING;
   public static final NamedEnumSet<PistonMode> typeProperty = BlockProperties.PISTON_TYPE;
   public static final BooleanProperty extendedProperty = BlockProperties.SHORT;
   public static final DirectionProperty facingProperty = FACING;

   public PistonBaseBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
      this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(typeProperty, PistonMode.DEFAULT).setValue(extendedProperty, false));
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      // All three properties must be added here; setting a property that is not in the definition
      // fails, which would break the default state in the constructor.
      builder.add(FACING, typeProperty, extendedProperty);
   }
}
