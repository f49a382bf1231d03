/*
 * Holds one static query and cannot be instantiated; tryRenderWithShader ignores its arguments and
 * always returns false, so a caller that checks it always draws the block entity itself.
 */
package game.entity;

/**
 * Stand-in for the shader pack pipeline: this client loads no shader pack, so the pipeline draws
 * nothing itself and every caller draws in its own way.
 */
public class Shaders {
    private Shaders() {
    }

    /** Whether the shader pipeline drew the block entity; without a pack it never does. */
    public static boolean tryRenderWithShader(BlockEntity blockEntity, float partialTicks, float offset, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay) {
        return false;
    }
}
