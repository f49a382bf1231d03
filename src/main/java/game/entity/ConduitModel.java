/*
 * render leaves the matrix stack and buffers untouched, so a conduit adds no vertices; the
 * constructor only passes the dispatcher on.
 */
package game.entity;

/**
 * Stand-in renderer: draws a conduit block entity. The code holds no model or texture for it, so it draws
 * nothing into the renderer stand-in.
 */
public class ConduitModel extends AbstractRenderer<HostileSentinel> {
   public ConduitModel(EntityRenderDispatcher dispatcher) {
      super(dispatcher);
   }

   @Override
   public void render(HostileSentinel blockEntity, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay) {
   }
}
