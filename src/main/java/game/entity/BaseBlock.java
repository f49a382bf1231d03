package game.entity;

/**
 * A block that faces one of the six directions, held in its FACING property.
 */
public abstract class BaseBlock extends Block {
   public static final DirectionProperty FACING = BlockProperties.FACING;

   protected BaseBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }
}
