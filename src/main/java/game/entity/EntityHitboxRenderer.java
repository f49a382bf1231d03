/*
 * Satisfies the RenderLayer contract so that HudRenderer2 can hold it like its other layers; the
 * constructor does not keep the Minecraft it is given.
 */
package game.entity;

/**
 * Stand-in for one of the debug views that HudRenderer2 creates, draws and resets. Nothing in the
 * code feeds this view, so it holds nothing and draws nothing.
 */
public class EntityHitboxRenderer implements HudRenderer2.RenderLayer {
    public EntityHitboxRenderer(Minecraft minecraft) {
    }

    @Override
    public void render(MatrixStack stack, BufferSupplier bufferSource, double camX, double camY, double camZ) {
    }
}
