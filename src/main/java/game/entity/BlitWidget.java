/*
 * Draws a button-like widget from a region of a texture sheet, choosing the region by the widget's
 * state. setLayout or initTextureValues must supply the texture and origins before render is
 * called. render binds the texture and shifts the texture origin horizontally when reversed and
 * vertically when hovered. It then blits the widget's own size with depth testing turned off.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class BlitWidget extends BaseWidget {
    protected int originX;
    protected int originY;
    protected int hoverOffsetX;
    protected int hoverOffsetY;
    protected boolean reversed;
    protected ResourceLocation texture;

    public boolean isReversed() {
        return reversed;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public void render(final MatrixStack matrixStack, final int mouseX, final int mouseY, final float partialTicks) {
        Minecraft.getInstance().getTextureManager().bind(texture);
        // Depth testing is off only around the blit and is re-enabled afterwards, so the widget
        // draws over whatever is already there.
        RenderSystem.disableDepthTest();

        int xBias = originX;
        int yBias = originY;

        // The texture's u coordinate shifts when reversed, the v coordinate when hovered
        if (reversed) {
            xBias += hoverOffsetX;
        }

        if (this.isHovered()) {
            yBias += hoverOffsetY;
        }
        // For example, with origin (0, 0) and hover offset (20, 18), a reversed and hovered widget
        // reads from texture coordinates (20, 18), while a plain unhovered one reads from (0, 0).
        this.blit(matrixStack, this.x, this.y, xBias, yBias, this.width, this.height);

        RenderSystem.enableDepthTest();
    }

    public void setLayout(int originX, int originY, int hoverOffsetX, int hoverOffsetY, ResourceLocation texture){
        this.originX = originX;
        this.originY = originY;
        this.hoverOffsetX = hoverOffsetX;
        this.hoverOffsetY = hoverOffsetY;
        this.texture = texture;
    }

    /** The layout, under the name that the recipe book screens use. */
    public void initTextureValues(int originX, int originY, int hoverOffsetX, int hoverOffsetY, ResourceLocation texture) {
        this.setLayout(originX, originY, hoverOffsetX, hoverOffsetY, texture);
    }

    public BlitWidget(final int x, final int y, final int width, final int height, final boolean reversed) {
        super(x, y, width, height, LiteralComponent.EMPTY);
        this.reversed = reversed;
    }
}
