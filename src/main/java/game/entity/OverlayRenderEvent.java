/*
 * Bundles the matrix stack and the partial tick time for one overlay draw. Instances come only
 * from create, because the constructor is private. Listeners read both values through getters, and
 * neither can change after creation.
 */
package game.entity;

/** Sent to the modules after the HUD has drawn the chat, so that they draw over it. */
public class OverlayRenderEvent extends ModuleBase {
    private final MatrixStack matrices;
    private final float partialTicks;

    private OverlayRenderEvent(MatrixStack matrices, float partialTicks) {
        this.matrices = matrices;
        this.partialTicks = partialTicks;
    }

    public static OverlayRenderEvent create(MatrixStack matrices, float partialTicks) {
        return new OverlayRenderEvent(matrices, partialTicks);
    }

    public MatrixStack getMatrices() {
        return this.matrices;
    }

    public float getPartialTicks() {
        return this.partialTicks;
    }
}
