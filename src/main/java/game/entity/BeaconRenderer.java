/*
 * Renders beacon block entities. render is empty, so a beacon draws nothing through this renderer.
 */
package game.entity;

/**
 * Stand-in renderer: draws the beam of a beacon. The code holds no model or texture for it, so it draws
 * nothing into the renderer stand-in.
 */
public class BeaconRenderer extends AbstractRenderer<Beacon> {
   public BeaconRenderer(EntityRenderDispatcher dispatcher) {
      super(dispatcher);
   }

   /**
    * All the arguments are ignored, and nothing is written to the buffers.
    */
   @Override
   public void render(Beacon blockEntity, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay) {
   }
}
