/*
 * Draws text from a glyph atlas, with inline color codes, shadows, outlines, centering, line
 * breaks and shader-driven effects, and measures text width. Most public draw methods lead into
 * renderString, renderStringWithFormat, renderStringWithColorCodes, renderStringWithScale,
 * renderStringWithShadowBatch or drawFormattedText. The string paths send the text through a
 * command event dispatch, drop characters that have no glyph, and then walk the characters. A
 * marker switches color, and every other glyph is drawn and the pen advances. Indices, masks and
 * factors come from static tables filled when the class loads, while colorTable is per-instance
 * state allocated lazily and filled by the constructor. Results are the final pen x, halved on
 * return.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Font;
import java.lang.invoke.MethodHandles;

import ntf.native_.Loader;

import org.lwjgl.opengl.GL11;

/**
 * 支持颜色代码解析的批量渲染字体渲染器
 * 继承自FontAtlasRenderer，扩展了颜色和批量渲染功能
 */
public class ColoredFontRenderer extends FontAtlasRenderer {
    /** 着色器程序 */
    public static Object[] shaders;
    /** 实例缓存，其中保存颜色代码表 */
    public Object[] colorTable;
    // 以下常量表由本地代码填充
    public static String[] categoryConstants;
    /**
     * Every method reads its indices, masks, shifts, GL enums and flags from these tables by fixed
     * position, so they must be filled before any method runs. Booleans are stored as ints and
     * tested with != 0, so changing one entry changes every call site that reads that position.
     */
    public static int[] intConstants;
    public static long[] longConstants;
    /**
     * Holds pixel offsets and coordinate factors: each render path subtracts one entry from x,
     * then multiplies x, and y minus another entry, by factors before drawing.
     */
    public static double[] offsets;
    public static float[] floatConstants;

    static {
        // Registration comes first so the native methods declared below are bound before ntfLoader
        // and ntfClinit are called, and ntfClinit must finish before any table above is indexed.
        Loader.registerNativesForClass(221, ColoredFontRenderer.class);
        ntfLoader();
        ntfClinit();
    }

    /**
     * Opens the caller's buffer in the draw mode held in the table and the shared vertex format;
     * flushBatch is the matching step that draws it.
     */
    public void beginBatch(BufferBuilder buffer) {
        buffer.begin(intConstants[0], VertexFormatTypes.VERTEX_FORMAT_TYPE);
    }

    /**
     * The matrix stack is not used; this overload only forwards so callers holding a matrix can
     * use the same entry point.
     */
    public void beginBatch(MatrixStack matrices, BufferBuilder buffer) {
        this.beginBatch(buffer);
    }

    /**
     * Centers by shifting x left by half the measured width: text 40 wide at x 100 starts at 80.
     * The shift happens once, so both shadow passes keep their relative offset.
     */
    public float drawCenteredShadowedString(MatrixStack matrixStack, String text, float x, float y, int color,
                                            boolean world) {
        return drawFormattedShadowedString(matrixStack, text, x - measureWidth(text) / 2.0F, y, color, world);
    }

    /**
     * Draws four copies shifted left, right, up and down in colors from the table, then the
     * caller's color at the true position last so it sits on top; each pass is centered separately
     * by drawStringAtOffset.
     */
    public void drawOutlinedStringWithBorder(MatrixStack matrixStack, String text, double x, double y, int color,
                                             boolean fancyGraphics, boolean world) {
        drawStringAtOffset(matrixStack, text, x - offsets[0], y, intConstants[1], fancyGraphics, world);
        drawStringAtOffset(matrixStack, text, x + offsets[1], y, intConstants[2], fancyGraphics, world);
        drawStringAtOffset(matrixStack, text, x, y - offsets[2], intConstants[3], fancyGraphics, world);
        drawStringAtOffset(matrixStack, text, x, y + offsets[3], intConstants[4], fancyGraphics, world);
        drawStringAtOffset(matrixStack, text, x, y, color, fancyGraphics, world);
    }

    /**
     * The offset shadow pass runs before the main pass so the main glyphs overlay it; the larger
     * of the two end positions is returned, so the width includes the shadow shift.
     */
    public float drawShadowedString(MatrixStack matrixStack, String text, double x, double y, int color,
                                    boolean world) {
        return Math.max(renderString(matrixStack, text, x + offsets[4], y + offsets[5], color, intConstants[5] != 0, world),
                renderString(matrixStack, text, x, y, color, intConstants[6] != 0, world));
    }

    /**
     * Same two-pass shadow, but both flag arguments of each pass come from the table instead of
     * the caller.
     */
    public float drawShadowedStringWithFlags(MatrixStack matrixStack, String text, double x, double y, int color) {
        return Math.max(renderString(matrixStack, text, x + offsets[6], y + offsets[7], color, intConstants[7] != 0,
                intConstants[8] != 0), renderString(matrixStack, text, x, y, color, intConstants[9] != 0, intConstants[10] != 0));
    }

    /**
     * Shadow and main passes both go through the per-position color path, and the shadow flag of
     * each pass comes from the table.
     */
    public float drawShadowedStringWithColor(MatrixStack matrixStack, String text, double x, double y, int color,
                                             int alpha) {
        return Math.max(renderStringWithColorCodes(matrixStack, text, x + offsets[8], y + offsets[9], color, alpha,
                intConstants[11] != 0), renderStringWithColorCodes(matrixStack, text, x, y, color, alpha, intConstants[12] != 0));
    }

    /**
     * Outline built from five renderStringWithFormat calls, and each call begins and draws its own
     * buffer, so the outline costs five draw calls.
     */
    public void drawOutlinedStringAt(MatrixStack matrixStack, String text, double x, double y, int color, boolean world) {
        renderStringWithFormat(matrixStack, text, x - offsets[10], y, intConstants[13], intConstants[14] != 0, world);
        renderStringWithFormat(matrixStack, text, x + offsets[11], y, intConstants[15], intConstants[16] != 0, world);
        renderStringWithFormat(matrixStack, text, x, y - offsets[12], intConstants[17], intConstants[18] != 0, world);
        renderStringWithFormat(matrixStack, text, x, y + offsets[13], intConstants[19], intConstants[20] != 0, world);
        renderStringWithFormat(matrixStack, text, x, y, color, intConstants[21] != 0, world);
    }

    /**
     * lineSpacing is an int here and widens to float for renderStringWithScale, so each of the
     * five passes breaks lines the same way.
     */
    public void drawOutlinedStringWithStyle(MatrixStack matrixStack, String text, double x, double y, int color,
                                            int lineSpacing, boolean fancyGraphics, boolean world) {
        renderStringWithScale(matrixStack, text, x - offsets[14], y, intConstants[22], lineSpacing, fancyGraphics, world);
        renderStringWithScale(matrixStack, text, x + offsets[15], y, intConstants[23], lineSpacing, fancyGraphics, world);
        renderStringWithScale(matrixStack, text, x, y - offsets[16], intConstants[24], lineSpacing, fancyGraphics, world);
        renderStringWithScale(matrixStack, text, x, y + offsets[17], intConstants[25], lineSpacing, fancyGraphics, world);
        renderStringWithScale(matrixStack, text, x, y, color, lineSpacing, fancyGraphics, world);
    }

