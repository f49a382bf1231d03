/*
 * Declares one render callback that takes a matrix stack, light, overlay and partial ticks.
 */
package game.entity;

public interface Renderer {
    void render(MatrixStack matrixStackIn, int packedLightIn, int packedOverlayIn, float partialTicksIn);
}
