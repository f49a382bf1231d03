package game.entity;

/**
 * The renderer of a stray: the skeleton's renderer with the stray's overlay layer over it. The code
 * names no texture of the stray's own, so the base is drawn with the skeleton's.
 */
public class StrayEntityRenderer extends SkeletonRenderer {
   public StrayEntityRenderer(EntityShadowRenderer renderer) {
      super(renderer);
      this.addLayer(new StrayRenderer(this));
   }
}
