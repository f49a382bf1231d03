/*
 * One render pass. isEnabled gates it, createBuffer supplies a buffer (null unless overridden),
 * and render draws a part.
 */
package game.entity;

public interface RenderStage {
    boolean isEnabled();

    default BufferBuilder createBuffer(BufferBuilderStorage buffers, AbstractClientPlayer part) {
        return null;
    }

    void render(AbstractClientPlayer model, int focusedPart, ModelPart2 partRenderer,
            MatrixStack matrices, BufferBuilderStorage buffers, int light, int overlay);
}
