package game.entity;

/**
 * A glass pane of one colour, which tints a beacon beam.
 */
public class StainedGlassPaneBlock extends PaneBlock implements ContainerProvider {
   private final DyeColor color;

   public StainedGlassPaneBlock(DyeColor color, BlockBehaviour.Properties2 properties) {
      super(properties);
      this.color = color;
   }

   @Override
   public DyeColor getColor() {
      return this.color;
   }
}
