/*
 * Passes its colour and block properties unchanged to DyeableMob and adds no behaviour.
 */
package game.entity;

/**
 * A glass pane of one colour, which tints a beacon beam: the coloured pane DyeableMob under the
 * name that Blocks' pane helper makes.
 */
public class StainedGlassPaneBlock extends DyeableMob {
   public StainedGlassPaneBlock(DyeColor color, BlockBehaviour.Properties2 properties) {
      super(color, properties);
   }
}