    /**
     * Both flags come from the table; the shader methods draw through this after setting their
     * uniforms.
     */
    public float drawStringWithDefaults(MatrixStack matrixStack, String text, float x, float y, int color) {
        return renderStringWithFormat(matrixStack, text, x, y, color, intConstants[26] != 0, intConstants[27] != 0);
    }

    /** 按字符位置逐个计算颜色并批量绘制字符串 */
    public float renderStringWithColorCodes(MatrixStack matrixStack, String originalText, double x, double y, int color,
                                            int alpha, boolean shadow) {
        // Must run before colorTable is indexed below; it only allocates the outer array, and the
        // palette itself is stored by the constructor.
        ensureCacheInitialized();

        // 应用命令事件
        String text = ModuleManager.dispatchModule(CommandEvent.create(originalText)).getCommand();

        // Any exception inside is swallowed, and the method still returns the pen position reached
        // so far.
        try {
            if (text == null) {
                // A null dispatched text returns a constant before any GL state or matrix change,
                // so nothing needs undoing.
                return floatConstants[0];
            }
            x -= offsets[18];
            String cleaned = filterRenderableText(text);
            // The viewport is set before the null check on the filtered text, so it is applied
            // even when that check returns early.
            ScissorClip.setViewport();
            if (cleaned == null) {
                return floatConstants[1];
            }
            // x, and y after its offset, are moved into the scaled space set by the matrix scale
            // below; the return later halves the pen position back.
            x *= offsets[19];
            double currentY = (y - offsets[20]) * offsets[21];
            // Pushed here and popped after the draw, so the scale applies only to this string.
            matrixStack.push();
            matrixStack.scale(floatConstants[2], floatConstants[3], floatConstants[4]);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(intConstants[28], intConstants[29]);
            RenderSystem.enableTexture();
            // The atlas texture is bound before the buffer is begun, and all glyphs of the string
            // are written into one buffer and drawn in one call.
            RenderSystem.bindTexture(((DynamicTexture) resources[intConstants[30]]).getGlId());
            ((BufferBuilder) Notifier.slots[intConstants[31]]).begin(intConstants[32], VertexFormatTypes.VERTEX_FORMAT_TYPE);
            // Starts from table values, so the first glyphs use their per-position color until a
            // code is met.
            int customColorActive = intConstants[33];
            int customColor = intConstants[34];
            for (int i2 = intConstants[35]; i2 < cleaned.length(); i2++) {
                char currentChar = cleaned.charAt(i2);
                // Each position gets its own color from the product of its negated index and the
                // caller's color, with the caller's alpha applied, which makes the color vary
                // along the string.
                int newColor = ColorMath.toColorWithAlpha(-i2 * color, alpha);
                if (shadow) {
                    // For shadows the masked channels are shifted right, which lowers them, and
                    // the other masked part is kept as it is.
                    newColor = (newColor & intConstants[36]) >> intConstants[37] | newColor & intConstants[38];
                }
                float red = ColorMath.red(newColor) / floatConstants[5];
                float green = ColorMath.green(newColor) / floatConstants[6];
                float blue = ColorMath.blue(newColor) / floatConstants[7];
                float alpha0 = ColorMath.alpha(newColor) / floatConstants[8];
                // Markers are found in the filtered text, so a marker only works if the atlas has
                // a glyph for it; otherwise it is removed and its code character is drawn as plain
                // text.
                if (String.valueOf(currentChar).equals(categoryConstants[0])) {
                    // A marker at the end has no code character, so drawing stops there; the
                    // buffer draw and pop after the loop still run.
                    if (i2 + intConstants[39] >= cleaned.length()) {
                        break;
                    }
                    char codeChar = cleaned.charAt(i2 + intConstants[39]);
                    // indexOf gives -1 when the code character is not in the code string; that
                    // case is mapped to a default index just below.
                    int colorIndex = categoryConstants[1].indexOf(codeChar);
                    if (codeChar == intConstants[40]) {
                        customColor = newColor;
                    } else if (colorIndex < intConstants[46]) {
                        if (colorIndex < 0) {
                            colorIndex = intConstants[47];
                        }
                        // Shadow colors live 16 entries after their normal colors in the palette
                        // built by the constructor.
                        if (shadow) {
                            colorIndex += 16;
                        }
                        customColor = ((int[]) colorTable[intConstants[48]])[colorIndex];
                    }
                    // After any code, including a reset, every later glyph uses customColor for
                    // the rest of the string. A reset sets it to this position's own color.
                    customColorActive = intConstants[49];
                    // Skips the code character so it is never drawn.
                    i2++;
                } else if (currentChar < ((FontAtlasRenderer.Glyph[]) resources[intConstants[50]]).length) {
                    // Once a code has been met, only red, green and blue come from customColor;
                    // alpha keeps this position's own value.
                    if (customColorActive != 0) {
                        red = ColorMath.red(customColor) / floatConstants[12];
                        green = ColorMath.green(customColor) / floatConstants[13];
                        blue = ColorMath.blue(customColor) / floatConstants[14];
                    }
                    drawCharOutline(matrixStack, (FontAtlasRenderer.Glyph[]) resources[intConstants[51]], currentChar,
                            (float) x, (float) currentY, red, green, blue, alpha0);
                    // Advance is the glyph's stored value minus a table constant plus a spacing
                    // value from resources; with a stored value of 20, a constant of 8 and spacing
                    // of 1 the pen moves 13 scaled units.
                    x += (double) (((Integer) ((FontAtlasRenderer.Glyph[]) resources[intConstants[52]])[currentChar].values[intConstants[53]])
                            .intValue() - intConstants[54] + ((Integer) resources[intConstants[55]]).intValue());
                }
            }
            ((Tessellator) Notifier.slots[intConstants[56]]).draw();
            // The hint is set only after the buffer is drawn.
            GL11.glHint(intConstants[57], intConstants[58]);
            matrixStack.pop();
        } catch (Exception e) {
        }
        // Halves the scaled pen position back to caller units: a pen at 240 returns 120.
        return (float) x / 2.0F;
    }

    /**
     * Second half of the batch pair: sets blend and binds the atlas texture, then hands the buffer
     * begun by beginBatch or pushAndBeginBatch to the tessellator. It neither pushes nor pops the
     * matrix.
     */
    public void flushBatch(BufferBuilder buffer) {
        ensureCacheInitialized();
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(intConstants[59], intConstants[60]);
        RenderSystem.enableTexture();
        RenderSystem.bindTexture(((DynamicTexture) resources[intConstants[61]]).getGlId());
        ((Tessellator) Notifier.slots[intConstants[62]]).drawBuffer(buffer);
        GL11.glHint(intConstants[63], intConstants[64]);
    }

