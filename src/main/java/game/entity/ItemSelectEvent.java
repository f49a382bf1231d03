/*
 * Carries one MatrixStack, fixed at creation through the static create factory because the
 * constructor is private; getMatrices returns that same instance.
 */
package game.entity;

/** Sent to the modules while the blur's framebuffer is bound, so that what they draw is blurred. */
public class ItemSelectEvent extends ModuleBase {
    private final MatrixStack matrices;

    private ItemSelectEvent(MatrixStack matrices) {
        this.matrices = matrices;
    }

    public static ItemSelectEvent create(MatrixStack matrices) {
        return new ItemSelectEvent(matrices);
    }

    public MatrixStack getMatrices() {
        return this.matrices;
    }
}
