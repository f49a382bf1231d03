/*
 * Renders bed block entities. render is empty, so a bed draws nothing through this renderer.
 */
package game.entity;

/**
 * Stand-in renderer: draws a bed block entity. The code holds no model or texture for it, so it draws
 * nothing into the renderer stand-in.
 */
public class BedRenderer extends AbstractRenderer<CachedContainer> {
   public BedRenderer(EntityRenderDispatcher dispatcher) {
      super(dispatcher);
   }

   /**
    * All the arguments are ignored, and nothing is written to the buffers.
    */
   @Override
   public void render(CachedContainer blockEntity, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay) {
   }
}