    /** 解析颜色代码并批量绘制字符串 */
    public float renderStringWithFormat(MatrixStack matrixStack, String originalText, double x, double y, int color,
                                        boolean fancyGraphics, boolean world) {
        // Like renderStringWithColorCodes, but the whole string starts in one color taken from the
        // caller, and codes switch that color for all later glyphs.
        ensureCacheInitialized();

        // 应用命令事件
        String text = ModuleManager.dispatchModule(CommandEvent.create(originalText)).getCommand();

        try {
            if (text == null) {
                return floatConstants[15];
            }
            x -= offsets[22];
            String cleaned = filterRenderableText(text);
            ScissorClip.setViewport();
            if (cleaned == null) {
                return floatConstants[16];
            }
            // With world set, one color value is swapped for another, and a color whose masked
            // bits are all zero gets the table's bits ORed in, as the javadoc of renderString
            // describes for alpha.
            if (world) {
                if (color == intConstants[65]) {
                    color = intConstants[66];
                }
                if ((color & intConstants[67]) == 0) {
                    color |= intConstants[68];
                }
            }
            // Same channel shift as the shadow step of renderStringWithColorCodes, applied once to
            // the base color before the channels are split.
            if (fancyGraphics) {
                color = (color & intConstants[69]) >> intConstants[70] | color & intConstants[71];
            }
            // Each channel is isolated by shift and mask, then divided to a float for the vertex
            // color.
            float red = (color >> intConstants[72] & intConstants[73]) / floatConstants[17];
            float green = (color >> intConstants[74] & intConstants[75]) / floatConstants[18];
            float blue = (color & intConstants[76]) / floatConstants[19];
            float alpha = (color >> intConstants[77] & intConstants[78]) / floatConstants[20];
            x *= offsets[23];
            double currentY = (y - offsets[24]) * offsets[25];
            matrixStack.push();
            matrixStack.scale(floatConstants[21], floatConstants[22], floatConstants[23]);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(intConstants[79], intConstants[80]);
            RenderSystem.enableTexture();
            RenderSystem.bindTexture(((DynamicTexture) resources[intConstants[81]]).getGlId());
            ((BufferBuilder) Notifier.slots[intConstants[82]]).begin(intConstants[83], VertexFormatTypes.VERTEX_FORMAT_TYPE);
            for (int i2 = intConstants[84]; i2 < cleaned.length(); i2++) {
                char currentChar = cleaned.charAt(i2);
                // A marker takes the next character as its code, and the i2++ below skips that
                // code so it is never drawn. A marker as the last character ends drawing there,
                // and the buffer is still drawn and the matrix popped.
                if (String.valueOf(currentChar).equals(categoryConstants[2])) {
                    // When the color equals this table value, codes are ignored, but the marker
                    // and its code character are still skipped and not drawn.
                    if (color != intConstants[85]) {
                        if (i2 + intConstants[86] >= cleaned.length()) {
                            break;
                        }
                        char codeChar = cleaned.charAt(i2 + intConstants[86]);
                        int colorIndex = categoryConstants[3].indexOf(codeChar);
                        // This code character resets the channels to the caller's color, after the
                        // world and shadow steps, keeping alpha.
                        if (codeChar == intConstants[87]) {
                            red = (color >> intConstants[88] & intConstants[89]) / floatConstants[24];
                            green = (color >> intConstants[90] & intConstants[91]) / floatConstants[25];
                            blue = (color & intConstants[92]) / floatConstants[26];
                        } else if (colorIndex < intConstants[93]) {
                            if (colorIndex < 0) {
                                colorIndex = intConstants[94];
                            }
                            if (fancyGraphics) {
                                colorIndex += 16;
                            }
                            int newColor = ((int[]) colorTable[intConstants[95]])[colorIndex];
                            red = (newColor >> intConstants[96] & intConstants[97]) / floatConstants[27];
                            green = (newColor >> intConstants[98] & intConstants[99]) / floatConstants[28];
                            blue = (newColor & intConstants[100]) / floatConstants[29];
                        }
                    }
                    i2++;
                } else if (currentChar < ((FontAtlasRenderer.Glyph[]) resources[intConstants[101]]).length) {
                    drawCharOutline(matrixStack, (FontAtlasRenderer.Glyph[]) resources[intConstants[102]], currentChar,
                            (float) x, (float) currentY, red, green, blue, alpha);
                    // Same advance rule as renderStringWithColorCodes.
                    x += (double) (((Integer) ((FontAtlasRenderer.Glyph[]) resources[intConstants[103]])[currentChar].values[intConstants[104]])
                            .intValue() - intConstants[105] + ((Integer) resources[intConstants[106]]).intValue());
                }
            }
            ((Tessellator) Notifier.slots[intConstants[107]]).draw();
            GL11.glHint(intConstants[108], intConstants[109]);
            matrixStack.pop();
        } catch (Exception e) {
        }
        // Returns the halved pen position, which the shadow and centering wrappers compare or
        // offset.
        return (float) x / 2.0F;
    }

    /**
     * 净化字符串，移除不支持的字符
     * @param text 输入文本
     * @return 净化后的文本
     */
    public String filterRenderableText(String text) {
        // Returns a new string, empty for empty input, keeping a character only if it lies inside
        // the glyph array and has a non-null glyph: with 256 glyphs, a char of 300 is dropped.
        ensureCacheInitialized();
        StringBuilder result = new StringBuilder();
        char[] chars = text.toCharArray();
        int length = chars.length;
        for (int i = intConstants[110]; i < length; i++) {
            char c2 = chars[i];
            if (c2 < ((FontAtlasRenderer.Glyph[]) resources[intConstants[111]]).length
                    && ((FontAtlasRenderer.Glyph[]) resources[intConstants[112]])[c2] != null) {
                result.append(c2);
            }
        }
        return result.toString();
    }

    /**
     * The outline goes through renderString, so all five passes write glyphs without beginning or
     * drawing a buffer of their own.
     */
    public void drawOutlinedString(MatrixStack matrixStack, String text, double x, double y, int color,
                                   boolean fancyGraphics, boolean world) {
        renderString(matrixStack, text, x - offsets[26], y, intConstants[113], fancyGraphics, world);
        renderString(matrixStack, text, x + offsets[27], y, intConstants[114], fancyGraphics, world);
        renderString(matrixStack, text, x, y - offsets[28], intConstants[115], fancyGraphics, world);
        renderString(matrixStack, text, x, y + offsets[29], intConstants[116], fancyGraphics, world);
        renderString(matrixStack, text, x, y, color, fancyGraphics, world);
    }

