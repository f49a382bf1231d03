package game.entity;

/**
 * A carpet of one dye color; a llama wears one as its decor.
 */
public class CarpetBlock extends Block {
   private final DyeColor color;

   public CarpetBlock(DyeColor color, BlockBehaviour.Properties2 properties) {
      super(properties);
      this.color = color;
   }

   public DyeColor getColor() {
      return this.color;
   }
}
