/*
 * Keeps the base colour given at construction, fixed for the block's life and read back by
 * getColor; all other behaviour comes from Block.
 */
package game.entity;

/**
 * A banner block, standing or on a wall, of one base colour.
 */
public abstract class AbstractBannerBlock extends Block {
   private final DyeColor color;

   protected AbstractBannerBlock(DyeColor color, BlockBehaviour.Properties2 properties) {
      super(properties);
      this.color = color;
   }

   public DyeColor getColor() {
      return this.color;
   }
}