    /** 以给定位置为中心绘制字符串 */
    private void drawStringAtOffset(MatrixStack matrixStack, String text, double x, double y, int color,
                                    boolean fancyGraphics, boolean world) {
        // measureWidth dispatches and filters the text on its own, so the width matches what
        // renderString draws after dispatch.
        renderString(matrixStack, text, x - measureWidth(text) / 2.0F, y, color, fancyGraphics, world);
    }

    /**
     * Sets five uniforms, each through a shader fetched from the shaders table, then draws the
     * string with the defaults path and unbinds. The uniforms must be set after the bind and
     * before the draw to take effect on it.
     */
    public void drawStringWithShaderColor(MatrixStack matrixStack, String text, float x, float y, int color,
                                          float extent, float primaryValue, float secondaryValue) {
        ((ShaderProgram) shaders[intConstants[117]]).bind();
        ShaderProgram colorShader = (ShaderProgram) shaders[intConstants[118]];
        String colorUniform = categoryConstants[4];
        float[] colorValues = new float[intConstants[119]];
        // Color is split into red, green, blue and alpha floats in that order of the table's
        // slots.
        colorValues[intConstants[120]] = (color >> intConstants[121] & intConstants[122]) / floatConstants[30];
        colorValues[intConstants[123]] = (color >> intConstants[124] & intConstants[125]) / floatConstants[31];
        colorValues[intConstants[126]] = (color & intConstants[127]) / floatConstants[32];
        colorValues[intConstants[128]] = (color >> intConstants[129] & intConstants[130]) / floatConstants[33];
        colorShader.setUniform(colorUniform, colorValues);
        ShaderProgram extentShader = (ShaderProgram) shaders[intConstants[131]];
        String extentUniform = categoryConstants[5];
        float[] extentValues = new float[intConstants[132]];
        // Extent is multiplied by the current scale of the matrix stack, so the effect width
        // follows the scaled text.
        extentValues[intConstants[133]] = extent * ScissorClip.getScale(matrixStack);
        extentShader.setUniform(extentUniform, extentValues);
        ShaderProgram offsetShader = (ShaderProgram) shaders[intConstants[134]];
        String offsetUniform = categoryConstants[6];
        float[] offsetValues = new float[intConstants[135]];
        // Offset is x plus the scaled extent, doubled: x 10, extent 4 and scale 2 give (10 + 8) *
        // 2 = 36.
        offsetValues[intConstants[136]] = (x + extent * ScissorClip.getScale(matrixStack)) * 2.0F;
        offsetShader.setUniform(offsetUniform, offsetValues);
        ShaderProgram primaryShader = (ShaderProgram) shaders[intConstants[137]];
        String primaryUniform = categoryConstants[7];
        float[] primaryValues = new float[intConstants[138]];
        primaryValues[intConstants[139]] = primaryValue;
        primaryShader.setUniform(primaryUniform, primaryValues);
        ShaderProgram secondaryShader = (ShaderProgram) shaders[intConstants[140]];
        String secondaryUniform = categoryConstants[8];
        float[] secondaryValues = new float[intConstants[141]];
        secondaryValues[intConstants[142]] = secondaryValue;
        secondaryShader.setUniform(secondaryUniform, secondaryValues);
        // Drawn while the shader is bound; the unbind afterwards keeps later draws free of it.
        drawStringWithDefaults(matrixStack, text, x, y, color);
        ((ShaderProgram) shaders[intConstants[143]]).unbind();
    }

    /**
     * Two renderStringWithFormat passes, offset shadow first, returning the larger end position.
     */
    public float drawFormattedShadowedString(MatrixStack matrixStack, String text, double x, double y, int color,
                                             boolean world) {
        return Math.max(renderStringWithFormat(matrixStack, text, x + offsets[30], y + offsets[31], color,
                intConstants[144] != 0, world), renderStringWithFormat(matrixStack, text, x, y, color, intConstants[145] != 0, world));
    }

    /**
     * Both passes take every flag from the table, so the caller controls only text, position and
     * color.
     */
    public float drawStringWithShadowBothFlags(MatrixStack matrixStack, String text, double x, double y, int color) {
        return Math.max(renderStringWithFormat(matrixStack, text, x + offsets[32], y + offsets[33], color,
                intConstants[146] != 0, intConstants[147] != 0),
                renderStringWithFormat(matrixStack, text, x, y, color, intConstants[148] != 0, intConstants[149] != 0));
    }

    /**
     * Centers by half the measured width, then draws once through renderString with the shadow
     * flag from the table.
     */
    public float drawCenteredStringWithFlags(MatrixStack matrixStack, String text, float x, float y, int color,
                                             boolean world) {
        return renderString(matrixStack, text, x - measureWidth(text) / 2.0F, y, color, intConstants[150] != 0, world);
    }

    /**
     * 构造函数
     * @param font 字体
     * @param antiAlias 是否开启抗锯齿
     * @param fractionalMetrics 是否使用分数元数据
     * @param renderAll 是否渲染所有字符
     */
    public ColoredFontRenderer(Font font, boolean antiAlias, boolean fractionalMetrics, boolean renderAll) {
        // super must build the atlas first; then colorTable is allocated so the palette can be
        // stored in it.
        super(font, antiAlias, fractionalMetrics, renderAll);
        ensureCacheInitialized();
        // 初始化颜色代码表
        int[] table = new int[intConstants[151]];
        // The palette array is stored before it is filled, and the loop writes through colorTable.
        colorTable[intConstants[152]] = table;
        for (int index = intConstants[153]; index < intConstants[154]; index++) {
            // A gray base comes from one bit field of the index and is added to all three
            // channels; the other bit fields each add a fixed amount to one channel.
            int groundColor = (index >> intConstants[155] & intConstants[156]) * intConstants[157];
            int red = (index >> intConstants[158] & intConstants[159]) * intConstants[160] + groundColor;
            int green = (index >> intConstants[161] & intConstants[162]) * intConstants[163] + groundColor;
            int blue = (index & intConstants[164]) * intConstants[165] + groundColor;

            // One index gets 85 extra red: a red of 170 becomes 255.
            if (index == intConstants[166]) {
                red += 85;
            }

            // From this index on, every channel is divided, so the upper part of the palette,
            // which the render paths reach by adding 16 for shadows, holds dimmer colors. Each
            // channel is then masked and shifted into one packed int.
            if (index >= intConstants[167]) {
                red /= intConstants[168];
                green /= intConstants[169];
                blue /= intConstants[170];
            }

            ((int[]) colorTable[intConstants[171]])[index] = (red & intConstants[172]) << intConstants[173]
                    | (green & intConstants[174]) << intConstants[175] | blue & intConstants[176];
        }
    }

    /**
     * Centers by half the measured width, then draws the two-pass shadow whose flags all come from
     * the table.
     */
    public float drawCenteredShadowedStringWithFlags(MatrixStack matrixStack, String text, float x, float y, int color) {
        return drawShadowedStringWithFlags(matrixStack, text, x - measureWidth(text) / 2.0F, y, color);
    }

