/*
 * Declares the text operations widgets need from a font: measuring a string or a Condition
 * sequence, trimming formatted text to a width, drawing with or without a shadow, and exposing a
 * TextWrapper. The two default methods only forward to getStringWidth and drawStringWithOptions.
 * An implementation therefore supplies those two and gets getWidth and drawText with no extra
 * code.
 */
package game.entity;

/**
 * The font as the widgets use it: measuring, trimming and drawing text. The client's font, the
 * TextRenderer, is one.
 */
public interface FontRenderer {
    int getStringWidth(String text);

    default int getWidth(String text) {
        return this.getStringWidth(text);
    }

    /** Draws the text, with a shadow or bold when asked. */
    int drawStringWithOptions(MatrixStack matrices, String text, float x, float y, int color, boolean shadow, boolean bold);

    default int drawText(MatrixStack matrices, String text, float x, float y, int color, boolean shadow, boolean bold) {
        return this.drawStringWithOptions(matrices, text, x, y, color, shadow, bold);
    }

    int getSequenceWidth(Condition condition);

    ComponentVisitor trimFormattedText(ComponentVisitor text, int maxWidth);

    TextWrapper getGlyphLayout();

    int drawSequenceNoShadow(MatrixStack matrices, Condition condition, float x, float y, int color);

    int drawSequenceShadowed(MatrixStack matrices, Condition condition, float x, float y, int color);

    int drawStringWithShadowFlag(MatrixStack matrices, String text, float x, float y, int color);
}
