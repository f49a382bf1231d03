package game.entity;

/**
 * Subclasses must supply both the facing-shape block and the crop block.
 */
public abstract class AbstractSimpleBlock extends Block {
   public abstract FacingShapeBlock getFacingShapeBlock();

   /** The stem that faces this block once it has grown, the same as getFacingShapeBlock. */
   public FacingShapeBlock getStem() {
      return this.getFacingShapeBlock();
   }

   public abstract CropBlock getCropBlock();

   public AbstractSimpleBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }
}