    /**
     * Same uniform sequence as drawStringWithShaderColor, but the scale comes from the caller and
     * not the matrix stack, and the primary and secondary values come from the table.
     */
    public void drawStringWithGradient(MatrixStack matrixStack, String text, float x, float y, int color, float extent,
                                       float scale) {
        ((ShaderProgram) shaders[intConstants[177]]).bind();
        ShaderProgram colorShader = (ShaderProgram) shaders[intConstants[178]];
        String colorUniform = categoryConstants[9];
        float[] colorValues = new float[intConstants[179]];
        colorValues[intConstants[180]] = (color >> intConstants[181] & intConstants[182]) / floatConstants[34];
        colorValues[intConstants[183]] = (color >> intConstants[184] & intConstants[185]) / floatConstants[35];
        colorValues[intConstants[186]] = (color & intConstants[187]) / floatConstants[36];
        colorValues[intConstants[188]] = (color >> intConstants[189] & intConstants[190]) / floatConstants[37];
        colorShader.setUniform(colorUniform, colorValues);
        ShaderProgram extentShader = (ShaderProgram) shaders[intConstants[191]];
        String extentUniform = categoryConstants[10];
        float[] extentValues = new float[intConstants[192]];
        extentValues[intConstants[193]] = extent * scale;
        extentShader.setUniform(extentUniform, extentValues);
        ShaderProgram offsetShader = (ShaderProgram) shaders[intConstants[194]];
        String offsetUniform = categoryConstants[11];
        float[] offsetValues = new float[intConstants[195]];
        // The offset here scales x before adding extent: x 10, scale 2 and extent 4 give (20 + 4)
        // * 2 = 48.
        offsetValues[intConstants[196]] = (x * scale + extent) * 2.0F;
        offsetShader.setUniform(offsetUniform, offsetValues);
        ShaderProgram primaryShader = (ShaderProgram) shaders[intConstants[197]];
        String primaryUniform = categoryConstants[12];
        float[] primaryValues = new float[intConstants[198]];
        primaryValues[intConstants[199]] = floatConstants[38];
        primaryShader.setUniform(primaryUniform, primaryValues);
        ShaderProgram secondaryShader = (ShaderProgram) shaders[intConstants[200]];
        String secondaryUniform = categoryConstants[13];
        float[] secondaryValues = new float[intConstants[201]];
        secondaryValues[intConstants[202]] = floatConstants[39];
        secondaryShader.setUniform(secondaryUniform, secondaryValues);
        drawStringWithDefaults(matrixStack, text, x, y, color);
        ((ShaderProgram) shaders[intConstants[203]]).unbind();
    }

    /**
     * Pushes the matrix and opens the buffer; nothing here or in flushBatch pops it, so the caller
     * owns the matching pop.
     */
    public void pushAndBeginBatch(MatrixStack matrixStack, BufferBuilder buffer) {
        matrixStack.push();
        buffer.begin(intConstants[205], VertexFormatTypes.VERTEX_FORMAT_TYPE);
    }

    /**
     * Same uniform sequence as drawStringWithShaderColor, with the extent scaled by the matrix
     * scale and fixed primary and secondary values from the table.
     */
    public void drawStringWithShaderAlpha(MatrixStack matrixStack, String text, float x, float y, int color,
                                          float extent) {
        ((ShaderProgram) shaders[intConstants[206]]).bind();
        ShaderProgram colorShader = (ShaderProgram) shaders[intConstants[207]];
        String colorUniform = categoryConstants[14];
        float[] colorValues = new float[intConstants[208]];
        colorValues[intConstants[209]] = (color >> intConstants[210] & intConstants[211]) / floatConstants[40];
        colorValues[intConstants[212]] = (color >> intConstants[213] & intConstants[214]) / floatConstants[41];
        colorValues[intConstants[215]] = (color & intConstants[216]) / floatConstants[42];
        colorValues[intConstants[217]] = (color >> intConstants[218] & intConstants[219]) / floatConstants[43];
        colorShader.setUniform(colorUniform, colorValues);
        ShaderProgram extentShader = (ShaderProgram) shaders[intConstants[220]];
        String extentUniform = categoryConstants[15];
        float[] extentValues = new float[intConstants[221]];
        extentValues[intConstants[222]] = extent * ScissorClip.getScale(matrixStack);
        extentShader.setUniform(extentUniform, extentValues);
        ShaderProgram offsetShader = (ShaderProgram) shaders[intConstants[223]];
        String offsetUniform = categoryConstants[16];
        float[] offsetValues = new float[intConstants[224]];
        offsetValues[intConstants[225]] = (x + extent * ScissorClip.getScale(matrixStack)) * 2.0F;
        offsetShader.setUniform(offsetUniform, offsetValues);
        ShaderProgram primaryShader = (ShaderProgram) shaders[intConstants[226]];
        String primaryUniform = categoryConstants[17];
        float[] primaryValues = new float[intConstants[227]];
        primaryValues[intConstants[228]] = floatConstants[44];
        primaryShader.setUniform(primaryUniform, primaryValues);
        ShaderProgram secondaryShader = (ShaderProgram) shaders[intConstants[229]];
        String secondaryUniform = categoryConstants[18];
        float[] secondaryValues = new float[intConstants[230]];
        secondaryValues[intConstants[231]] = floatConstants[45];
        secondaryShader.setUniform(secondaryUniform, secondaryValues);
        drawStringWithDefaults(matrixStack, text, x, y, color);
        ((ShaderProgram) shaders[intConstants[232]]).unbind();
    }

    /** measureWidth under the name that the HUD groups call it by. */
    public float getStringWidth(String text) {
        return this.measureWidth(text);
    }

    @Override
    public float measureWidth(String entry) {
        // Overrides the base width, so every centering method in this class uses this rule.
        ensureCacheInitialized();
        // A null entry returns a constant width before dispatch. A null dispatched text returns
        // the same width before filtering.
        if (entry == null) {
            return floatConstants[46];
        }
        String text = ModuleManager.dispatchModule(CommandEvent.create(entry)).getCommand();
        if (text == null) {
            return floatConstants[46];
        }
        // Width starts from a table value and sums advances in scaled units; the multiply on
        // return brings it back to caller units.
        float width = floatConstants[47];
        String cleaned = filterRenderableText(text);
        for (int i = intConstants[233]; i < cleaned.length(); i++) {
            char currentChar = cleaned.charAt(i);
            // The marker adds nothing, and this i++ together with the loop's own step skips the
            // code character, as the render loops do.
            if (currentChar == intConstants[234]) {
                // 跳过颜色代码后的字符
                i++;
            } else if (currentChar < ((FontAtlasRenderer.Glyph[]) resources[intConstants[235]]).length) {
                // Same advance rule as the render loops, spacing included, so the measured width
                // matches the drawn width.
                width += (float) (((Integer) ((FontAtlasRenderer.Glyph[]) resources[intConstants[236]])[currentChar].values[intConstants[237]])
                        .intValue() - intConstants[238] + ((Integer) resources[intConstants[239]]).intValue());
            }
        }
        return width * floatConstants[48];
    }

