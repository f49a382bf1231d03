/*
 * Binds end gateway block entities to a renderer whose render does nothing, whatever the partial
 * tick, light or overlay.
 */
package game.entity;

/**
 * Stand-in renderer: draws an end gateway's portal and beam. The code holds no model or texture for it, so it draws
 * nothing into the renderer stand-in.
 */
public class EndGatewayRenderer extends AbstractRenderer<EndGatewayBlockEntity> {
   public EndGatewayRenderer(EntityRenderDispatcher dispatcher) {
      super(dispatcher);
   }

   @Override
   public void render(EndGatewayBlockEntity blockEntity, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay) {
   }
}
