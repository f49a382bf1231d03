/*
 * Bakes a font's characters into one square texture atlas and draws single characters from it as
 * textured quads. The constructors store the font and its flags in slots and then call buildAtlas.
 * buildAtlas has createGlyphImage rasterise each character with Java2D, recording each glyph's
 * size and atlas position in a Glyph, and hands the image to TextureUploader. drawChar and
 * drawCharOutline read those recorded numbers back and emit four vertices into buffers held in
 * Notifier.shared. The setters for font, antialias and shadow rebuild the atlas. Every slot
 * position and most constants come from tables filled at class initialisation, so initSlots must
 * run before any slot is touched.
 */
package game.entity;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import ntf.native_.Loader;

public class FontAtlasRenderer implements Notifier {
    // Instance state is kept in slots; the index and value tables are filled in by native code.
    public Object[] slots;
    // The same slots, under the name the subclass reads them by.
    public Object[] resources;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registration must come before ntfLoader and ntfClinit, which load the ints and floats
        // tables that every method here indexes.
        Loader.registerNativesForClass(116, FontAtlasRenderer.class);
        ntfLoader();
        ntfClinit();
    }


    /**
     * The shadow flag is stored only after the delegated constructor has already built the atlas,
     * and storing it here triggers no rebuild, unlike setShadow.
     */
    public FontAtlasRenderer(Font font, boolean antialias, boolean fractionalMetrics, boolean shadow) {
        this(font, antialias, fractionalMetrics);
        slots[ints[66]] = shadow;
    }

    public FontAtlasRenderer(Font font, boolean antialias, boolean fractionalMetrics) {
        // This must come first, because slots is null until initSlots creates it and every
        // following line writes into it.
        initSlots();
        slots[ints[77]] = floats[17];
        // The array starts empty and is filled by createGlyphImage during buildAtlas. Its length
        // bounds which characters measureWidth and drawChar can look up.
        Glyph[] glyphs = new Glyph[ints[78]];
        slots[ints[79]] = glyphs;
        slots[ints[81]] = ints[80];
        slots[ints[83]] = ints[82];
        slots[ints[84]] = font;
        slots[ints[85]] = antialias;
        slots[ints[86]] = fractionalMetrics;
        // The glyph array is read back through a slot index rather than from the local variable,
        // so that index has to name the slot written two lines above.
        DynamicTexture atlas = buildAtlas(font, antialias, fractionalMetrics, (Glyph[]) slots[ints[87]]);
        slots[ints[88]] = atlas;
    }

    /**
     * The array is created only on the first call, so a repeated call keeps existing state and
     * only re-points resources. Flag defaults are boxed as Boolean (via != 0) and the others as
     * Integer or Float, because the getters cast them back to exactly those types.
     */
    public void initSlots() {
        if (slots == null) {
            slots = new Object[ints[98]];
            slots[ints[99]] = ints[100] != 0;
            slots[ints[101]] = ints[102];
            slots[ints[103]] = ints[104];
            slots[ints[105]] = floats[18];
            slots[ints[106]] = ints[107] != 0;
            slots[ints[108]] = ints[109] != 0;
        }
        // resources refers to the same array, not a copy, so writes through either name are
        // visible through the other.
        resources = slots;
    }

    /**
     * ch indexes chars directly. A character beyond the array, or one whose entry createGlyphImage
     * set to null, throws inside the try. The catch swallows it, so that character is simply not
     * drawn and no exception reaches the caller despite the throws clause.
     */
    public void drawChar(MatrixStack stack, Glyph[] chars, char ch, float x, float y, int color) throws ArrayIndexOutOfBoundsException {
        try {
            drawGlyphQuads(stack,
                    x,
                    y,
                    ((Integer) chars[ch].slots[ints[16]]).intValue(),
                    ((Integer) chars[ch].slots[ints[17]]).intValue(),
                    ((Integer) chars[ch].slots[ints[18]]).intValue(),
                    ((Integer) chars[ch].slots[ints[19]]).intValue(),
                    ((Integer) chars[ch].slots[ints[20]]).intValue(),
                    ((Integer) chars[ch].slots[ints[21]]).intValue(), color);
        } catch (Exception ignored) {

        }
    }

    public boolean isAntialias() {
        // The stored Boolean is unboxed, so a null in that slot would throw NullPointerException
        // here.
        return (Boolean) slots[ints[5]];
    }

    public void setAntialias(boolean antialias) {
        // The atlas is rebuilt only when the value actually changes; passing the current value
        // keeps the existing texture. The rebuild reuses the stored font, fractional flag and
        // glyph array, overwriting that array's entries in place.
        if (((Boolean) slots[ints[89]]).booleanValue() != antialias) {
            slots[ints[90]] = antialias;
            DynamicTexture atlas = buildAtlas((Font) slots[ints[91]], antialias, (Boolean) slots[ints[92]],
                    (Glyph[]) slots[ints[93]]);
            slots[ints[94]] = atlas;
        }
    }

    public int getTextureSize() {
        // This is integer arithmetic, so the result truncates toward zero. For instance, a stored
        // 64 with an offset of 8 and a divisor of 2 gives (64 - 8) / 2 = 28.
        return (((Integer) slots[ints[95]]).intValue() - ints[96]) / ints[97];
    }

    public DynamicTexture getAtlas() {
        return (DynamicTexture) slots[ints[14]];
    }

    public boolean isFractional() {
        return (Boolean) slots[ints[15]];
    }

    /**
     * It uses the same lookup and silent skipping as drawChar, but passes four float colour
     * components on to drawGlyphOutline instead of a packed colour.
     */
    public void drawCharOutline(MatrixStack stack, Glyph[] chars, char ch, float x, float y, float r, float g, float b, float a) throws ArrayIndexOutOfBoundsException {
        try {
            drawGlyphOutline(stack,
                    x,
                    y,
                    ((Integer) chars[ch].slots[ints[71]]).intValue(),
                    ((Integer) chars[ch].slots[ints[72]]).intValue(),
                    ((Integer) chars[ch].slots[ints[73]]).intValue(),
                    ((Integer) chars[ch].slots[ints[74]]).intValue(),
                    ((Integer) chars[ch].slots[ints[75]]).intValue(),
                    ((Integer) chars[ch].slots[ints[76]]).intValue(), r, g, b, a);
        } catch (Exception ignored) {

        }
    }

    public void drawGlyphOutline(MatrixStack matrices, float destX, float destY, float width, float height, float srcX, float srcY, float srcWidth, float srcHeight, float r, float g, float b, float a) {
        // The top of the matrix stack is used, so the quad follows whatever transforms the caller
        // has pushed.
        final Matrix4f mat = matrices.getLast().getMatrix();
        // Pixel positions are divided by table constants to get texture coordinates. u2 and v2 are
        // extents, not end points. For instance, srcX 64 and srcWidth 16 over 512 give u1 0.125
        // and u2 0.03125, so the right edge samples at 0.15625.
        float u1 = srcX / floats[1];
        float u2 = srcWidth / floats[3];
        float v1 = srcY / floats[2];
        // The four vertices follow bottom-left, bottom-right, top-right, top-left, and each vertex
        // is finished with endVertex before the next one starts.
        float v2 = srcHeight / floats[4];
        ((Buffer) Notifier.shared[ints[62]]).vertex(mat, destX, (destY + height), floats[5]).tex(u1, v1 + v2).color(r, g, b, a).endVertex();
        ((Buffer) Notifier.shared[ints[63]]).vertex(mat, destX + width, (destY + height), floats[6]).tex(u1 + u2, v1 + v2).color(r, g, b, a).endVertex();
        ((Buffer) Notifier.shared[ints[64]]).vertex(mat, destX + width, destY, floats[7]).tex(u1 + u2, v1).color(r, g, b, a).endVertex();
        ((Buffer) Notifier.shared[ints[65]]).vertex(mat, destX, destY, floats[8]).tex(u1, v1).color(r, g, b, a).endVertex();
    }

    /**
     * This builds the same quad as drawGlyphOutline, but with one packed int colour per vertex and
     * its own set of table entries.
     */
    public void drawGlyphQuads(MatrixStack matrices, float destX, float destY, float width, float height, float srcX, float srcY, float srcWidth, float srcHeight, int color) {
        final Matrix4f mat = matrices.getLast().getMatrix();
        float u1 = srcX / floats[9];
        float u2 = srcWidth / floats[11];
        float v1 = srcY / floats[10];
        float v2 = srcHeight / floats[12];
        ((Buffer) Notifier.shared[ints[67]]).vertex(mat, destX, (destY + height), floats[13]).tex(u1, v1 + v2).packedColor(color).endVertex();
        ((Buffer) Notifier.shared[ints[68]]).vertex(mat, destX + width, (destY + height), floats[14]).tex(u1 + u2, v1 + v2).packedColor(color).endVertex();
        ((Buffer) Notifier.shared[ints[69]]).vertex(mat, destX + width, destY, floats[15]).tex(u1 + u2, v1).packedColor(color).endVertex();
        ((Buffer) Notifier.shared[ints[70]]).vertex(mat, destX, destY, floats[16]).tex(u1, v1).packedColor(color).endVertex();
    }

    /**
     * Each glyph adds its stored width minus an offset plus a renderer-wide spacing value.
     * Characters whose code is at or beyond the glyph array's length are skipped. There is no
     * catch here, so a character whose entry createGlyphImage set to null raises
     * NullPointerException.
     */
    public float measureWidth(String text) {
        float totalWidth = floats[0];

        char[] chars = text.toCharArray();
        int n = chars.length;

        for (int i = ints[6]; i < n; i++) {
            char c = chars[i];
            if (c >= ((Glyph[]) slots[ints[7]]).length) {
                continue;
            }
            Glyph charInfo = ((Glyph[]) slots[ints[8]])[c];
            int charWidth = (((Integer) charInfo.slots[ints[9]]).intValue() - ints[10] + ((Integer) slots[ints[11]]).intValue());
            totalWidth += charWidth;
        }

        // The sum is halved before being returned. For example, three glyphs contributing 20 each
        // give 60, and 30 is returned.
        totalWidth /= 2.0F;
        return totalWidth;
    }

    public void setShadow(boolean shadowing) {
        // This follows the same rebuild-only-on-change rule as setAntialias. The fractional flag
        // is taken through isFractional().
        if (((Boolean) slots[ints[56]]).booleanValue() != shadowing) {
            slots[ints[57]] = shadowing;
            DynamicTexture atlas = buildAtlas((Font) slots[ints[58]], (Boolean) slots[ints[59]], isFractional(),
                    (Glyph[]) slots[ints[60]]);
            slots[ints[61]] = atlas;
        }
    }

    public void setFont(Font font) {
        // Unlike the other setters, this always rebuilds, even when the font passed in is the one
        // already stored.
        slots[ints[0]] = font;
        DynamicTexture atlas = buildAtlas(font, (Boolean) slots[ints[1]], (Boolean) slots[ints[2]],
                (Glyph[]) slots[ints[3]]);
        slots[ints[4]] = atlas;
    }

    /**
     * Reads a font file with the given name from the game's resource manager and then derives the
     * requested point size. Any failure, including a missing resource, prints the stack trace and
     * returns null, so callers receive null rather than an exception.
     */
    public static Font loadFont(String name, float size) {
        try {
            return Font.createFont(ints[12],
                    ((Minecraft) Notifier.shared[ints[13]]).getResourceManager()
                            .getResource(new ResourceLocation("celestial/fonts/" + name + ".ttf"))
                            .getInputStream()).deriveFont(size);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DynamicTexture buildAtlas(Font font, boolean antialias, boolean fractionalMetrics, Glyph[] chars) {
        // The three flags after the first are fixed table constants, not arguments.
        BufferedImage img = createGlyphImage(font, antialias, fractionalMetrics, chars);
        return TextureUploader.createTextureFromImage(img, (Boolean) slots[ints[52]], ints[53] != 0, ints[54] != 0, ints[55] != 0);
    }

    public BufferedImage createGlyphImage(Font font, boolean antialias, boolean fractionalMetrics, Glyph[] chars) {
        // The image is square with side imgSize. It is first filled with a colour from the table,
        // and then the glyphs are drawn in white.
        int imgSize = ints[22];
        BufferedImage bufferedImage = new BufferedImage(imgSize, imgSize, ints[23]);

        Graphics2D g = (Graphics2D) bufferedImage.getGraphics();
        g.setFont(font);
        g.setColor(new Color(ints[24], ints[25], ints[26], ints[27]));
        g.fillRect(ints[28], ints[29], imgSize, imgSize);
        g.setColor(Color.WHITE);

        // The hints are set before getFontMetrics, so the measured bounds use the same
        // fractional-metrics and antialiasing settings as the glyphs that are drawn.
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                fractionalMetrics ? RenderingHints.VALUE_FRACTIONALMETRICS_ON
                        : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON
                : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);

        FontMetrics fontMetrics = g.getFontMetrics();
        int rowHeight = ints[30];
        int charX = ints[31];
        int charY = ints[32];
        for (int i = ints[33]; i < chars.length; i++) {
            // One range of character codes is left out of the atlas. Those entries become null and
            // take no space, so any code indexing chars must allow for null.
            if ((char) i <= ints[34] && (char) i >= ints[35]) {
                chars[i] = null;
                continue;
            }

            Glyph glyph = new Glyph();
            Rectangle2D bounds = fontMetrics.getStringBounds(String.valueOf((char) i), g);
            // The width gets a padding constant added to it, while the height is the raw bounds
            // height.
            glyph.slots[ints[37]] = bounds.getBounds().width + ints[36];
            glyph.slots[ints[38]] = bounds.getBounds().height;

            // When the next glyph would reach the right edge, drawing moves down by the tallest
            // glyph height seen in the current row. For example, a row height of 18 at charY 0
            // moves the next row to 18. Because the test is >=, a glyph ending exactly at the edge
            // also wraps.
            if (charX + ((Integer) glyph.slots[ints[39]]).intValue() >= imgSize) {
                charX = ints[40];
                charY += rowHeight;
                rowHeight = ints[41];
            }

            if (((Integer) glyph.slots[ints[42]]).intValue() > rowHeight) {
                rowHeight = (Integer) glyph.slots[ints[43]];
            }

            glyph.slots[ints[44]] = charX;
            glyph.slots[ints[45]] = charY;
            // A renderer-wide maximum stored in slots is raised whenever this glyph's value
            // exceeds it.
            if (((Integer) glyph.slots[ints[46]]).intValue() > ((Integer) slots[ints[47]]).intValue()) {
                slots[ints[49]] = ((Integer) glyph.slots[ints[48]]).intValue();
            }

            chars[i] = glyph;
            // Drawing at charY plus the ascent puts the baseline there, so the glyph's top lines
            // up with the recorded charY.
            g.drawString(String.valueOf((char) i), charX + ints[50], charY + fontMetrics.getAscent());
            // The advance uses the padded width, so neighbouring glyphs in the atlas do not touch.
            charX += ((Integer) glyph.slots[ints[51]]).intValue();
        }

        return bufferedImage;
    }

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native void else__2();

    public static native void import__2();

    public static native String volatile__7(String value) throws Exception;

    public static native long class__14(long value);

    public static native int class__15(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

    /**
     * Holds one character's size and atlas position in slots, at positions taken from its own ints
     * table; values is the same array under a second name.
     */
    protected static class Glyph {
        public Object[] slots;
        public Object[] values;
        public static String[] strings;
        public static int[] ints;
        public static long[] longs;
        public static double[] doubles;
        public static float[] floats;

        static {
            Loader.registerNativesForClass(372, Glyph.class);
            ntfLoader();
            ntfClinit();
        }

        public Glyph() {
            initSlots();
        }

        public void initSlots() {
            if (slots == null) {
                // Every new Glyph starts with four Integer defaults, because the constructor runs
                // initSlots.
                slots = new Object[ints[0]];
                slots[ints[1]] = ints[2];
                slots[ints[3]] = ints[4];
                slots[ints[5]] = ints[6];
                slots[ints[7]] = ints[8];
            }
            values = slots;
        }

        public static native void volatile__3();

        public static native void float__2();

        public static native void transient__2();

        public static native void instanceof__2();

        public static native void protected__2();

        public static native String class__4(String value) throws Exception;

        public static native long class__5(long value);

        public static native int class__6(int value);

        private static native void ntfClinit();

        public static native void ntfLoader();
    }
}
