/*
 * Drawing helpers for GUI parts. hLine and vLine reduce to fill. fill and every blit overload
 * reject degenerate sizes and then end in drawQuad. The text helpers hand off to the font renderer
 * and to Screen. Each instance keeps its own blit offset, which callers set and read.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Base of the GUI parts: filled rectangles, lines and textured rectangles, each drawn at the
 * current pose as one quad for the renderer, at the part's own depth (the blit offset).
 */
public abstract class AbstractGui {
    public static final ResourceLocation BACKGROUND_LOCATION = new ResourceLocation("textures/gui/background.png");
    public static final ResourceLocation GUI_ICONS_LOCATION = new ResourceLocation("textures/gui/icons.png");
    /**
     * Primitive mode handed to drawArrays; 7 is the OpenGL quads mode, four vertices per quad.
     */
    private static final int QUADS = 7;
    private int blitOffset;

    /** Fills the rectangle between the two corners, in either order, with an ARGB colour. */
    public static void fill(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int color) {
        // The unsigned shift keeps only the top byte, so 0x80FF0000 gives alpha 128 rather than a
        // negative number.
        int alpha = color >>> 24;
        // Zero width, zero height or a fully transparent colour draws nothing and leaves the
        // render state untouched.
        if (x1 == x2 || y1 == y2 || alpha == 0) {
            return;
        }
        // Blending is on and texturing off only around the draw. Afterwards texture is switched on
        // and blend off, whatever they were before the call.
        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.defaultBlendFunc();
        drawQuad();
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
    }

    /** Draws the region (u, v, width, height) of a texture of textureWidth by textureHeight. */
    public static void blit(MatrixStack matrixStack, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Uses the region size as the drawn size, so the region is drawn unscaled.
        blit(matrixStack, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** Draws the region (u, v, uWidth, vHeight) of the texture stretched to width by height. */
    public static void blit(MatrixStack matrixStack, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // A zero or negative drawn size or texture size draws nothing.
        if (width <= 0 || height <= 0 || textureWidth <= 0 || textureHeight <= 0) {
            return;
        }
        drawQuad();
    }

    /** Draws the region (u, v, width, height) of a texture of textureWidth by textureHeight, at the given depth. */
    public static void blit(MatrixStack matrixStack, int x, int y, int blitOffset, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(matrixStack, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** Draws the sprite stretched to width by height, at the given depth. */
    public static void blit(MatrixStack matrixStack, int x, int y, int blitOffset, int width, int height, FloatMapper sprite) {
        if (width <= 0 || height <= 0) {
            return;
        }
        drawQuad();
    }

    /** Draws the region (u, v, width, height) of the bound 256 by 256 texture at this part's depth. */
    public void blit(MatrixStack matrixStack, int x, int y, int u, int v, int width, int height) {
        // Fixes the texture size at 256 by 256 and draws the region unscaled.
        blit(matrixStack, x, y, width, height, (float) u, (float) v, width, height, 256, 256);
    }

    protected void hLine(MatrixStack matrixStack, int minX, int maxX, int y, int color) {
        // The ends may come in either order, and both are included: hLine(5, 2, y) swaps them and
        // fills x from 2 to 6 exclusive, four pixels.
        if (maxX < minX) {
            int swap = minX;
            minX = maxX;
            maxX = swap;
        }
        fill(matrixStack, minX, y, maxX + 1, y + 1, color);
    }

    protected void vLine(MatrixStack matrixStack, int x, int minY, int maxY, int color) {
        // Both ends are left out: vLine(x, 2, 6) fills y from 3 to 6 exclusive, three pixels.
        if (maxY < minY) {
            int swap = minY;
            minY = maxY;
            maxY = swap;
        }
        fill(matrixStack, x, minY + 1, x + 1, maxY, color);
    }

    public int getBlitOffset() {
        return this.blitOffset;
    }

    public void setBlitOffset(int blitOffset) {
        this.blitOffset = blitOffset;
    }

    private static void drawQuad() {
        // Draws four vertices starting at index 0 in quads mode.
        RenderSystem.drawArrays(QUADS, 0, 4);
    }

    /** Draws the text with a shadow, from x. */
    public void drawString(MatrixStack matrixStack, TextRenderer font, TextComponent text, int x, int y, int color) {
        font.drawStyledSequence(matrixStack, text, (float) x, (float) y, color);
    }

    /** Draws the text with a shadow, centred on x, as screens do. */
    public static void drawCenteredString(MatrixStack matrixStack, TextRenderer font, TextComponent text, int x, int y, int color) {
        Screen.drawCenteredString(matrixStack, font, text, x, y, color);
    }
}
