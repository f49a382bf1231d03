/*
 * Draws solid-colour rectangles in one vertex batch and exposes two SliderButton values for a
 * widget. drawRects disables texturing and enables blending for the batch, then always ends with
 * texturing on and blending off.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class RectRenderer {
    public static void drawRects(Matrix4f matrix, Rect3[] rects, int color) {
        // Unpacks ARGB: 0x80FF0000 gives alpha 128/255, about 0.5, red 1, green and blue 0; the &
        // 255 masks drop the sign bits that >> copies in.
        float alpha = (float) (color >> 24 & 255) / 255.0F;
        float r = (float) (color >> 16 & 255) / 255.0F;
        float g = (float) (color >> 8 & 255) / 255.0F;
        float b = (float) (color & 255) / 255.0F;
        BufferBuilder builder = Tessellator.getInstance().getBuffer();
        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.defaultBlendFunc();
        builder.begin(7, CurveConstants.positionColor);

        for (int i = 0; i < rects.length; ++i) {
            Rect3 rect = rects[i];
            // Null entries are skipped; an empty or all-null array still uploads an empty batch.
            if (rect != null) {
                int x0 = rect.getMinX();
                int y0 = rect.getMinY();
                int x1 = rect.getMaxX();
                int y1 = rect.getMaxY();
                // After both swaps x0 and y0 hold the larger values, so the four corners come out
                // in the same order whatever order Rect3 stored them in.
                if (x0 < x1) {
                    int t = x0;
                    x0 = x1;
                    x1 = t;
                }

                if (y0 < y1) {
                    int t = y0;
                    y0 = y1;
                    y1 = t;
                }

                builder.pos(matrix, (float) x0, (float) y1, 0.0F).color(r, g, b, alpha).endVertex();
                builder.pos(matrix, (float) x1, (float) y1, 0.0F).color(r, g, b, alpha).endVertex();
                builder.pos(matrix, (float) x1, (float) y0, 0.0F).color(r, g, b, alpha).endVertex();
                builder.pos(matrix, (float) x0, (float) y0, 0.0F).color(r, g, b, alpha).endVertex();
            }
        }

        builder.end();
        BufferUploader.upload(builder);
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
    }

    /**
     * Returns SliderButton.getMaxValue for the widget, while getCount returns getMinValue.
     */
    public static int getIndex(BaseWidget widget) {
        return SliderButton.getMaxValue(widget);
    }

    public static int getCount(BaseWidget widget) {
        return SliderButton.getMinValue(widget);
    }
}