    /**
     * 基础绘制字符串
     * @param matrixStack 矩阵堆栈
     * @param originalText 原始文本
     * @param x X坐标
     * @param y Y坐标
     * @param color 颜色
     * @param fancyGraphics 为真时使用变暗的阴影颜色
     * @param world 为真时为缺少透明度的颜色补全透明度
     * @return 绘制结束处的横坐标
     */
    public float renderString(MatrixStack matrixStack, String originalText, double x, double y, int color,
                              boolean fancyGraphics, boolean world) {
        // Unlike renderStringWithFormat, this path sets up no blend, texture or buffer and draws
        // nothing at the end; it only scales the matrix and writes glyphs through drawCharOutline,
        // so it fits between beginBatch and flushBatch.
        ensureCacheInitialized();

        // 应用命令事件
        String text = ModuleManager.dispatchModule(CommandEvent.create(originalText)).getCommand();

        // 初始化矩阵堆栈状态
        matrixStack.scale(floatConstants[49], floatConstants[50], floatConstants[51]);

        try {
            if (text == null) {
                return floatConstants[52];
            }
            // x gets its offset before filtering; the pen math then follows
            // renderStringWithFormat.
            x -= offsets[34];
            String cleaned = filterRenderableText(text);
            if (cleaned == null) {
                return floatConstants[53];
            }
            // Same world and shadow color steps as renderStringWithFormat.
            if (world) {
                if (color == intConstants[240]) {
                    color = intConstants[241];
                }
                if ((color & intConstants[242]) == 0) {
                    color |= intConstants[243];
                }
            }
            if (fancyGraphics) {
                color = (color & intConstants[244]) >> intConstants[245] | color & intConstants[246];
            }
            float baseColor = (color >> intConstants[247] & intConstants[248]) / floatConstants[54];
            float greenF = (color >> intConstants[249] & intConstants[250]) / floatConstants[55];
            float blue = (color & intConstants[251]) / floatConstants[56];
            float alpha = (color >> intConstants[252] & intConstants[253]) / floatConstants[57];
            x *= offsets[35];
            double currentY = (y - offsets[36]) * offsets[37];

            for (int i2 = intConstants[254]; i2 < cleaned.length(); i2++) {
                char currentChar = cleaned.charAt(i2);

                // Marker handling matches renderStringWithFormat, including the reset code and the
                // 16-entry shadow shift, but there is no check for a marker at the end of the
                // string.
                if (String.valueOf(currentChar).equals(categoryConstants[19])) {
                    if (color != intConstants[255]) {
                        char codeChar = cleaned.charAt(i2 + intConstants[256]);
                        int colorIndex = categoryConstants[20].indexOf(codeChar);
                        if (codeChar == intConstants[257]) {
                            baseColor = (color >> intConstants[258] & intConstants[259]) / floatConstants[58];
                            greenF = (color >> intConstants[260] & intConstants[261]) / floatConstants[59];
                            blue = (color & intConstants[262]) / floatConstants[60];
                        } else if (colorIndex < intConstants[263]) {
                            if (colorIndex < 0) {
                                colorIndex = intConstants[264];
                            }
                            if (fancyGraphics) {
                                colorIndex += 16;
                            }
                            int newColor = ((int[]) colorTable[intConstants[265]])[colorIndex];
                            baseColor = (newColor >> intConstants[266] & intConstants[267]) / floatConstants[61];
                            greenF = (newColor >> intConstants[268] & intConstants[269]) / floatConstants[62];
                            blue = (newColor & intConstants[270]) / floatConstants[63];
                        }
                    }
                    // Skips the code character after a marker.
                    i2++;
                } else if (currentChar < ((FontAtlasRenderer.Glyph[]) resources[intConstants[271]]).length) {
                    drawCharOutline(matrixStack, (FontAtlasRenderer.Glyph[]) resources[intConstants[272]], currentChar,
                            (float) x, (float) currentY, baseColor, greenF, blue, alpha);
                    x += (double) (((Integer) ((FontAtlasRenderer.Glyph[]) resources[intConstants[273]])[currentChar].values[intConstants[274]])
                            .intValue() - intConstants[275] + ((Integer) resources[intConstants[276]]).intValue());
                }
            }
        } catch (Exception e) {
        } finally {
            // Undoes the opening scale. It runs in finally, so an exception thrown while drawing
            // or an early return still reaches it.
            matrixStack.scale(2.0F, 2.0F, 2.0F);
        }
        // Halved end position, used by the shadow wrappers' Math.max and by centering callers.
        return (float) x / 2.0F;
    }

    /**
     * Centers by half the measured width, then draws the two-pass shadow whose flags all come from
     * the table.
     */
    public float drawCenteredStringWithShadowBoth(MatrixStack matrixStack, String text, float x, float y, int color) {
        return drawStringWithShadowBothFlags(matrixStack, text, x - measureWidth(text) / 2.0F, y, color);
    }

    /**
     * Centers by half the measured width, then draws once through renderStringWithFormat.
     */
    public float drawCenteredString(MatrixStack matrixStack, String text, float x, float y, int color, boolean world) {
        return drawStringWithFlags(matrixStack, text, x - measureWidth(text) / 2.0F, y, color, world);
    }

    /**
     * Centered single pass through renderString with both flags from the table; no width is
     * returned.
     */
    public void drawCenteredStringWithDefaults(MatrixStack matrixStack, String text, float x, float y, int color) {
        renderString(matrixStack, text, x - measureWidth(text) / 2.0F, y, color, intConstants[277] != 0,
                intConstants[278] != 0);
    }

    /** drawStringWithFlags under the name that the HUD cards call it by. */
    public float drawText(MatrixStack matrixStack, String text, float x, float y, int color, boolean world) {
        return this.drawStringWithFlags(matrixStack, text, x, y, color, world);
    }

    /**
     * Only the shadow flag comes from the table; world is the caller's.
     */
    public float drawStringWithFlags(MatrixStack matrixStack, String text, float x, float y, int color, boolean world) {
        return renderStringWithFormat(matrixStack, text, x, y, color, intConstants[279] != 0, world);
    }

