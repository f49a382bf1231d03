/*
 * Carries the HUD's matrix stack and partial tick to the modules through
 * ModuleManager.dispatchModule. It is sent once before the HUD parts draw and once after, and post
 * tells the two apart. The fields are set only in the private constructor, so every event comes
 * from one of the two dispatch methods and cannot change later.
 */
package game.entity;

/**
 * Sent to the modules when the HUD starts drawing, and again (post) when it has drawn its parts,
 * so that they draw under or over them.
 */
public class HudRenderEvent extends ModuleBase {
    private final MatrixStack matrices;
    private final float partialTicks;
    private final boolean post;

    private HudRenderEvent(MatrixStack matrices, float partialTicks, boolean post) {
        this.matrices = matrices;
        this.partialTicks = partialTicks;
        this.post = post;
    }

    /**
     * Returns whatever dispatchModule returns for a new event with post false; dispatchPost does
     * the same with post true.
     */
    public static HudRenderEvent dispatch(MatrixStack matrices, float partialTicks) {
        return ModuleManager.dispatchModule(new HudRenderEvent(matrices, partialTicks, false));
    }

    public static HudRenderEvent dispatchPost(MatrixStack matrices, float partialTicks) {
        return ModuleManager.dispatchModule(new HudRenderEvent(matrices, partialTicks, true));
    }

    public MatrixStack getMatrices() {
        return this.matrices;
    }

    public float getPartialTicks() {
        return this.partialTicks;
    }

    public boolean isPost() {
        return this.post;
    }

    /** The matrices and the partial tick under the names that the modules read them by. */
    public MatrixStack getTarget() {
        return this.matrices;
    }

    public float getYaw() {
        return this.partialTicks;
    }
}
