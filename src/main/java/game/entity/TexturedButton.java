/*
 * Draws a button from a region of a texture sheet, moving down the sheet when hovered and showing
 * a tooltip on hover. The shorter constructors fill in defaults and chain down to the full one: a
 * 256×256 sheet, empty text and no tooltip action. The button draws no text of its own.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class TexturedButton extends TooltipButton {
    private final int textureWidth;
    private final int textureHeight;
    private final int textureU;
    private final int textureV;
    /**
     * The number of texture rows to move down while hovered.
     */
    private final int hoverOffset;
    private final ResourceLocation texture;

    public TexturedButton(int x, int y, int width, int height, int u, int v, int hoverOffset, ResourceLocation texture, TooltipButton.PressAction pressAction) {
        // Assumes a 256 by 256 sheet.
        this(x, y, width, height, u, v, hoverOffset, texture, 256, 256, pressAction);
    }

    public TexturedButton(int x, int y, int width, int height, int u, int v, int hoverOffset, ResourceLocation texture,
                          int textureWidth, int textureHeight, PressAction pressAction, TooltipAction tooltipAction, TextComponent text) {
        super(x, y, width, height, text, pressAction, tooltipAction);
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.textureU = u;
        this.textureV = v;
        this.hoverOffset = hoverOffset;
        this.texture = texture;
    }

    /**
     * Lets the owner move the button after creation, for example when a layout changes.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public TexturedButton(int x, int y, int width, int height, int u, int v, int hoverOffset, ResourceLocation texture, int textureWidth, int textureHeight, PressAction pressAction) {
        this(x, y, width, height, u, v, hoverOffset, texture, textureWidth, textureHeight, pressAction, LiteralComponent.EMPTY);
    }

    @Override
    public void renderButton(MatrixStack matrices, int mouseX, int mouseY, float delta) {
        Minecraft.getInstance().getTextureManager().bindTexture(texture);
        int v = textureV;
        if (isHovered()) {
            // With v=0 and hoverOffset=20, a hovered button draws rows 20 to 20+height.
            v += hoverOffset;
        }

        RenderSystem.enableDepthTest();
        // The sheet size is passed so that u and v are read against the real texture size rather
        // than the default.
        blit(matrices, x, y, textureU, v, width, height, textureWidth, textureHeight);
        if (isHovered()) {
            renderTooltip(matrices, mouseX, mouseY);
        }
    }
    public TexturedButton(int x, int y, int width, int height, int u, int v, int hoverOffset, ResourceLocation texture, int textureWidth, int textureHeight, PressAction pressAction, TextComponent text) {
        // Supplies NO_TOOLTIP as the tooltip action, so hovering calls renderTooltip with that
        // action.
        this(x, y, width, height, u, v, hoverOffset, texture, textureWidth, textureHeight, pressAction, NO_TOOLTIP, text);
    }
}