    /** 绘制可换行的字符串，每遇到换行字符时下移给定的行距 */
    public void renderStringWithScale(MatrixStack matrixStack, String originalText, double x, double y, int color,
                                      float lineSpacing, boolean fancyGraphics, boolean world) {
        // Multi-line draw that writes glyphs without its own buffer, like renderString. The pen is
        // kept as floats, and the start x is kept so each line break can return to it.
        ensureCacheInitialized();

        // 应用命令事件
        String text = ModuleManager.dispatchModule(CommandEvent.create(originalText)).getCommand();

        // Undone by the 2.0 scale in finally, even on the early returns below.
        matrixStack.scale(floatConstants[64], floatConstants[65], floatConstants[66]);
        try {
            if (text == null) {
                return;
            }
            double startX = x - offsets[38];
            String cleaned = filterRenderableText(text);
            if (cleaned == null) {
                return;
            }
            if (world) {
                if (color == intConstants[283]) {
                    color = intConstants[284];
                }
                if ((color & intConstants[285]) == 0) {
                    color |= intConstants[286];
                }
            }
            if (fancyGraphics) {
                color = (color & intConstants[287]) >> intConstants[288] | color & intConstants[289];
            }
            float red = (color >> intConstants[290] & intConstants[291]) / floatConstants[67];
            float green = (color >> intConstants[292] & intConstants[293]) / floatConstants[68];
            float blue = (color & intConstants[294]) / floatConstants[69];
            float alpha = (color >> intConstants[295] & intConstants[296]) / floatConstants[70];
            // scaledX is the left edge that every new line returns to.
            double scaledX = startX * offsets[39];
            double scaledY = (y - offsets[40]) * offsets[41];
            float x2 = (float) scaledX;
            float y2 = (float) scaledY;
            for (int i2 = intConstants[297]; i2 < cleaned.length(); i2++) {
                char currentChar = cleaned.charAt(i2);
                if (String.valueOf(currentChar).equals(categoryConstants[22])) {
                    if (color != intConstants[298]) {
                        char codeChar = cleaned.charAt(i2 + intConstants[299]);
                        int colorIndex = categoryConstants[23].indexOf(codeChar);
                        if (codeChar == intConstants[300]) {
                            red = (color >> intConstants[301] & intConstants[302]) / floatConstants[71];
                            green = (color >> intConstants[303] & intConstants[304]) / floatConstants[72];
                            blue = (color & intConstants[305]) / floatConstants[73];
                        } else if (colorIndex < intConstants[306]) {
                            if (colorIndex < 0) {
                                colorIndex = intConstants[307];
                            }
                            if (fancyGraphics) {
                                colorIndex += 16;
                            }
                            int newColor = ((int[]) colorTable[intConstants[308]])[colorIndex];
                            red = (newColor >> intConstants[309] & intConstants[310]) / floatConstants[74];
                            green = (newColor >> intConstants[311] & intConstants[312]) / floatConstants[75];
                            blue = (newColor & intConstants[313]) / floatConstants[76];
                        }
                    }
                    i2++;
                } else if (currentChar < ((FontAtlasRenderer.Glyph[]) resources[intConstants[314]]).length) {
                    // Advance is taken before the line break check, so a break character still
                    // moves the pen after it is drawn.
                    float advance = ((Integer) ((FontAtlasRenderer.Glyph[]) resources[intConstants[315]])[currentChar].values[intConstants[316]])
                            .intValue() - intConstants[317] + ((Integer) resources[intConstants[318]]).intValue();
                    // On the break character the pen returns to the left edge and drops by
                    // lineSpacing, so the break glyph is drawn at the start of the new line: y2 of
                    // 20 with spacing 10 becomes 30.
                    if (currentChar == intConstants[319]) {
                        x2 = (float) scaledX;
                        y2 += lineSpacing;
                    }
                    drawCharOutline(matrixStack, (FontAtlasRenderer.Glyph[]) resources[intConstants[320]], currentChar,
                            x2, y2, red, green, blue, alpha);
                    x2 += advance;
                }
            }
        } catch (Exception e) {
        } finally {
            // Undoes the opening scale on every exit, including exceptions and the early returns.
            matrixStack.scale(2.0F, 2.0F, 2.0F);
        }
    }

    /** 批量绘制可换行的字符串，行高取字符高度 */
    public void renderStringWithShadowBatch(MatrixStack matrixStack, String originalText, double x, double y, int color,
                                            boolean fancyGraphics, boolean world) {
        // Multi-line draw that, like renderStringWithFormat, pushes the matrix, binds the atlas,
        // begins its own buffer and draws it after the loop.
        ensureCacheInitialized();

        // 应用命令事件
        String text = ModuleManager.dispatchModule(CommandEvent.create(originalText)).getCommand();

        try {
            if (text == null) {
                return;
            }
            double startX = x - offsets[42];
            String cleaned = filterRenderableText(text);
            // The viewport is set before the null check on the filtered text, as in
            // renderStringWithFormat.
            ScissorClip.setViewport();
            if (cleaned == null) {
                return;
            }
            if (world) {
                if (color == intConstants[321]) {
                    color = intConstants[322];
                }
                if ((color & intConstants[323]) == 0) {
                    color |= intConstants[324];
                }
            }
            if (fancyGraphics) {
                color = (color & intConstants[325]) >> intConstants[326] | color & intConstants[327];
            }
            float baseColor = (color >> intConstants[328] & intConstants[329]) / floatConstants[77];
            float greenF = (color >> intConstants[330] & intConstants[331]) / floatConstants[78];
            float blue = (color & intConstants[332]) / floatConstants[79];
            float alpha = (color >> intConstants[333] & intConstants[334]) / floatConstants[80];
            double scaledX = startX * offsets[43];
            double scaledY = (y - offsets[44]) * offsets[45];
            // Push and pop bracket the scale for this string only; an exception before the pop
            // skips it.
            matrixStack.push();
            matrixStack.scale(floatConstants[81], floatConstants[82], floatConstants[83]);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(intConstants[335], intConstants[336]);
            RenderSystem.enableTexture();
            GlState.bindTexture(((DynamicTexture) resources[intConstants[337]]).getGlId());
            ((BufferBuilder) Notifier.slots[intConstants[338]]).begin(intConstants[339], VertexFormatTypes.VERTEX_FORMAT_TYPE);
            float x2 = (float) scaledX;
            float y2 = (float) scaledY;
            for (int i2 = intConstants[340]; i2 < cleaned.length(); i2++) {
                char currentChar = cleaned.charAt(i2);
                if (String.valueOf(currentChar).equals(categoryConstants[24])) {
                    // Same code handling as renderStringWithFormat, including the stop on a marker
                    // at the end of the string.
                    if (color != intConstants[341]) {
                        if (i2 + intConstants[342] >= cleaned.length()) {
                            break;
                        }
                        char codeChar = cleaned.charAt(i2 + intConstants[342]);
                        int colorIndex = categoryConstants[25].indexOf(codeChar);
                        if (codeChar == intConstants[343]) {
                            baseColor = (color >> intConstants[344] & intConstants[345]) / floatConstants[84];
                            greenF = (color >> intConstants[346] & intConstants[347]) / floatConstants[85];
                            blue = (color & intConstants[348]) / floatConstants[86];
                        } else if (colorIndex < intConstants[349]) {
                            if (colorIndex < 0) {
                                colorIndex = intConstants[350];
                            }
                            if (fancyGraphics) {
                                colorIndex += 16;
                            }
                            int newColor = ((int[]) colorTable[intConstants[351]])[colorIndex];
                            baseColor = (newColor >> intConstants[352] & intConstants[353]) / floatConstants[87];
                            greenF = (newColor >> intConstants[354] & intConstants[355]) / floatConstants[88];
                            blue = (newColor & intConstants[356]) / floatConstants[89];
                        }
                    }
                    i2++;
                } else if (currentChar < ((FontAtlasRenderer.Glyph[]) resources[intConstants[357]]).length) {
                    float v = ((Integer) ((FontAtlasRenderer.Glyph[]) resources[intConstants[358]])[currentChar].values[intConstants[359]])
                            .intValue() - intConstants[360] + ((Integer) resources[intConstants[361]]).intValue();
                    // The line drop is the height value stored in the break character's own glyph,
                    // not a caller value.
                    if (currentChar == intConstants[362]) {
                        x2 = (float) scaledX;
                        y2 += (float) ((Integer) ((FontAtlasRenderer.Glyph[]) resources[intConstants[363]])[currentChar].values[intConstants[364]])
                                .intValue();
                    }
                    drawCharOutline(matrixStack, (FontAtlasRenderer.Glyph[]) resources[intConstants[365]], currentChar,
                            x2, y2, baseColor, greenF, blue, alpha);
                    x2 += v;
                }
            }
            ((Tessellator) Notifier.slots[intConstants[366]]).draw();
            // Set after the buffer draw, as in the other batched paths.
            GL11.glHint(intConstants[367], intConstants[368]);
            matrixStack.pop();
        } catch (Exception e) {
        }
    }

