/*
 * A CollisionBlock built from a dye color, where getColor returns the parent's getMaterial value
 * typed as a DyeColor.
 */
package game.entity;

/**
 * A carpet of one dye color, the one-high CollisionBlock under the name that a llama's decor asks
 * for; a llama wears one as its decor.
 */
public class CarpetBlock extends CollisionBlock {
   public CarpetBlock(DyeColor color, BlockBehaviour.Properties2 properties) {
      super(color, properties);
   }

   public DyeColor getColor() {
      return this.getMaterial();
   }
}
