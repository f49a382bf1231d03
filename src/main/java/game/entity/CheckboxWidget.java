/*
 * Draws a toggleable checkbox whose sprite is taken from a 64x64 texture according to hover and
 * checked state, with an optional text label to its right. The rendering path binds the texture
 * and enables alpha blending before drawing, and activate() flips the state that the next render
 * reads.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class CheckboxWidget extends ActivatableButton {
    private static final ResourceLocation CHECKBOX_TEXTURE = new ResourceLocation("textures/gui/checkbox.png");
    private boolean checked;
    private final boolean showLabel;

    public boolean isChecked() {
        return this.checked;
    }

    public CheckboxWidget(int x, int y, int width, int height, TextComponent message, boolean checked) {
        this(x, y, width, height, message, checked, true);
    }

    public CheckboxWidget(int x, int y, int width, int height, TextComponent message, boolean checked, boolean showLabel) {
        super(x, y, width, height, message);
        this.checked = checked;
        this.showLabel = showLabel;
    }

    @Override
    public void renderButton(MatrixStack matrix, int mouseX, int mouseY, float partial) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getTextureManager().bindTexture(CHECKBOX_TEXTURE);
        RenderSystem.enableDepthTest();
        TextRenderer fontrenderer = (TextRenderer) minecraft.components[15];
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, this.alpha);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.blendFunc(GlState.SourceFactor.SRC_ALPHA, GlState.DestFactor.ONE_MINUS_SRC_ALPHA);
        // The hover state picks the sprite column (u 0 or 20) and the checked state picks the row
        // (v 0 or 20), so four 20-pixel-wide cells cover all combinations.
        blit(matrix, this.x, this.y, this.isHovered() ? 20.0F : 0.0F, this.checked ? 20.0F : 0.0F, 20, this.height, 64, 64);
        renderBg(matrix, minecraft, mouseX, mouseY);
        if (this.showLabel) {
            // The label starts 24 pixels right, leaving a 4-pixel gap after the 20-pixel box, and
            // is centred for 8-pixel text, e.g. height 20 gives y+6; alpha is scaled to 0-255 and
            // shifted into the colour's top byte.
            drawString(matrix, fontrenderer, this.getMessage(), this.x + 24, this.y + (this.height - 8) / 2, 14737632 | MathHelper.toInt(this.alpha * 255.0F) << 24);
        }

    }

    @Override
    public void activate() {
        // The new state only appears on the next renderButton call.
        this.checked = !this.checked;
    }
}