    /** 按样式颜色绘制格式化文本 */
    public float drawFormattedText(MatrixStack matrixStack, TextComponent text, double x, double y, int alpha) {
        // Scaled before the null check; the undo below runs after the try, so a thrown exception
        // still reaches it.
        matrixStack.scale(floatConstants[90], floatConstants[91], floatConstants[92]);
        try {
            if (text == null) {
                return floatConstants[93];
            }
            // Same x offset and scaling as the string paths, then fixed in final locals so the
            // anonymous acceptor can read them.
            x -= offsets[46];
            x *= offsets[47];
            double currentY = (y - offsets[48]) * offsets[49];
            float xPos = (float) x;
            float yPos = (float) currentY;

            // The formatted text feeds each code point with its style to accept, which draws it
            // and moves the running x.
            text.getFormatted().accept(new BlockIndexAcceptor() {
                // Locals read by an anonymous class must be effectively final, so the running x
                // lives here as a boxed Float.
                public Object[] entries;
                public static String[] strings;
                public static int[] ints;
                public static long[] longs;
                public static double[] doubles;
                public static float[] floats;

                static {
                    // Same load order as the outer static block: the anonymous class has its own
                    // tables, which must be filled before the acceptor is built.
                    Loader.registerNativesForClass(292, MethodHandles.lookup().lookupClass());
                    ntfLoader();
                    ntfClinit();
                }

                {
                    // initialize creates entries first, so the start x can be stored in it.
                    initialize();
                    Float startX = xPos;
                    entries[ints[12]] = startX;
                }

                @Override
                public boolean accept(int letterIndex, Style style, int codePoint) {
                    // The style's color wins, and unstyled code points use the table default.
                    int i2 = style.getColor() != null ? style.getColor().getRgb() : ints[0];
                    // Code points without a glyph are skipped without moving the pen, as
                    // filterRenderableText does for strings.
                    if (codePoint < ((FontAtlasRenderer.Glyph[]) ColoredFontRenderer.this.resources[ints[1]]).length
                            && ((FontAtlasRenderer.Glyph[]) ColoredFontRenderer.this.resources[ints[2]])[codePoint] != null) {
                        // The alpha argument replaces the color's alpha after table bits are ORed
                        // into it.
                        ColoredFontRenderer.this.drawChar(matrixStack,
                                (FontAtlasRenderer.Glyph[]) ColoredFontRenderer.this.resources[ints[3]], (char) codePoint,
                                (Float) entries[ints[4]], yPos, ColorMath.setAlpha(i2 | ints[5], alpha));
                        // This advance has no spacing term, unlike the string paths.
                        Float nextX = (Float) entries[ints[6]]
                                + (((Integer) ((FontAtlasRenderer.Glyph[]) ColoredFontRenderer.this.resources[ints[7]])[codePoint].values[ints[8]])
                                .intValue() - ints[9]);
                        entries[ints[10]] = nextX;
                    }
                    // The returned flag tells the visitor whether to keep feeding code points.
                    return ints[11] != 0;
                }

                public void initialize() {
                    // Allocates only once, so later calls keep the running x.
                    if (entries == null) {
                        entries = new Object[ints[13]];
                        entries[ints[14]] = floats[0];
                    }
                }

                public static native void volatile__3();

                public static native void float__2();

                public static native void transient__2();

                public static native void instanceof__2();

                public static native void protected__2();

                public static native String class__4(String p0) throws Exception;

                public static native long class__5(long p0);

                public static native int class__6(int p0);

                private static native void ntfClinit();

                public static native void ntfLoader();
            });
        } catch (Exception e) {
        }
        // Undoes the opening scale after the acceptor finishes or an exception is swallowed.
        matrixStack.scale(2.0F, 2.0F, 2.0F);
        return (float) x / 2.0F;
    }

    public void ensureCacheInitialized() {
        // Allocates the outer array only when missing, so calling it again keeps the stored
        // palette.
        if (colorTable == null) {
            colorTable = new Object[intConstants[369]];
        }
    }

    /**
     * These natives are bound by registerNativesForClass in the static block.
     */
    public static native void static__2();

    public static native void while__2();

    public static native void boolean__2();

    public static native void continue__2();

    public static native void default__2();

    public static native String transient__6(String p0) throws Exception;

    public static native long volatile__14(long p0);

    public static native int volatile__15(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    // The same draws under the names that the modules and the HUD widgets call them by.

    public float drawString(MatrixStack matrixStack, String text, float x, float y, int color) {
        return drawStringWithDefaults(matrixStack, text, x, y, color);
    }

    /**
     * Takes only the plain string, so style colors are dropped; drawFormattedText keeps them.
     */
    public float drawString(MatrixStack matrixStack, TextComponent text, float x, float y, int color) {
        return drawStringWithDefaults(matrixStack, text.getString(), x, y, color);
    }

    public float drawCenteredStringWithShadowFlags(MatrixStack matrixStack, String text, float x, float y, int color,
                                                   boolean world) {
        // Forwards to drawCenteredStringWithFlags, the single centered renderString pass.
        return drawCenteredStringWithFlags(matrixStack, text, x, y, color, world);
    }

    public void renderBatch(BufferBuilder buffer) {
        // Forwards to flushBatch, so it needs a buffer already begun.
        flushBatch(buffer);
    }
}
