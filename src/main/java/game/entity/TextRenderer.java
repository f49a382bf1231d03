/*
 * Draws plain strings and formatted sequences into vertex buffers, and measures, wraps and trims
 * text. Every draw path ends in a TextDrawer, which receives code points one at a time, looks up
 * each style's font through fontProvider, emits glyph quads and moves a pen x. Strikethrough,
 * underline and background rectangles are collected and flushed in finish using the default font's
 * default result. With a shadow, a first pass draws dimmed with the caller's matrix, then the main
 * pass uses a copy translated by SHADOW_COLOR. Measuring goes through the TextWrapper built in the
 * constructor, which reads advances from the same fonts used for drawing.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Random;
import java.util.function.Function;

public class TextRenderer implements FontRenderer {
    private BlendStateHolder lineMetrics;

    private final TextWrapper glyphLayout;

    /**
     * Matches the 9 used for the background and underline height, for getWrappedHeight and for the
     * line step in drawWrappedText.
     */
    public final int lineHeight = 9;

    private boolean dirty;

    /**
     * Used only as a translation for the foreground pass, moving it 0.03 along z relative to the
     * shadow pass.
     */
    private static final Vector3f SHADOW_COLOR = new Vector3f(0.0F, 0.0F, 0.03F);

    private final Function<ResourceLocation, ResultCache> fontProvider;
    public final Random random = new Random();

    private Advanceable charSpacing;

    /**
     * One drawer serves one pass over one piece of text; penX is mutated by accept, so a new
     * instance is created for every pass.
     */
    class TextDrawer implements BlockIndexAcceptor {
        private final float red;
        private final float alpha;
        private float penX;
        private final float green;
        private final int packedLight;
        /**
         * currentMode and cachedFont form a one-entry cache, compared by reference in
         * getFontForMode.
         */
        private Style currentMode;
        private final boolean bold;
        private ResultCache cachedFont;
        private final Matrix4f matrix;
        final BufferSupplier buffer;
        private final float blue;
        private final boolean shadow;
        /**
         * 0.25 for the shadow pass, 1 otherwise; it scales red, green and blue but never alpha.
         */
        private final float colorScale;
        /**
         * Created lazily by addQuad, so a run with no decorations and no background allocates
         * nothing.
         */
        private List<BorderRenderer.Margins> quads;
        private float penY;

        /**
         * Returns the final pen x, that is startX plus all advances, not the width. For example,
         * startX 10 with advances totalling 20.5 returns 30.5.
         */
        public float finish(int backgroundColor, float startX) {
            if (backgroundColor != 0) {
                // The rectangle spans one unit beyond the text on each side and from penY - 1 to
                // penY + 9. For example, 0x80FF0000 gives red 1, green 0, blue 0 and alpha
                // 128/255, about 0.502.
                this.addQuad(new BorderRenderer.Margins(startX - 1.0F, this.penY + 9.0F, this.penX + 1.0F, this.penY - 1.0F, 0.01F, (float)(backgroundColor >> 16 & 255) / 255.0F, (float)(backgroundColor >> 8 & 255) / 255.0F, (float)(backgroundColor & 255) / 255.0F, (float)(backgroundColor >> 24 & 255) / 255.0F));
            }

            if (this.quads != null) {
                // All rectangles are drawn with the default font's default result, whatever fonts
                // the glyphs came from.
                BorderRenderer glyph = TextRenderer.this.getFontFor(Style.DEFAULT_FONT).getDefaultResult();
                Buffer vertexBuffer = this.buffer.getBuffer(glyph.getSprite(this.bold));

                for (BorderRenderer.Margins quad : this.quads) {
                    glyph.renderBorderWith(quad, this.matrix, vertexBuffer, this.packedLight);
                }
            }

            return this.penX;
        }

        private ResultCache getFontForMode(Style style) {
            // A run of characters sharing one Style object skips the fontProvider lookup. An equal
            // but distinct Style still triggers a fresh lookup.
            if (style == this.currentMode) {
                return this.cachedFont;
            } else {
                this.currentMode = style;
                this.cachedFont = TextRenderer.this.getFontFor(style.getFont());
                return this.cachedFont;
            }
        }

        private void addQuad(BorderRenderer.Margins quad) {
            if (this.quads == null) {
                this.quads = Lists.newArrayList();
            }

            this.quads.add(quad);
        }

        public TextDrawer(BufferSupplier buffer, float penX, float penY, int color, boolean shadow, Matrix4f matrix, boolean bold, int packedLight) {
            this.buffer = buffer;
            this.penX = penX;
            this.penY = penY;
            this.shadow = shadow;
            // A shadow color is a quarter as bright, so white 0xFFFFFFFF becomes about 0.25 for
            // each channel.
            this.colorScale = shadow ? 0.25F : 1.0F;
            this.red = (float)(color >> 16 & 255) / 255.0F * this.colorScale;
            this.green = (float)(color >> 8 & 255) / 255.0F * this.colorScale;
            this.blue = (float)(color & 255) / 255.0F * this.colorScale;
            this.alpha = (float)(color >> 24 & 255) / 255.0F;
            // An identity matrix is replaced by BorderRenderer.RENDER_TYPE rather than kept.
            this.matrix = matrix.isIdentity() ? BorderRenderer.RENDER_TYPE : matrix;
            this.bold = bold;
            this.packedLight = packedLight;
        }

        @Override
        public boolean accept(int index, Style style, int codePoint) {
            ResultCache font = this.getFontForMode(style);
            Advanceable advance = font.getState(codePoint);
            BorderRenderer glyph = style.isObfuscated() && codePoint != 32 ? font.selectRandom(advance) : font.getResult(codePoint);
            boolean styleBold = style.isBold();
            float alpha = this.alpha;
            TextColor textColor = style.getColor();
            float r;
            float g;
            float b;
            // A style color overrides the drawer's color but is dimmed by the same colorScale. The
            // alpha always comes from the drawer.
            if (textColor != null) {
                int rgb = textColor.getRgb();
                r = (float)(rgb >> 16 & 255) / 255.0F * this.colorScale;
                g = (float)(rgb >> 8 & 255) / 255.0F * this.colorScale;
                b = (float)(rgb & 255) / 255.0F * this.colorScale;
            } else {
                r = this.red;
                g = this.green;
                b = this.blue;
            }

            // Empty glyphs emit no quads, yet their advance and any decorations below still apply.
            if (!(glyph instanceof EmptyBorderRenderer)) {
                // For bold text the second copy is offset by the glyph's getHeightScale. In the
                // shadow pass, x and y both shift by getWidthScale.
                float boldOffset = styleBold ? advance.getHeightScale() : 0.0F;
                float shadowOffset = this.shadow ? advance.getWidthScale() : 0.0F;
                // The sprite is chosen by the drawer-wide bold flag, not by styleBold.
                Buffer vertexBuffer = this.buffer.getBuffer(glyph.getSprite(this.bold));
                TextRenderer.this.drawGlyph(glyph, styleBold, style.isItalic(), boldOffset, this.penX + shadowOffset, this.penY + shadowOffset, this.matrix, vertexBuffer, r, g, b, alpha, this.packedLight);
            }

            float advanceWidth = advance.getAdvance(styleBold);
            // Decorations shift by a fixed 1.0 in the shadow pass, unlike glyphs, which shift by
            // the advance's own value.
            float shadowShift = this.shadow ? 1.0F : 0.0F;
            if (style.isStrikethrough()) {
                // A one-unit-thick bar from penY + 3.5 to penY + 4.5, starting one unit left of
                // the glyph and ending at its advance.
                this.addQuad(new BorderRenderer.Margins(this.penX + shadowShift - 1.0F, this.penY + shadowShift + 4.5F, this.penX + shadowShift + advanceWidth, this.penY + shadowShift + 4.5F - 1.0F, 0.01F, r, g, b, alpha));
            }

            if (style.isUnderlined()) {
                // The same bar shape as strikethrough, placed from penY + 8 to penY + 9.
                this.addQuad(new BorderRenderer.Margins(this.penX + shadowShift - 1.0F, this.penY + shadowShift + 9.0F, this.penX + shadowShift + advanceWidth, this.penY + shadowShift + 9.0F - 1.0F, 0.01F, r, g, b, alpha));
            }

            // Returning true lets the caller continue to the next code point.
            this.penX += advanceWidth;
            return true;
        }
    }

    public int drawString(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean bold, int backgroundColor, int packedLight, boolean bidi) {
        return this.drawStringInternal(text, x, y, color, shadow, matrix, buffer, bold, backgroundColor, packedLight, bidi);
    }

    /**
     * The result is the truncated final pen x plus 1 when shadowed. For example, x 10 with
     * advances of 20.5 gives (int) 30.5 = 30, then 31 with a shadow.
     */
    private int drawStringInternal(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean bold, int backgroundColor, int packedLight, boolean bidi) {
        if (bidi) {
            text = this.reorderText(text);
        }

        // The color is normalised once so that both passes share the same alpha.
        int ensuredColor = ensureAlpha(color);
        // The copy keeps the caller's matrix unchanged. The shadow pass uses the original, and
        // only the copy is translated.
        Matrix4f textMatrix = matrix.copy();
        if (shadow) {
            // The shadow pass also receives backgroundColor, so a non-zero background rectangle is
            // added in both passes.
            this.renderGlyphs(text, x, y, ensuredColor, true, matrix, buffer, bold, backgroundColor, packedLight);
            textMatrix.translate(SHADOW_COLOR);
        }

        return (int)this.renderGlyphs(text, x, y, ensuredColor, false, textMatrix, buffer, bold, backgroundColor, packedLight) + (shadow ? 1 : 0);
    }

    private float renderGlyphs(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean bold, int backgroundColor, int packedLight) {
        TextDrawer drawer = new TextDrawer(buffer, x, y, color, shadow, matrix, bold, packedLight);
        // Code points are pushed into the drawer starting from Style.EMPTY. Drawing happens inside
        // accept, before finish runs.
        StringDecomposer.iterateFormatted(text, Style.EMPTY, drawer);
        return drawer.finish(backgroundColor, x);
    }

    public String reorderText(String text) {
        try {
            // The text is shaped with ICU ArabicShaping, then reordered by ICU Bidi into display
            // order.
            Bidi bidi = new Bidi(new ArabicShaping(8).shape(text), 127);
            bidi.setReorderingMode(0);
            return bidi.writeReordered(2);
        } catch (ArabicShapingException e) {
            return text;
        }
    }

    /**
     * The same as renderGlyphs, except that the Condition drives the drawer itself instead of a
     * string decomposer.
     */
    private float renderSequenceGlyphs(Condition condition, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean bold, int backgroundColor, int packedLight) {
        TextDrawer drawer = new TextDrawer(buffer, x, y, color, shadow, matrix, bold, packedLight);
        condition.accept(drawer);
        return drawer.finish(backgroundColor, x);
    }

    /**
     * The same two-pass shadow scheme as drawStringInternal, without bidi reordering, because the
     * sequence arrives already prepared.
     */
    private int drawSequenceInternal(Condition condition, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean bold, int backgroundColor, int packedLight) {
        int ensuredColor = ensureAlpha(color);
        Matrix4f textMatrix = matrix.copy();
        if (shadow) {
            this.renderSequenceGlyphs(condition, x, y, ensuredColor, true, matrix, buffer, bold, backgroundColor, packedLight);
            textMatrix.translate(SHADOW_COLOR);
        }

        return (int)this.renderSequenceGlyphs(condition, x, y, ensuredColor, false, textMatrix, buffer, bold, backgroundColor, packedLight) + (shadow ? 1 : 0);
    }

    // A color with none of the top alpha bits set is drawn fully opaque.
    private static int ensureAlpha(int color) {
        // The mask covers the top six bits. For example, 0x00FFFFFF and 0x03FFFFFF both become
        // 0xFFFFFFFF, while 0x04FFFFFF is kept as it is.
        return (color & -67108864) == 0 ? color | 0xFF000000 : color;
    }

    public TextRenderer(Function<ResourceLocation, ResultCache> fontProvider) {
        this.dirty = false;
        this.lineMetrics = new BlendStateHolder();
        this.charSpacing = new AdvanceValue(4.0F);
        this.fontProvider = fontProvider;
        // The width function resolves the style's font and returns that code point's bold-aware
        // advance, so measured widths match what accept adds to penX.
        this.glyphLayout = new TextWrapper((codePoint, style) -> this.getFontFor(style.getFont()).getState(codePoint).getAdvance(style.isBold()));
    }

    /**
     * Bold is faked by drawing the same glyph twice, the second copy moved right by boldOffset.
     */
    private void drawGlyph(BorderRenderer glyph, boolean bold, boolean italic, float boldOffset, float x, float y, Matrix4f matrix, Buffer buffer, float r, float g, float b, float a, int packedLight) {
        glyph.renderBorder(italic, x, y, matrix, buffer, r, g, b, a, packedLight);
        if (bold) {
            glyph.renderBorder(italic, x + boldOffset, y, matrix, buffer, r, g, b, a, packedLight);
        }
    }

    public int drawFormattedSequence(Condition condition, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean bold, int backgroundColor, int packedLight) {
        return this.drawSequenceInternal(condition, x, y, color, shadow, matrix, buffer, bold, backgroundColor, packedLight);
    }

    public int getWidth(ComponentVisitor text) {
        // Rounds up, so a fractional width of 20.1 reports 21.
        return Mth.ceil(this.glyphLayout.measureSegment(text));
    }

    public int getWidth(Condition condition) {
        return this.getSequenceWidth(condition);
    }

    public boolean isBidiEnabled() {
        return Language2.getInstance().isBidirectional();
    }

    public int getStringWidth(String text) {
        return Mth.ceil(this.glyphLayout.widthOf(text));
    }

    /** The width of the text, under the name the trading screen measures it by. */
    public int getStringWidth(ComponentVisitor text) {
        return this.getWidth(text);
    }

    public int getWrappedHeight(String text, int maxWidth) {
        // Line count times 9. For example, text split into 3 lines gives 27.
        return 9 * this.glyphLayout.split(text, maxWidth, Style.EMPTY).size();
    }

    public ComponentVisitor trimFormattedText(ComponentVisitor text, int maxWidth) {
        return this.glyphLayout.trimToWidth(text, maxWidth, Style.EMPTY);
    }

    ResultCache getFontFor(ResourceLocation location) {
        return this.fontProvider.apply(location);
    }

    public TextWrapper getGlyphLayout() {
        return this.glyphLayout;
    }

    public int getSequenceWidth(Condition condition) {
        return Mth.ceil(this.glyphLayout.measure(condition));
    }
    public List<Condition> splitLines(ComponentVisitor text, int maxWidth) {
        // The wrapped lines go through Language2's reorder before they are returned.
        return Language2.getInstance().reorder(this.glyphLayout.wrapSegment(text, maxWidth, Style.EMPTY));
    }

    private int drawSequenceInBatch(Condition condition, float x, float y, int color, Matrix4f matrix, boolean bold, boolean shadow) {
        // Each batched helper wraps the shared Tessellator builder, draws, then calls
        // releaseUnused on the supplier before returning the end x.
        BufferSupplier.SingleBufferSupplier supplier = BufferSupplier.of(Tessellator.getInstance().getBuilder());
        // No background is drawn here; drawSequenceWithLine is the variant that forwards a
        // background color.
        int width = this.drawFormattedSequence(condition, x, y, color, shadow, matrix, supplier, bold, 0, 15728880);
        supplier.releaseUnused();
        return width;
    }

    private int drawSequenceWithLine(Condition condition, float x, float y, int color, Matrix4f matrix, boolean bold, int backgroundColor, boolean shadow) {
        BufferSupplier.SingleBufferSupplier supplier = BufferSupplier.of(Tessellator.getInstance().getBuilder());
        int width = this.drawFormattedSequence(condition, x, y, color, shadow, matrix, supplier, bold, backgroundColor, 15728880);
        supplier.releaseUnused();
        return width;
    }

    private int drawStringBatched(String text, float x, float y, int color, Matrix4f matrix, boolean shadow, boolean bold, boolean bidi) {
        int result;
        // A null string draws nothing and returns 0 without touching the Tessellator.
        if (text == null) {
            result = 0;
        } else {
            BufferSupplier.SingleBufferSupplier supplier = BufferSupplier.of(Tessellator.getInstance().getBuilder());
            int width = this.drawString(text, x, y, color, shadow, matrix, supplier, bold, 0, 15728880, bidi);
            supplier.releaseUnused();
            result = width;
        }

        return result;
    }

    private int drawSequenceBatched(Condition condition, float x, float y, int color, Matrix4f matrix, boolean shadow) {
        BufferSupplier.SingleBufferSupplier supplier = BufferSupplier.of(Tessellator.getInstance().getBuilder());
        int width = this.drawFormattedSequence(condition, x, y, color, shadow, matrix, supplier, false, 0, 15728880);
        supplier.releaseUnused();
        return width;
    }

    /** The measures of this font, such as its line height, are its own. */
    public TextRenderer getFontMetrics() {
        return this;
    }

    /**
     * The seeThrough argument is forwarded in the bold position, so it only selects the sprite
     * through getSprite.
     */
    public int drawStringWithDefaults(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean seeThrough, int backgroundColor, int packedLight) {
        return this.drawStringWithSeedAndOpacity(text, x, y, color, shadow, matrix, buffer, seeThrough, backgroundColor, packedLight);
    }

    public int drawStringWithSeedAndOpacity(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean bold, int backgroundColor, int packedLight) {
        return this.drawString(text, x, y, color, shadow, matrix, buffer, bold, backgroundColor, packedLight, this.isBidiEnabled());
    }

    public int drawStringWithMatrix(MatrixStack matrices, String text, float x, float y, int color, boolean bold) {
        // The bidi setting comes from Language2 on every call. This variant always draws a shadow.
        return this.drawStringBatched(text, x, y, color, matrices.peek().getModel(), true, bold, this.isBidiEnabled());
    }

    public int drawStringWithOptions(MatrixStack matrices, String text, float x, float y, int color, boolean shadow, boolean bold) {
        return this.drawStringBatched(text, x, y, color, matrices.peek().getModel(), shadow, bold, this.isBidiEnabled());
    }

    public int drawStringNoShadow(MatrixStack matrices, String text, float x, float y, int color) {
        // Alpha testing is enabled before the draw and is not disabled afterwards.
        RenderSystem.enableAlphaTest();
        return this.drawStringInBatch(text, x, y, color, matrices.peek().getModel(), false, this.isBidiEnabled());
    }

    private int drawStringInBatch(String text, float x, float y, int color, Matrix4f matrix, boolean shadow, boolean bidi) {
        int result;
        if (text == null) {
            result = 0;
        } else {
            BufferSupplier.SingleBufferSupplier supplier = BufferSupplier.of(Tessellator.getInstance().getBuilder());
            int width = this.drawString(text, x, y, color, shadow, matrix, supplier, false, 0, 15728880, bidi);
            supplier.releaseUnused();
            result = width;
        }

        return result;
    }

    public int drawStyledText(TextComponent text, float x, float y, int color, boolean shadow, Matrix4f matrix, BufferSupplier buffer, boolean bold, int backgroundColor, int packedLight) {
        return this.drawFormattedSequence(text.getSequence(), x, y, color, shadow, matrix, buffer, bold, backgroundColor, packedLight);
    }

    public int drawSequenceNoShadow(MatrixStack matrices, Condition condition, float x, float y, int color) {
        RenderSystem.enableAlphaTest();
        return this.drawSequenceBatched(condition, x, y, color, matrices.peek().getModel(), false);
    }

    public int drawSequenceWithShadow(MatrixStack matrices, Condition condition, float x, float y, int color) {
        RenderSystem.enableAlphaTest();
        return this.drawSequenceBatched(condition, x, y, color, matrices.peek().getModel(), true);
    }

    public int drawShadowed(MatrixStack matrices, Condition condition, float x, float y, int color) {
        return this.drawSequenceWithShadow(matrices, condition, x, y, color);
    }

    public int drawSequenceShadowed(MatrixStack matrices, Condition condition, float x, float y, int color) {
        return this.drawSequenceWithShadow(matrices, condition, x, y, color);
    }

    public int drawSequence(MatrixStack matrices, Condition condition, float x, float y, int color) {
        return this.drawSequenceNoShadow(matrices, condition, x, y, color);
    }

    public int drawString(MatrixStack matrices, String text, float x, float y, int color) {
        return this.drawStringWithShadow(matrices, text, x, y, color);
    }

    public int drawStringWithShadowFlag(MatrixStack matrices, String text, float x, float y, int color) {
        return this.drawStringWithShadow(matrices, text, x, y, color);
    }

    public int drawShadow(MatrixStack matrices, String text, float x, float y, int color) {
        return this.drawStringWithShadow(matrices, text, x, y, color);
    }

    public int drawShadow(MatrixStack matrices, String text, float x, float y, int color, boolean bidi) {
        return this.drawStringWithShadow(matrices, text, x, y, color, bidi);
    }

    public int width(TextComponent text) {
        return this.getWidth(text);
    }

    public int drawPlain(MatrixStack matrices, Condition condition, float x, float y, int color) {
        return this.drawSequenceNoShadow(matrices, condition, x, y, color);
    }

    public int drawComponent(MatrixStack matrices, TextComponent text, float x, float y, int color) {
        return this.drawStyledSequence(matrices, text, x, y, color);
    }

    public TextWrapper getSplitter() {
        return this.getGlyphLayout();
    }

    public String trimStringDirection(String text, int maxWidth, boolean leading) {
        // With leading true the text is trimmed through trimLeading; otherwise it goes through
        // prefixFitting, the same call trimString uses.
        return leading ? this.glyphLayout.trimLeading(text, maxWidth, Style.EMPTY) : this.glyphLayout.prefixFitting(text, maxWidth, Style.EMPTY);
    }

    public int drawStyledSequence(MatrixStack matrices, TextComponent text, float x, float y, int color) {
        RenderSystem.enableAlphaTest();
        return this.drawSequenceBatched(text.getSequence(), x, y, color, matrices.peek().getModel(), true);
    }

    public int drawStyledSequenceWithBackground(MatrixStack matrices, TextComponent text, float x, float y, int color, boolean bold, int backgroundColor) {
        RenderSystem.enableAlphaTest();
        return this.drawSequenceWithLine(text.getSequence(), x, y, color, matrices.peek().getModel(), bold, backgroundColor, true);
    }

    public void drawWrappedText(ComponentVisitor text, int x, int y, int maxWidth, int color) {
        // An identity matrix is passed here, which TextDrawer replaces with
        // BorderRenderer.RENDER_TYPE.
        Matrix4f matrix = Transformation.identity().getMatrix();

        for(Condition formattedText : this.splitLines(text, maxWidth)) {
            this.drawSequenceBatched(formattedText, x, y, color, matrix, false);
            // Each line is drawn without a shadow and 9 units below the previous one; the returned
            // end x is ignored.
            y += 9;
        }

    }

    public String trimString(String text, int maxWidth) {
        return this.glyphLayout.prefixFitting(text, maxWidth, Style.EMPTY);
    }

    public int drawStringWithShadow(MatrixStack matrices, String text, float x, float y, int color) {
        return this.drawStringInBatch(text, x, y, color, matrices.peek().getModel(), true, this.isBidiEnabled());
    }

    public int drawText(MatrixStack matrices, TextComponent text, float x, float y, int color) {
        return this.draw(matrices, text, x, y, color);
    }

    /** Draws the text without a shadow at the current pose. */
    public int draw(MatrixStack matrices, TextComponent text, float x, float y, int color) {
        return this.drawStyledSequenceNoShadow(matrices, text, x, y, color);
    }

    public int drawStyledSequenceNoShadow(MatrixStack matrices, TextComponent text, float x, float y, int color) {
        RenderSystem.enableAlphaTest();
        return this.drawSequenceBatched(text.getSequence(), x, y, color, matrices.peek().getModel(), false);
    }

    /**
     * offsets must be indexed in step with lines and be at least as long, or the array read
     * throws.
     */
    public void drawStringLines(List<String> lines, IntPair[] offsets, int color, Matrix4f matrix, boolean shadow, boolean bidi) {
        // A single supplier serves every line and is released once, after the loop.
        BufferSupplier.SingleBufferSupplier supplier = BufferSupplier.of(Tessellator.getInstance().getBuilder());

        for(int i = 0; i < lines.size(); ++i) {
            String line = lines.get(i);
            // Null or empty lines are skipped, and so is any line whose offset entry is null.
            if (line != null && !line.isEmpty()) {
                IntPair offset = offsets[i];
                if (offset != null) {
                    this.drawString(line, offset.getFirst(), offset.getSecond(), color, shadow, matrix, supplier, false, 0, 15728880, bidi);
                }
            }
        }

        supplier.releaseUnused();
    }

    public int drawStringWithShadow(MatrixStack matrices, String text, float x, float y, int color, boolean bidi) {
        // Unlike the five-argument overload, this one enables alpha testing and lets the caller
        // choose bidi.
        RenderSystem.enableAlphaTest();
        return this.drawStringInBatch(text, x, y, color, matrices.peek().getModel(), true, bidi);
    }
}
