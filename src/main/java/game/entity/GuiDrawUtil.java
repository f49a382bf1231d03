package game.entity;

import com.jhlabs.image.GaussianFilter;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import ntf.native_.Loader;

import org.lwjgl.opengl.GL11;

/**
 * All members are static, so the class holds no per-instance state; every method shares the tables
 * below and the objects reached through slots, which makes the methods usable only from the thread
 * that owns the GL context.
 */
public class GuiDrawUtil implements Notifier {

    /**
     * Objects looked up by an index taken from intConstants; the code casts entries to
     * ShaderProgram for the shader draws and to HashMap for the shadow texture cache, so an index
     * pointing at the wrong kind of entry fails with ClassCastException.
     */
    public static Object[] elements;
    /**
     * Uniform names handed to the ShaderProgram setters; each shader method reads its own run of
     * indices (6 to 13 for the blurred rect, 14 to 20 for the gradient rect, 21 to 25 for the
     * entity texture, 26 to 32 for the round rect, and so on), so adding a uniform means keeping
     * those runs apart.
     */
    public static String[] uniformNames;
    /**
     * Integer table read throughout: indices into slots and elements, GL capabilities and blend
     * factors, vertex modes for begin, array lengths and positions, and flags turned into booleans
     * by comparing against zero.
     */
    public static int[] intConstants;
    /**
     * Double table used only for the z component of MatrixStack.translate calls.
     */
    public static long[] longConstants;
    /**
     * Float table holding divisors for colour channels, z values for vertices, UV corners, offsets
     * and scale factors; each use site reads its own index, so shared values are not read from one
     * shared slot.
     */
    public static double[] doubleConstants;
    public static float[] floatConstants;

    static {
        // Native methods must be bound to the class before ntfLoader and ntfClinit are invoked, so
        // this registration comes first; Java runs this block once, before any static method of
        // the class can run.
        Loader.registerNativesForClass(390, GuiDrawUtil.class);
        ntfLoader();
        // Runs after ntfLoader, and every method below reads the static tables, so none of them
        // can be called before this block has finished.
        ntfClinit();
    }

    public static native void float__6();

    public static native void transient__4();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    // Draws a cubic Bezier curve from (x1, y1) to (x2, y2) as a line strip
    public static void drawBorder(MatrixStack stack, float x1, float y1, float x2, float y2, int color) {
        // Captures the current pose once so every vertex of the curve uses the same transform,
        // even if the caller changes the stack later.
        Matrix4f matrix4f = stack.last().pose();

        // ColorMath splits the packed ARGB int into integer channels; each one is divided by its
        // own table constant to get the float that color() takes.
        float alpha = (float) ColorMath.alpha(color) / floatConstants[0];
        float red = (float) ColorMath.red(color) / floatConstants[1];
        float green = (float) ColorMath.green(color) / floatConstants[2];
        float blue = (float) ColorMath.blue(color) / floatConstants[3];

        // The x values of the two interior control points lie on the segment from x1 to x2 at two
        // fractions held in the table; the y controls (see the loop) simply repeat y1 and y2, so
        // only the x controls pull the curve sideways.
        float xOffset1 = x1 + ((x2 - x1) * floatConstants[4]);
        float xOffset2 = x1 + ((x2 - x1) * floatConstants[5]);

        ((BufferBuilder) slots[intConstants[0]]).begin(intConstants[1], VertexFormats.POSITION_COLOR);
        ((BufferBuilder) slots[intConstants[2]]).vertex(matrix4f, x1, y1, floatConstants[6]).color(red, green, blue, alpha).endVertex();

        int unusedSegment = intConstants[3];
        // Bounds are inclusive and come from the table; t for step i is i divided by
        // floatConstants[7], so the loop's range and that divisor together decide how far along
        // the curve the samples reach.
        for (int i = intConstants[4]; i <= intConstants[5]; ++i) {
            float t = (float) i / floatConstants[7];

            float x = cubicBlend(x1, xOffset1, xOffset2, x2, t);
            float y = cubicBlend(y1, y1, y2, y2, t);

            ((BufferBuilder) slots[intConstants[6]]).vertex(matrix4f, x, y, floatConstants[8]).color(red, green, blue, alpha).endVertex();
        }

        ((BufferBuilder) slots[intConstants[7]]).vertex(matrix4f, x2, y2, floatConstants[9]).color(red, green, blue, alpha).endVertex();

        // A GL capability from the table is switched on only for this draw and turned off again
        // after the flush using another table entry.
        GL11.glEnable(intConstants[8]);
        RenderSystem.disableTexture();
        // The strip is always drawn 2 pixels wide; texture and alpha test are off so only vertex
        // colours and blending decide what shows.
        RenderSystem.lineWidth(2.0F);
        RenderSystem.disableAlphaTest();
        RenderSystem.blendFunc(intConstants[9], intConstants[10]);
        RenderSystem.enableBlend();

        ((Tessellator) slots[intConstants[11]]).end();

        // Texture and alpha test are turned back on, matching what the rest of the code expects
        // after a draw.
        RenderSystem.disableBlend();
        RenderSystem.enableTexture();
        RenderSystem.enableAlphaTest();

        GL11.glDisable(intConstants[12]);

        // Called after the flush, as in several other methods here, so whatever
        // ScissorClip.setViewport sets up is in place once the curve has been drawn.
        ScissorClip.setViewport();
    }

    public static void drawItem(MatrixStack stack, ItemStack item, float x, float y, float scale, float green, int color) {
        // The push/pop pair keeps any transform the item renderer applies to the stack from
        // reaching the caller.
        stack.push();

        GlState.enableStates();
        // ItemRenderer.enabled is a static flag, set from one table value before the two render
        // calls and from another after them, so it changes for every other user of the renderer
        // while this method runs.
        ItemRenderer.enabled = intConstants[13] != 0;

        ((ItemRenderer) slots[intConstants[14]]).renderGuiItemAt(stack, item, x, y, green, MathHelper.clamp(scale / floatConstants[10], floatConstants[11], floatConstants[12]));
        ((ItemRenderer) slots[intConstants[15]]).renderGuiItemDurabilityBar(stack, item, (int) x, (int) (y + green - floatConstants[13]), color, scale);

        ItemRenderer.enabled = intConstants[16] != 0;
        GlState.disableStates();

        stack.pop();
    }

    /**
     * Adds one flat quad to a builder the caller has already begun in a position-colour format;
     * the corners go in the order (x, y + height), (x + width, y + height), (x + width, y), (x,
     * y), and nothing is flushed here.
     */
    public static void addColorRect(MatrixStack stack, BufferBuilder buffer, float x, float y, float width, float height, int color) {
        Matrix4f matrix = stack.last().pose();

        buffer.vertex(matrix, x, y + height, floatConstants[14]).fromPacked(color).endVertex();
        buffer.vertex(matrix, x + width, y + height, floatConstants[15]).fromPacked(color).endVertex();
        buffer.vertex(matrix, x + width, y, floatConstants[16]).fromPacked(color).endVertex();
        buffer.vertex(matrix, x, y, floatConstants[17]).fromPacked(color).endVertex();
    }

    /**
     * Draws a blurred shadow as one textured quad: the texture is a Gaussian-blurred white box
     * taken from the shadow cache, and the quad is widened by opacity on every side so the blur
     * falls outside the requested rectangle.
     */
    public static void drawShadow(MatrixStack stack, float x, float y, int width, int height, int opacity, int color) {
        Matrix4f matrix4f = stack.last().pose();

        RenderSystem.enableTexture();
        RenderSystem.enableBlend();
        RenderSystem.enableAlphaTest();
        // Alpha test with a table function and reference value is on during the draw, so fully
        // faded texels at the blur's edge are discarded.
        RenderSystem.alphaFunc(intConstants[35], floatConstants[18]);
        // The texture id depends on (width, height, opacity); a new combination builds and uploads
        // a new texture on first use, later ones reuse the cached id.
        GlState.bindTexture(getCachedShadowTexture(width, height, opacity));

        // Total size grows by opacity times a table factor, matching the padding that
        // getCachedShadowTexture adds around the image, so texture and quad share proportions.
        int totalWidth = width + (opacity * intConstants[36]);
        int totalHeight = height + (opacity * intConstants[37]);

        // The quad starts opacity units up and to the left of the shadowed box; for x = 10, y = 20
        // and opacity = 4 it starts at (6, 16).
        float xPos = x - opacity;
        float yPos = y - opacity;

        ((BufferBuilder) slots[intConstants[38]]).begin(intConstants[39], VertexFormats.POSITION_TEX_COLOR);
        ((BufferBuilder) slots[intConstants[40]]).vertex(matrix4f, xPos, yPos, floatConstants[19]).fromUv(floatConstants[20], floatConstants[21]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[41]]).vertex(matrix4f, xPos, yPos + totalHeight, floatConstants[22]).fromUv(floatConstants[23], floatConstants[24]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[42]]).vertex(matrix4f, xPos + totalWidth, yPos + totalHeight, floatConstants[25]).fromUv(floatConstants[26], floatConstants[27]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[43]]).vertex(matrix4f, xPos + totalWidth, yPos, floatConstants[28]).fromUv(floatConstants[29], floatConstants[30]).fromPacked(color).endVertex();

        ((Tessellator) slots[intConstants[44]]).end();

        // Texture and blend are switched off after the flush; the calling code is expected to
        // re-enable them if it needs them.
        RenderSystem.disableTexture();
        RenderSystem.disableBlend();
    }

    /**
     * Draws a texture region as one quad in a self-contained begin/flush; u, v, width and height
     * are in texture pixels and become UVs by multiplying with a scale of table constant over
     * texWidth or texHeight.
     */
    public static void drawTexture(MatrixStack stack, float x, float y, float u, float v, float width, float height, float texWidth, float texHeight) {
        Matrix4f matrix4f = stack.last().pose();

        // The UV scale divides by texWidth and texHeight, so a zero texture size gives infinite or
        // NaN UVs.
        float uScale = floatConstants[31] / texWidth;
        float vScale = floatConstants[32] / texHeight;

        ((BufferBuilder) slots[intConstants[45]]).begin(intConstants[46], VertexFormats.POSITION_TEX);
        ((BufferBuilder) slots[intConstants[47]]).vertex(matrix4f, x, y + height, floatConstants[33]).fromUv(u * uScale, (v + height) * vScale).endVertex();
        ((BufferBuilder) slots[intConstants[48]]).vertex(matrix4f, x + width, y + height, floatConstants[34]).fromUv((u + width) * uScale, (v + height) * vScale).endVertex();
        ((BufferBuilder) slots[intConstants[49]]).vertex(matrix4f, x + width, y, floatConstants[35]).fromUv((u + width) * uScale, v * vScale).endVertex();
        ((BufferBuilder) slots[intConstants[50]]).vertex(matrix4f, x, y, floatConstants[36]).fromUv(u * uScale, v * vScale).endVertex();

        ((Tessellator) slots[intConstants[51]]).end();
    }

    /**
     * Adds a square of side 2 * radius centred on the origin of the current pose, so the caller
     * translates the stack to the intended centre first; for radius 5 the corners are at ±5. The
     * buffer must already be begun in a position-texture-colour format, and nothing is flushed
     * here.
     */
    public static void putCenteredQuad(MatrixStack stack, BufferBuilder buffer, float radius, int topLeft, int bottomLeft, int bottomRight, int topRight) {
        Matrix4f matrix = stack.last().pose();

        // Top-left corner
        buffer.vertex(matrix, -radius, -radius, floatConstants[37]).fromUv(floatConstants[38], floatConstants[39]).fromPacked(topLeft).endVertex();

        // Bottom-left corner
        buffer.vertex(matrix, -radius, radius, floatConstants[40]).fromUv(floatConstants[41], floatConstants[42]).fromPacked(bottomLeft).endVertex();

        // Bottom-right corner
        buffer.vertex(matrix, radius, radius, floatConstants[43]).fromUv(floatConstants[44], floatConstants[45]).fromPacked(bottomRight).endVertex();

        // Top-right corner
        buffer.vertex(matrix, radius, -radius, floatConstants[46]).fromUv(floatConstants[47], floatConstants[48]).fromPacked(topRight).endVertex();
    }

    /**
     * Starts the given builder in a position-colour format with a table mode; this has to happen
     * before addColorRect, putQuadVertices or the gradient helpers add vertices to it.
     */
    public static void beginColor(BufferBuilder buffer) {
        buffer.begin(intConstants[52], VertexFormats.POSITION_COLOR);
    }

    /**
     * After the two swaps x1 holds the larger x and y1 the larger y; for x1 = 5 and x2 = 20 the
     * values become x1 = 20 and x2 = 5, and the later sums then use x2 as an extent added to x1.
     */
    public static void drawOutlinedRect(MatrixStack stack, float x1, float y1, float x2, float y2, int topLeft, int topRight) {
        if (x1 < x2) {
            float xTemp = x1;
            x1 = x2;
            x2 = xTemp;
        }

        if (y1 < y2) {
            float yTemp = y1;
            y1 = y2;
            y2 = yTemp;
        }

        // The outer rectangle reaches table offsets beyond the inner one on each side; with the
        // swapped values above the inner rectangle runs from (20, y1) to (25, y1 + y2).
        float outlineOffset = floatConstants[49];
        float outlineX1 = x1 - outlineOffset;
        float outlineY1 = y1 - floatConstants[50];
        float outlineX2 = x1 + floatConstants[51] + x2;
        float outlineY2 = y1 + floatConstants[52] + y2;

        // The outline goes first in topRight and the inner rectangle second in topLeft, so the
        // inner one is drawn over it; both go into the shared builder, which the caller begins and
        // flushes.
        putRectVertices(stack, outlineX1, outlineY1, outlineX2, outlineY2, topRight);
        putRectVertices(stack, x1, y1, x1 + x2, y1 + y2, topLeft);
    }

    /**
     * Draws a rounded rectangle with a four-colour gradient and a blur by setting the shader's
     * uniforms and drawing one rectangle widened for the blur; it sets the viewport, blend
     * function and program first and resets alpha test and blend at the end.
     */
    public static void drawBlurredGradientRect(MatrixStack stack, float x, float y, float width, float height, float borderRadius,
                                               float blurStrength, int point1, int point2, int point3, int point4) {
        // ScissorClip.setViewport is called before any state is changed, unlike drawBorder which
        // calls it after drawing.
        ScissorClip.setViewport();
        RenderSystem.disableAlphaTest();
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(intConstants[53], intConstants[54]);

        ((ShaderProgram) elements[intConstants[55]]).useCoreProgram();

        ShaderProgram widthShader = (ShaderProgram) elements[intConstants[56]];
        String widthUniform = uniformNames[6];
        // Each uniform is sent as a float array whose length and target slot come from the table;
        // the same pattern repeats for height, radius and blur below.
        float[] widthValues = new float[intConstants[57]];
        widthValues[intConstants[58]] = width;
        widthShader.setUniformFloat(widthUniform, widthValues);

        ShaderProgram heightShader = (ShaderProgram) elements[intConstants[59]];
        String heightUniform = uniformNames[7];
        float[] heightValues = new float[intConstants[60]];
        heightValues[intConstants[61]] = height;
        heightShader.setUniformFloat(heightUniform, heightValues);

        ShaderProgram radiusShader = (ShaderProgram) elements[intConstants[62]];
        String radiusUniform = uniformNames[8];
        float[] radiusValues = new float[intConstants[63]];
        radiusValues[intConstants[64]] = borderRadius;
        radiusShader.setUniformFloat(radiusUniform, radiusValues);

        ShaderProgram blurShader = (ShaderProgram) elements[intConstants[65]];
        String blurUniform = uniformNames[9];
        float[] blurValues = new float[intConstants[66]];
        blurValues[intConstants[67]] = blurStrength;
        blurShader.setUniformFloat(blurUniform, blurValues);

        ShaderProgram color1Shader = (ShaderProgram) elements[intConstants[68]];
        String color1Uniform = uniformNames[10];
        float[] color1Values = new float[intConstants[69]];
        // A corner colour goes out as four floats, each integer channel divided by its own table
        // constant, at the slots the table gives for red, green, blue and alpha.
        color1Values[intConstants[70]] = (float) ColorMath.red(point1) / floatConstants[53];
        color1Values[intConstants[71]] = (float) ColorMath.green(point1) / floatConstants[54];
        color1Values[intConstants[72]] = (float) ColorMath.blue(point1) / floatConstants[55];
        color1Values[intConstants[73]] = (float) ColorMath.alpha(point1) / floatConstants[56];
        color1Shader.setUniformFloat(color1Uniform, color1Values);

        ShaderProgram color2Shader = (ShaderProgram) elements[intConstants[74]];
        String color2Uniform = uniformNames[11];
        float[] color2Values = new float[intConstants[75]];
        color2Values[intConstants[76]] = (float) ColorMath.red(point2) / floatConstants[57];
        color2Values[intConstants[77]] = (float) ColorMath.green(point2) / floatConstants[58];
        color2Values[intConstants[78]] = (float) ColorMath.blue(point2) / floatConstants[59];
        color2Values[intConstants[79]] = (float) ColorMath.alpha(point2) / floatConstants[60];
        color2Shader.setUniformFloat(color2Uniform, color2Values);

        ShaderProgram color3Shader = (ShaderProgram) elements[intConstants[80]];
        String color3Uniform = uniformNames[12];
        float[] color3Values = new float[intConstants[81]];
        color3Values[intConstants[82]] = (float) ColorMath.red(point3) / floatConstants[61];
        color3Values[intConstants[83]] = (float) ColorMath.green(point3) / floatConstants[62];
        color3Values[intConstants[84]] = (float) ColorMath.blue(point3) / floatConstants[63];
        color3Values[intConstants[85]] = (float) ColorMath.alpha(point3) / floatConstants[64];
        color3Shader.setUniformFloat(color3Uniform, color3Values);

        ShaderProgram color4Shader = (ShaderProgram) elements[intConstants[86]];
        String color4Uniform = uniformNames[13];
        float[] color4Values = new float[intConstants[87]];
        color4Values[intConstants[88]] = (float) ColorMath.red(point4) / floatConstants[65];
        color4Values[intConstants[89]] = (float) ColorMath.green(point4) / floatConstants[66];
        color4Values[intConstants[90]] = (float) ColorMath.blue(point4) / floatConstants[67];
        color4Values[intConstants[91]] = (float) ColorMath.alpha(point4) / floatConstants[68];
        color4Shader.setUniformFloat(color4Uniform, color4Values);

        // The drawn area grows by the blur on every side plus a fixed margin: for width 100 and
        // blurStrength 4 the quad is 100 + 2 + 8 = 110 wide, so the blur is not clipped at the
        // rectangle's edge.
        ShaderProgram.drawRect(stack, x - floatConstants[69] - blurStrength, y - floatConstants[70] - blurStrength,
                width + 2.0F + blurStrength * 2.0F, height + 2.0F + blurStrength * 2.0F);
        ((ShaderProgram) elements[intConstants[92]]).unbindProgram();

        // Alpha test is turned back on and blend off; the blend function set above stays in place
        // for whoever draws next.
        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
    }

    /**
     * Draws a four-colour gradient rectangle with a glow through a shader that works in
     * framebuffer pixels; it switches to the previous program with useArbProgram at the end
     * instead of unbinding.
     */
    public static void drawGradientRect(MatrixStack stack, float x, float y, float width, float height, float glowSize,
                                        int point1, int point2, int point3, int point4) {
        RenderSystem.enableBlend();
        RenderSystem.enableAlphaTest();
        ((ShaderProgram) elements[intConstants[93]]).useProgram();

        // GUI coordinates are doubled to reach framebuffer pixels; the factor is fixed at 2 here
        // and does not come from the window.
        float scaleFactor = 2.0F;

        // The shader works in framebuffer pixels with the origin at the bottom
        ((ShaderProgram) elements[intConstants[94]]).setUniform2f(uniformNames[14], x * scaleFactor,
                ((GameWindow) slots[intConstants[95]]).getFramebufferHeight() - height * scaleFactor - y * scaleFactor);
        ((ShaderProgram) elements[intConstants[96]]).setUniform2f(uniformNames[15], width * scaleFactor, height * scaleFactor);
        ((ShaderProgram) elements[intConstants[97]]).setUniform1f(uniformNames[16], glowSize * scaleFactor);

        ((ShaderProgram) elements[intConstants[98]]).setUniform4f(uniformNames[17],
                (float) ColorMath.red(point1) / floatConstants[71],
                (float) ColorMath.green(point1) / floatConstants[72],
                (float) ColorMath.blue(point1) / floatConstants[73],
                (float) ColorMath.alpha(point1) / floatConstants[74]
        );
        ((ShaderProgram) elements[intConstants[99]]).setUniform4f(uniformNames[18],
                (float) ColorMath.red(point2) / floatConstants[75],
                (float) ColorMath.green(point2) / floatConstants[76],
                (float) ColorMath.blue(point2) / floatConstants[77],
                (float) ColorMath.alpha(point2) / floatConstants[78]
        );
        ((ShaderProgram) elements[intConstants[100]]).setUniform4f(uniformNames[19],
                (float) ColorMath.red(point3) / floatConstants[79],
                (float) ColorMath.green(point3) / floatConstants[80],
                (float) ColorMath.blue(point3) / floatConstants[81],
                (float) ColorMath.alpha(point3) / floatConstants[82]
        );
        ((ShaderProgram) elements[intConstants[101]]).setUniform4f(uniformNames[20],
                (float) ColorMath.red(point4) / floatConstants[83],
                (float) ColorMath.green(point4) / floatConstants[84],
                (float) ColorMath.blue(point4) / floatConstants[85],
                (float) ColorMath.alpha(point4) / floatConstants[86]
        );

        // The quad is 2 units larger than the rectangle and offset by table values, so the shader
        // has room for edge pixels around the shape.
        ShaderProgram.drawRect(stack, x - floatConstants[87], y - floatConstants[88], width + 2.0F, height + 2.0F);

        ((ShaderProgram) elements[intConstants[102]]).useArbProgram();

        RenderSystem.disableBlend();
        RenderSystem.disableAlphaTest();
    }

    /**
     * Left colour goes on both left corners and right colour on both right corners, so the fill
     * varies only along x; like the other put methods it only adds vertices.
     */
    public static void putHorizontalGradient(MatrixStack stack, BufferBuilder buffer, float x, float y, float width, float height, int leftColor, int rightColor) {
        putQuadVertices(stack, buffer, x, y, width, height, leftColor, rightColor, rightColor, leftColor);
    }

    /**
     * Flushes whatever the shared builder holds, then sets texture on, blend off and smooth
     * shading off; it pairs with a caller that began the shared builder and added vertices to it.
     */
    public static void finishBatch() {
        ((Tessellator) slots[intConstants[103]]).end();
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
        RenderSystem.disableSmoothShadeModel();
    }

    // Cubic Bezier interpolation
    private static float cubicBlend(float start, float control1, float control2, float end, float t) {
        float inverseT = floatConstants[89] - t;

        float tSquared = t * t;
        float inverseTSquared = inverseT * inverseT;

        float weight1 = inverseTSquared * inverseT;
        float weight2 = floatConstants[90] * inverseTSquared * t;
        float weight3 = floatConstants[91] * inverseT * tSquared;
        float weight4 = tSquared * t;

        return weight1 * start + weight2 * control1 + weight3 * control2 + weight4 * end;
    }

    /**
     * Looks up the model for the icon, binds the atlas its texture lives in, then blits it at the
     * given position and uniform scale; push/pop confines the translate and scale to this call.
     */
    public static void drawItemIcon(MatrixStack stack, ItemIcon icon, float x, float y, float scale) {
        stack.push();

        FloatMapper model = ((Minecraft) slots[intConstants[104]]).getModelManager().getModel(icon);
        ((ModelBaker) slots[intConstants[105]]).bindSprite(model.getTextureInfo().getAtlasLocation());

        // The translate comes before the scale, so x and y stay in unscaled units while the blit's
        // size and offsets from the table are multiplied by scale.
        stack.translate(x, y, doubleConstants[0]);
        stack.scale(scale, scale, scale);

        AbstractGui.blit(stack, intConstants[106], intConstants[107], intConstants[108], intConstants[109], intConstants[110], model);

        stack.pop();
    }

    /**
     * Passes every argument straight on to putCenteredQuad, so it has the same rules: begun
     * buffer, square centred on the pose origin, no flush.
     */
    public static void addCenteredQuad(MatrixStack stack, BufferBuilder buffer, float radius, int topLeft, int bottomLeft, int bottomRight, int topRight) {
        putCenteredQuad(stack, buffer, radius, topLeft, bottomLeft, bottomRight, topRight);
    }

    /**
     * Binds the texture the entity's renderer reports for it and draws it through a shader over a
     * width by height rectangle at (x, y); the shader gets size, scale, one entity value and the
     * partial tick.
     */
    public static void drawEntityTexture(MatrixStack stack, Entity2 entity, float x, float y, int width, int height, float scale, float renderPartialTicks) {
        ResourceLocation textureLocation = ((Minecraft) slots[intConstants[111]]).getEntityRenderDispatcher().getRenderer(entity).getModel(entity);
        ((Minecraft) slots[intConstants[112]]).getTextureManager().bindTexture(textureLocation);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableAlphaTest();
        // The viewport is set after blending is configured and before the program is activated.
        ScissorClip.setViewport();

        ((ShaderProgram) elements[intConstants[113]]).useProgram();

        ShaderProgram widthShader = (ShaderProgram) elements[intConstants[114]];
        String widthUniform = uniformNames[21];
        float[] widthValues = new float[intConstants[115]];
        widthValues[intConstants[116]] = width;
        widthShader.setUniformFloat(widthUniform, widthValues);

        ShaderProgram heightShader = (ShaderProgram) elements[intConstants[117]];
        String heightUniform = uniformNames[22];
        float[] heightValues = new float[intConstants[118]];
        heightValues[intConstants[119]] = height;
        heightShader.setUniformFloat(heightUniform, heightValues);

        ShaderProgram scaleShader = (ShaderProgram) elements[intConstants[120]];
        String scaleUniform = uniformNames[23];
        float[] scaleValues = new float[intConstants[121]];
        scaleValues[intConstants[122]] = scale;
        scaleShader.setUniformFloat(scaleUniform, scaleValues);

        ShaderProgram dataShader = (ShaderProgram) elements[intConstants[123]];
        String dataUniform = uniformNames[24];
        float[] dataValues = new float[intConstants[124]];
        // The value comes from the entity's dataSlots at a table index, cast to Integer and
        // divided by a table constant; a null entry throws on unboxing and an entry of another
        // type throws ClassCastException.
        dataValues[intConstants[125]] = ((Integer) entity.dataSlots[intConstants[126]]).intValue() / floatConstants[92];
        dataShader.setUniformFloat(dataUniform, dataValues);

        ShaderProgram ticksShader = (ShaderProgram) elements[intConstants[127]];
        String ticksUniform = uniformNames[25];
        float[] ticksValues = new float[intConstants[128]];
        ticksValues[intConstants[129]] = renderPartialTicks;
        ticksShader.setUniformFloat(ticksUniform, ticksValues);

        // The quad matches the requested rectangle exactly, with no margin, unlike the gradient
        // shaders.
        ShaderProgram.drawRect(stack, x, y, width, height);
        ((ShaderProgram) elements[intConstants[130]]).useArbProgram();

        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
    }

    /**
     * Renders an item with its durability bar; renderItemNoEntity takes no stack, so the legacy GL
     * matrix gets its own translate and scale while the MatrixStack translation is what
     * renderDurabilityBar receives.
     */
    public static void drawItemScaled(MatrixStack stack, BufferBuilder buffer, ItemStack item, float x, float y, float itemSize, float burnOffset, int glowColor) {
        stack.push();
        stack.translate(x, y, doubleConstants[1]);

        // glPushMatrix is paired with glPopMatrix at the end, and rescale-normal and the GlState
        // states are undone in reverse order before it, so the legacy matrix and states return to
        // what the caller had.
        GL11.glPushMatrix();
        GlState.enableRescaleNormal();
        GlState.translatef(x, y, floatConstants[93]);
        // The item is scaled evenly by itemSize on all three axes.
        GlState.scalef(itemSize, itemSize, itemSize);
        GlState.enableStates();

        // As in drawItem, the static ItemRenderer.enabled flag is set from the table before
        // rendering and set again afterwards.
        ItemRenderer.enabled = intConstants[131] != 0;
        ((ItemRenderer) slots[intConstants[132]]).renderItemNoEntity(item, intConstants[133], intConstants[134]);
        ((ItemRenderer) slots[intConstants[135]]).renderDurabilityBar(stack, buffer, item, floatConstants[94], burnOffset, glowColor);
        ItemRenderer.enabled = intConstants[136] != 0;

        GlState.disableStates();
        GlState.disableRescaleNormal();
        GL11.glPopMatrix();
        stack.pop();
    }

    /**
     * Flushes a builder the caller has filled, with smooth shading, blend and texture on for the
     * draw; all three are switched off afterwards, so texture is left disabled.
     */
    public static void drawTexturedBuffer(BufferBuilder buffer) {
        RenderSystem.enableSmoothShadeModel();
        RenderSystem.enableBlend();
        RenderSystem.enableTexture();

        ((Tessellator) slots[intConstants[137]]).endBuffer(buffer);

        RenderSystem.disableTexture();
        RenderSystem.disableBlend();
        RenderSystem.disableSmoothShadeModel();
    }

    /**
     * Same as drawTexture but with integer position and size; they are widened to float when
     * passed to the vertex and UV calls.
     */
    public static void drawTextureAt(MatrixStack stack, int x, int y, float u, float v, int width, int height, float texWidth, float texHeight) {
        Matrix4f matrix4f = stack.last().pose();

        // UVs scale by a table constant over the texture size, so u, v, width and height are in
        // texture pixels.
        float texScaleX = floatConstants[95] / texWidth;
        float texScaleY = floatConstants[96] / texHeight;

        ((BufferBuilder) slots[intConstants[138]]).begin(intConstants[139], VertexFormats.POSITION_TEX);
        ((BufferBuilder) slots[intConstants[140]]).vertex(matrix4f, x, y + height, floatConstants[97]).fromUv(u * texScaleX, (v + height) * texScaleY).endVertex();
        ((BufferBuilder) slots[intConstants[141]]).vertex(matrix4f, x + width, y + height, floatConstants[98]).fromUv((u + width) * texScaleX, (v + height) * texScaleY).endVertex();
        ((BufferBuilder) slots[intConstants[142]]).vertex(matrix4f, x + width, y, floatConstants[99]).fromUv((u + width) * texScaleX, v * texScaleY).endVertex();
        ((BufferBuilder) slots[intConstants[143]]).vertex(matrix4f, x, y, floatConstants[100]).fromUv(u * texScaleX, v * texScaleY).endVertex();

        ((Tessellator) slots[intConstants[144]]).end();
    }

    /**
     * Adds one quad with a separate colour on each corner; the parameter order bottomLeft,
     * bottomRight, topRight, topLeft is also the order the vertices are added in, so colours and
     * corners line up one to one.
     */
    public static void putQuadVertices(MatrixStack stack, BufferBuilder buffer, float x, float y, float width, float height,
                                       int bottomLeft, int bottomRight, int topRight, int topLeft) {
        Matrix4f matrix = stack.last().pose();

        buffer.vertex(matrix, x, y + height, floatConstants[101]).fromPacked(bottomLeft).endVertex();
        buffer.vertex(matrix, x + width, y + height, floatConstants[102]).fromPacked(bottomRight).endVertex();
        buffer.vertex(matrix, x + width, y, floatConstants[103]).fromPacked(topRight).endVertex();
        buffer.vertex(matrix, x, y, floatConstants[104]).fromPacked(topLeft).endVertex();
    }

    /**
     * Same as addColorRect but always adds to the shared builder from slots, so the caller must
     * have begun that builder rather than one of its own.
     */
    public static void addRectToBuffer(MatrixStack stack, float x, float y, float width, float height, int color) {
        addColorRect(stack, (BufferBuilder) slots[intConstants[145]], x, y, width, height, color);
    }

    /** drawShadow under the name that the card widgets call it by: radius is the blur. */
    public static void drawShadowedRect(MatrixStack stack, float x, float y, int width, int height, int radius, int color) {
        drawShadow(stack, x, y, width, height, radius, color);
    }

    /** drawOutlineGradientRect under the name that the colour picker calls it by. */
    public static void drawTexturedPanel(MatrixStack stack, float x, float y, float width, float height, float radius,
                                         float thickness, float glowStrength, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        drawOutlineGradientRect(stack, x, y, width, height, radius, thickness, glowStrength, topLeft, topRight, bottomLeft, bottomRight);
    }

    /** drawSoftGlow under the name that the card widgets call it by. */
    public static void drawInsetPanel(MatrixStack stack, float x, float y, float width, float height, float padding,
                                      float glowSize, int topLeft, int topRight, int bottomLeft, int bottomRight, int alpha) {
        drawSoftGlow(stack, x, y, width, height, padding, glowSize, topLeft, topRight, bottomLeft, bottomRight, alpha);
    }

    /** drawPoint under the name that the card widgets call it by. */
    public static void drawArrowIcon(MatrixStack stack, float x, float y, float size, int color, float scale) {
        drawPoint(stack, x, y, size, color, scale);
    }

    /**
     * Draws one round point; the point size in pixels is size * 2 * scale, so size 3 at scale 1.5
     * gives 9.
     */
    public static void drawPoint(MatrixStack stack, double x, double y, float size, int color, float scale) {
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(intConstants[146], intConstants[147]);
        RenderSystem.disableTexture();

        // A table capability and a quality hint are set for the point before it is drawn.
        GL11.glEnable(intConstants[148]);
        GL11.glHint(intConstants[149], intConstants[150]);
        GL11.glPointSize(size * 2.0F * scale);

        ((BufferBuilder) slots[intConstants[151]]).begin(intConstants[152], VertexFormats.POSITION_COLOR);
        ((BufferBuilder) slots[intConstants[153]]).vertex(stack.last().pose(), (float) x, (float) y, floatConstants[105]).fromPacked(color).endVertex();

        ((Tessellator) slots[intConstants[154]]).end();

        // After the flush another table capability is enabled; then blend is switched off and
        // texture back on.
        GL11.glEnable(intConstants[155]);
        RenderSystem.disableBlend();
        RenderSystem.enableTexture();
    }

    /**
     * Draws a texture region tinted with a colour per corner; vertex order matches drawTexture,
     * and the colour arguments are attached in that vertex order, so topLeft goes on (x, y +
     * height) and bottomLeft on (x, y).
     */
    public static void drawTextureGradient(MatrixStack stack, float x, float y, float u, float v, float width, float height,
                                           float texWidth, float texHeight, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        Matrix4f matrix = stack.last().pose();
        // The UV scale is a table constant over the texture size, as in drawTexture.
        float TexScaleX = floatConstants[106] / texWidth;
        float TexScaleY = floatConstants[107] / texHeight;
        ((BufferBuilder) slots[intConstants[156]]).begin(intConstants[157], VertexFormats.POSITION_TEX_COLOR);
        ((BufferBuilder) slots[intConstants[158]]).vertex(matrix, x, y + height, floatConstants[108]).fromUv(u * TexScaleX, (v + height) * TexScaleY).fromPacked(topLeft).endVertex();
        ((BufferBuilder) slots[intConstants[159]]).vertex(matrix, x + width, y + height, floatConstants[109]).fromUv((u + width) * TexScaleX, (v + height) * TexScaleY).fromPacked(topRight).endVertex();
        ((BufferBuilder) slots[intConstants[160]]).vertex(matrix, x + width, y, floatConstants[110]).fromUv((u + width) * TexScaleX, v * TexScaleY).fromPacked(bottomRight).endVertex();
        ((BufferBuilder) slots[intConstants[161]]).vertex(matrix, x, y, floatConstants[111]).fromUv(u * TexScaleX, v * TexScaleY).fromPacked(bottomLeft).endVertex();
        ((Tessellator) slots[intConstants[162]]).end();
    }

    /**
     * Binds the image and draws it whole over the rectangle with corner colours; passing width and
     * height as the texture size as well makes the UVs span the image regardless of the
     * rectangle's size.
     */
    public static void drawImageGradient(MatrixStack stack, ResourceLocation resource, float x, float y, float width, float height,
                                         int topLeft, int topRight, int bottomRight, int bottomLeft) {
        RenderSystem.enableSmoothShadeModel();
        RenderSystem.enableBlend();
        RenderSystem.disableAlphaTest();
        // Depth writes are set from a table flag for the draw and set from another afterwards;
        // alpha test is off so faint tinted texels are kept.
        RenderSystem.depthMask(intConstants[163] != 0);

        ((Minecraft) slots[intConstants[164]]).getTextureManager().bindTexture(resource);
        // A texture parameter from the table is set on the bound image before drawing, so it
        // applies to this texture for later users too.
        GL11.glTexParameteri(intConstants[165], intConstants[166], intConstants[167]);
        drawTextureGradient(stack, x, y, floatConstants[112], floatConstants[113], width, height, width, height, topLeft, topRight, bottomRight, bottomLeft);

        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(intConstants[168] != 0);
        RenderSystem.disableSmoothShadeModel();
    }

    /**
     * Like putCenteredQuad, but it begins the given buffer itself and flushes it through the
     * tessellator, so it draws a finished square in one call.
     */
    public static void drawCenteredQuad(MatrixStack stack, BufferBuilder buffer, float radius, int topLeft, int bottomLeft, int bottomRight, int topRight) {
        Matrix4f matrix = stack.last().pose();

        buffer.begin(intConstants[169], VertexFormats.POSITION_TEX_COLOR);
        buffer.vertex(matrix, -radius, -radius, floatConstants[114]).fromUv(floatConstants[115], floatConstants[116]).fromPacked(topLeft).endVertex();
        buffer.vertex(matrix, -radius, radius, floatConstants[117]).fromUv(floatConstants[118], floatConstants[119]).fromPacked(bottomLeft).endVertex();
        buffer.vertex(matrix, radius, radius, floatConstants[120]).fromUv(floatConstants[121], floatConstants[122]).fromPacked(bottomRight).endVertex();
        buffer.vertex(matrix, radius, -radius, floatConstants[123]).fromUv(floatConstants[124], floatConstants[125]).fromPacked(topRight).endVertex();

        ((Tessellator) slots[intConstants[170]]).endBuffer(buffer);
    }

    /**
     * Adds a rectangle from corner (x1, y1) to (x2, y2) to the shared builder in the same corner
     * order as addColorRect; the corners are not reordered, so the caller decides which is which.
     */
    public static void putRectVertices(MatrixStack stack, float x1, float y1, float x2, float y2, int color) {
        Matrix4f matrix = stack.last().pose();

        ((BufferBuilder) slots[intConstants[171]]).vertex(matrix, x1, y2, floatConstants[126]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[172]]).vertex(matrix, x2, y2, floatConstants[127]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[173]]).vertex(matrix, x2, y1, floatConstants[128]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[174]]).vertex(matrix, x1, y1, floatConstants[129]).fromPacked(color).endVertex();
    }

    /** A plain filled box: a rounded rectangle with no rounding. */
    public static void drawColoredBox(MatrixStack stack, float x, float y, float width, float height, int color) {
        drawRoundRect(stack, x, y, width, height, 0.0F, color);
    }

    /** The image tinted with one colour at every corner. */
    public static void drawTexturedImage(MatrixStack stack, ResourceLocation resource, float x, float y, float width, float height, int color) {
        drawImageGradient(stack, resource, x, y, width, height, color, color, color, color);
    }

    /** A rounded frame whose corners take the four colours. */
    public static void drawInsetFrame(MatrixStack stack, float x, float y, float width, float height, float borderRadius,
                                      int topLeft, int topRight, int bottomLeft, int bottomRight) {
        drawRoundGradientRect(stack, x, y, width, height, borderRadius, topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Draws a filled rounded rectangle through the shader; the coordinates are doubled and flipped
     * as in drawGradientRect, but here the framebuffer height comes from the client window.
     */
    public static void drawRoundRect(MatrixStack stack, float x, float y, float width, float height, float borderRadius, int color) {
        RenderSystem.enableBlend();
        RenderSystem.enableAlphaTest();
        ((ShaderProgram) elements[intConstants[175]]).useProgram();

        float scale = 2.0F;
        // One colour is converted once and sent to all four corner uniforms, so the same gradient
        // shader gives a flat fill.
        float red = ColorMath.red(color) / floatConstants[130];
        float green = ColorMath.green(color) / floatConstants[131];
        float blue = ColorMath.blue(color) / floatConstants[132];
        float alpha = ColorMath.alpha(color) / floatConstants[133];

        ((ShaderProgram) elements[intConstants[176]]).setUniform2f(uniformNames[26], x * scale,
                ((Minecraft) slots[intConstants[177]]).getWindow().getFramebufferHeight() - height * scale - y * scale);
        ((ShaderProgram) elements[intConstants[178]]).setUniform2f(uniformNames[27], width * scale, height * scale);
        ((ShaderProgram) elements[intConstants[179]]).setUniform1f(uniformNames[28], borderRadius * scale);
        ((ShaderProgram) elements[intConstants[180]]).setUniform4f(uniformNames[29], red, green, blue, alpha);
        ((ShaderProgram) elements[intConstants[181]]).setUniform4f(uniformNames[30], red, green, blue, alpha);
        ((ShaderProgram) elements[intConstants[182]]).setUniform4f(uniformNames[31], red, green, blue, alpha);
        ((ShaderProgram) elements[intConstants[183]]).setUniform4f(uniformNames[32], red, green, blue, alpha);
        // As in the gradient draw, the quad gets a 2-unit margin so the shader can shade edge
        // pixels.
        ShaderProgram.drawRect(stack, x - floatConstants[134], y - floatConstants[135], width + 2.0F, height + 2.0F);

        ((ShaderProgram) elements[intConstants[184]]).useArbProgram();

        RenderSystem.disableBlend();
        RenderSystem.disableAlphaTest();
    }

    /**
     * Builds a panel in layers: an optional blurred backdrop, the filled body, optional header
     * strips, then a gradient outline drawn last so it sits on top of the others.
     */
    public static void drawPanel(MatrixStack stack, float x, float y, float width, float height, int alpha, int borderColor,
                                 int headerCol1, int headerCol2, int headingColor, boolean headerLine) {
        // The blurred backdrop is drawn only when the settings object from the table's instance
        // says isEnabled is false.
        if (!((Eighth) Eighth.instances[intConstants[185]]).getConfig().getSettings().isEnabled()) {
            int topOffset = intConstants[186];
            int cornerRadius = intConstants[187];

            // The backdrop grows by topOffset on each side, scaled by table factors, and
            // cornerRadius is passed as both border radius and blur strength.
            drawBlurredGradientRect(stack, x - topOffset, y - topOffset, width + topOffset * intConstants[188], height + topOffset * intConstants[189],
                    cornerRadius, cornerRadius, borderColor, headerCol1, headerCol2, headingColor);
        }

        // Body colour is a theme colour from ThemeColors with its alpha replaced by the alpha
        // argument, so the caller controls only the body's transparency.
        drawRoundRect(stack, x, y, width, height, floatConstants[136], ColorMath.setAlpha((Integer) ThemeColors.values[intConstants[190]], alpha));

        if (headerLine) {
            // Each of the four colours gets a fixed alpha from the table, independent of the
            // panel's alpha argument.
            int borderColor1 = ColorMath.setAlpha(borderColor, intConstants[191]);
            int borderColor2 = ColorMath.setAlpha(headerCol1, intConstants[192]);
            int borderColor3 = ColorMath.setAlpha(headerCol2, intConstants[193]);
            int borderColor4 = ColorMath.setAlpha(headingColor, intConstants[194]);

            // Two thin gradient strips share those colours, with positions, heights and glow taken
            // from the table.
            drawGradientRect(stack, x - floatConstants[137], y + floatConstants[138], width + floatConstants[139], floatConstants[140], floatConstants[141],
                    borderColor1, borderColor2, borderColor3, borderColor4);

            drawGradientRect(stack, x - floatConstants[142], y - floatConstants[143], width + floatConstants[144], floatConstants[145], floatConstants[146],
                    borderColor1, borderColor2, borderColor3, borderColor4);
        }

        // The outline is always drawn, widened and offset by table values, with radius, thickness
        // and glow also from the table.
        drawOutlineGradientRect(stack, x - floatConstants[147], y - floatConstants[148], width + floatConstants[149], height + floatConstants[150],
                floatConstants[151], floatConstants[152], floatConstants[153], borderColor, headerCol1, headerCol2, headingColor);
    }

    /**
     * Returns a GL texture id for a white box of width by height blurred by blurRadius, creating
     * and caching it on first request; width, height and radius are folded into one integer key
     * with table multipliers.
     */
    private static int getCachedShadowTexture(int width, int height, int blurRadius) {
        // Textures are cached per size and blur radius
        int key = (width * intConstants[195] + height) * intConstants[196] + blurRadius;
        // A cache hit returns at once, so the image work below runs only once per key while the
        // map keeps it.
        Integer textureId = (Integer) ((HashMap) elements[intConstants[197]]).get(key);

        if (textureId != null) {
            return textureId;
        }

        // The image is padded by blurRadius times a table factor in each direction so the blur has
        // room to spread beyond the box; the image type also comes from the table.
        BufferedImage rawImage = new BufferedImage(width + blurRadius * intConstants[198], height + blurRadius * intConstants[199], intConstants[200]);

        Graphics graphics = rawImage.getGraphics();
        graphics.setColor(Color.WHITE);
        // The white box is drawn inset by blurRadius, leaving a clear margin around it that the
        // blur fills.
        graphics.fillRect(blurRadius, blurRadius, width, height);
        graphics.dispose();

        // GaussianFilter's filter with a null destination creates a new image for the result,
        // leaving rawImage unchanged.
        BufferedImage blurredImage = new GaussianFilter(blurRadius).filter(rawImage, null);

        try {
            // Upload flags are four table values compared against zero; only a successful upload
            // is put in the cache, so after a failure the next call tries again.
            textureId = TextureUploader.createTextureFromImage(blurredImage, intConstants[201] != 0, intConstants[202] != 0, intConstants[203] != 0, intConstants[204] != 0).getGlId();
            ((HashMap) elements[intConstants[205]]).put(key, textureId);
        } catch (Exception ignored) {
        }

        // If the upload threw, textureId is still null and a fallback id from the table is
        // returned.
        return textureId != null ? textureId.intValue() : intConstants[206];
    }

    /**
     * Draws a rounded rectangle with four corner colours through the shader, without blur or
     * margin; the quad matches the requested rectangle exactly, and the default blend function is
     * used.
     */
    public static void drawRoundGradientRect(MatrixStack stack, float x, float y, float width, float height, float borderRadius,
                                             int topLeft, int topRight, int bottomLeft, int bottomRight) {
        ScissorClip.setViewport();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        ((ShaderProgram) elements[intConstants[207]]).useCoreProgram();

        ShaderProgram widthShader = (ShaderProgram) elements[intConstants[208]];
        String widthUniform = uniformNames[33];
        float[] widthValues = new float[intConstants[209]];
        widthValues[intConstants[210]] = width;
        widthShader.setUniformFloat(widthUniform, widthValues);

        ShaderProgram heightShader = (ShaderProgram) elements[intConstants[211]];
        String heightUniform = uniformNames[34];
        float[] heightValues = new float[intConstants[212]];
        heightValues[intConstants[213]] = height;
        heightShader.setUniformFloat(heightUniform, heightValues);

        ShaderProgram radiusShader = (ShaderProgram) elements[intConstants[214]];
        String radiusUniform = uniformNames[35];
        float[] radiusValues = new float[intConstants[215]];
        radiusValues[intConstants[216]] = borderRadius;
        radiusShader.setUniformFloat(radiusUniform, radiusValues);

        ShaderProgram color1Shader = (ShaderProgram) elements[intConstants[217]];
        String color1Uniform = uniformNames[36];
        float[] color1Values = new float[intConstants[218]];
        // Corner colours go out in the order topLeft, topRight, bottomLeft, bottomRight, each
        // channel divided by its own table constant.
        color1Values[intConstants[219]] = (float) ColorMath.red(topLeft) / floatConstants[154];
        color1Values[intConstants[220]] = (float) ColorMath.green(topLeft) / floatConstants[155];
        color1Values[intConstants[221]] = (float) ColorMath.blue(topLeft) / floatConstants[156];
        color1Values[intConstants[222]] = (float) ColorMath.alpha(topLeft) / floatConstants[157];
        color1Shader.setUniformFloat(color1Uniform, color1Values);

        ShaderProgram color2Shader = (ShaderProgram) elements[intConstants[223]];
        String color2Uniform = uniformNames[37];
        float[] color2Values = new float[intConstants[224]];
        color2Values[intConstants[225]] = (float) ColorMath.red(topRight) / floatConstants[158];
        color2Values[intConstants[226]] = (float) ColorMath.green(topRight) / floatConstants[159];
        color2Values[intConstants[227]] = (float) ColorMath.blue(topRight) / floatConstants[160];
        color2Values[intConstants[228]] = (float) ColorMath.alpha(topRight) / floatConstants[161];
        color2Shader.setUniformFloat(color2Uniform, color2Values);

        ShaderProgram color3Shader = (ShaderProgram) elements[intConstants[229]];
        String color3Uniform = uniformNames[38];
        float[] color3Values = new float[intConstants[230]];
        color3Values[intConstants[231]] = (float) ColorMath.red(bottomLeft) / floatConstants[162];
        color3Values[intConstants[232]] = (float) ColorMath.green(bottomLeft) / floatConstants[163];
        color3Values[intConstants[233]] = (float) ColorMath.blue(bottomLeft) / floatConstants[164];
        color3Values[intConstants[234]] = (float) ColorMath.alpha(bottomLeft) / floatConstants[165];
        color3Shader.setUniformFloat(color3Uniform, color3Values);

        ShaderProgram color4Shader = (ShaderProgram) elements[intConstants[235]];
        String color4Uniform = uniformNames[39];
        float[] color4Values = new float[intConstants[236]];
        color4Values[intConstants[237]] = (float) ColorMath.red(bottomRight) / floatConstants[166];
        color4Values[intConstants[238]] = (float) ColorMath.green(bottomRight) / floatConstants[167];
        color4Values[intConstants[239]] = (float) ColorMath.blue(bottomRight) / floatConstants[168];
        color4Values[intConstants[240]] = (float) ColorMath.alpha(bottomRight) / floatConstants[169];
        color4Shader.setUniformFloat(color4Uniform, color4Values);

        ShaderProgram.drawRect(stack, x, y, width, height);
        ((ShaderProgram) elements[intConstants[241]]).unbindProgram();

        // Only blend is switched off; alpha test is not changed by this method.
        RenderSystem.disableBlend();
    }

    /**
     * Blurred glow behind a rectangle: all four colours get the same alpha and the area grows by
     * padding on each side, so x = 10, width = 100 and padding = 5 become x = 5 and width = 110;
     * the radius comes from the table and glowSize is the blur.
     */
    public static void drawSoftGlow(MatrixStack stack, float x, float y, float width, float height, float padding,
                                    float glowSize, int topLeft, int topRight, int bottomLeft, int bottomRight, int alpha) {
        int topLeftWithAlpha = ColorMath.setAlpha(topLeft, alpha);
        int topRightWithAlpha = ColorMath.setAlpha(topRight, alpha);
        int bottomLeftWithAlpha = ColorMath.setAlpha(bottomLeft, alpha);
        int bottomRightWithAlpha = ColorMath.setAlpha(bottomRight, alpha);

        drawBlurredGradientRect(stack, x - padding, y - padding, width + padding * 2.0F, height + padding * 2.0F, floatConstants[170], glowSize,
                topLeftWithAlpha, topRightWithAlpha, bottomLeftWithAlpha, bottomRightWithAlpha);
    }

    /**
     * Top colour goes on both top corners and bottom colour on both bottom corners, so the fill
     * varies only along y; it only adds vertices.
     */
    public static void putVerticalGradient(MatrixStack stack, BufferBuilder buffer, float x, float y, float width, float height, int topColor, int bottomColor) {
        putQuadVertices(stack, buffer, x, y, width, height, bottomColor, bottomColor, topColor, topColor);
    }

    /**
     * Draws a rounded gradient outline with a glow through the shader, with the same state
     * handling as drawBlurredGradientRect plus thickness and glow uniforms.
     */
    public static void drawOutlineGradientRect(MatrixStack stack, float x, float y, float width, float height, float radius,
                                               float thickness, float glowStrength, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        ScissorClip.setViewport();
        RenderSystem.disableAlphaTest();
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(intConstants[242], intConstants[243]);

        ((ShaderProgram) elements[intConstants[244]]).useCoreProgram();

        ShaderProgram widthShader = (ShaderProgram) elements[intConstants[245]];
        String widthUniform = uniformNames[40];
        float[] widthValues = new float[intConstants[246]];
        widthValues[intConstants[247]] = width;
        widthShader.setUniformFloat(widthUniform, widthValues);

        ShaderProgram heightShader = (ShaderProgram) elements[intConstants[248]];
        String heightUniform = uniformNames[41];
        float[] heightValues = new float[intConstants[249]];
        heightValues[intConstants[250]] = height;
        heightShader.setUniformFloat(heightUniform, heightValues);

        ShaderProgram radiusShader = (ShaderProgram) elements[intConstants[251]];
        String radiusUniform = uniformNames[42];
        float[] radiusValues = new float[intConstants[252]];
        radiusValues[intConstants[253]] = radius;
        radiusShader.setUniformFloat(radiusUniform, radiusValues);

        ShaderProgram thicknessShader = (ShaderProgram) elements[intConstants[254]];
        String thicknessUniform = uniformNames[43];
        float[] thicknessValues = new float[intConstants[255]];
        thicknessValues[intConstants[256]] = thickness;
        thicknessShader.setUniformFloat(thicknessUniform, thicknessValues);

        ShaderProgram glowShader = (ShaderProgram) elements[intConstants[257]];
        String glowUniform = uniformNames[44];
        float[] glowValues = new float[intConstants[258]];
        // The glow uniform holds two values: a fixed one from the table and glowStrength, at
        // table-given positions.
        glowValues[intConstants[259]] = floatConstants[171];
        glowValues[intConstants[260]] = glowStrength;
        glowShader.setUniformFloat(glowUniform, glowValues);

        ShaderProgram color1Shader = (ShaderProgram) elements[intConstants[261]];
        String color1Uniform = uniformNames[45];
        float[] color1Values = new float[intConstants[262]];
        // Channels are divided here without the (float) cast used in the other shader methods; if
        // ColorMath returns an int, Java still converts it to float because the divisor is a
        // float.
        color1Values[intConstants[263]] = ColorMath.red(topLeft) / floatConstants[172];
        color1Values[intConstants[264]] = ColorMath.green(topLeft) / floatConstants[173];
        color1Values[intConstants[265]] = ColorMath.blue(topLeft) / floatConstants[174];
        color1Values[intConstants[266]] = ColorMath.alpha(topLeft) / floatConstants[175];
        color1Shader.setUniformFloat(color1Uniform, color1Values);

        ShaderProgram color2Shader = (ShaderProgram) elements[intConstants[267]];
        String color2Uniform = uniformNames[46];
        float[] color2Values = new float[intConstants[268]];
        color2Values[intConstants[269]] = ColorMath.red(topRight) / floatConstants[176];
        color2Values[intConstants[270]] = ColorMath.green(topRight) / floatConstants[177];
        color2Values[intConstants[271]] = ColorMath.blue(topRight) / floatConstants[178];
        color2Values[intConstants[272]] = ColorMath.alpha(topRight) / floatConstants[179];
        color2Shader.setUniformFloat(color2Uniform, color2Values);

        ShaderProgram color3Shader = (ShaderProgram) elements[intConstants[273]];
        String color3Uniform = uniformNames[47];
        float[] color3Values = new float[intConstants[274]];
        color3Values[intConstants[275]] = ColorMath.red(bottomLeft) / floatConstants[180];
        color3Values[intConstants[276]] = ColorMath.green(bottomLeft) / floatConstants[181];
        color3Values[intConstants[277]] = ColorMath.blue(bottomLeft) / floatConstants[182];
        color3Values[intConstants[278]] = ColorMath.alpha(bottomLeft) / floatConstants[183];
        color3Shader.setUniformFloat(color3Uniform, color3Values);

        ShaderProgram color4Shader = (ShaderProgram) elements[intConstants[279]];
        String color4Uniform = uniformNames[48];
        float[] color4Values = new float[intConstants[280]];
        color4Values[intConstants[281]] = ColorMath.red(bottomRight) / floatConstants[184];
        color4Values[intConstants[282]] = ColorMath.green(bottomRight) / floatConstants[185];
        color4Values[intConstants[283]] = ColorMath.blue(bottomRight) / floatConstants[186];
        color4Values[intConstants[284]] = ColorMath.alpha(bottomRight) / floatConstants[187];
        color4Shader.setUniformFloat(color4Uniform, color4Values);

        // The quad gets the same 2-unit margin as the other gradient draws, offset by table
        // values.
        ShaderProgram.drawRect(stack, x - floatConstants[188], y - floatConstants[189], width + 2.0F, height + 2.0F);
        ((ShaderProgram) elements[intConstants[285]]).unbindProgram();

        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
    }

    /**
     * Fills a flat rectangle in one colour with its own begin and flush; texture is turned off for
     * the draw and back on after, and blend is reset to off.
     */
    public static void fillRect(MatrixStack stack, float x, float y, float width, float height, int color) {
        Matrix4f matrix4f = stack.last().pose();

        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.defaultBlendFunc();

        ((BufferBuilder) slots[intConstants[286]]).begin(intConstants[287], VertexFormats.POSITION_COLOR);
        ((BufferBuilder) slots[intConstants[288]]).vertex(matrix4f, x, y + height, floatConstants[190]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[289]]).vertex(matrix4f, x + width, y + height, floatConstants[191]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[290]]).vertex(matrix4f, x + width, y, floatConstants[192]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[291]]).vertex(matrix4f, x, y, floatConstants[193]).fromPacked(color).endVertex();

        ((Tessellator) slots[intConstants[292]]).end();

        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
    }

    /**
     * Empties the shadow texture map so the next drawShadow for each size builds and uploads a
     * fresh texture; only the map entries are removed here.
     */
    public static void clearShadowCache() {
        if (!((HashMap) elements[intConstants[293]]).isEmpty()) {
            ((HashMap) elements[intConstants[294]]).clear();
        }
    }

    /**
     * Starts the given builder in a position-texture-colour format with a table mode, as the
     * centred quad helpers expect.
     */
    public static void beginTexColor(BufferBuilder buffer) {
        buffer.begin(intConstants[295], VertexFormats.POSITION_TEX_COLOR);
    }

    /**
     * Like drawTexture, but the sampled region (uWidth by vHeight texture pixels) is separate from
     * the drawn size (width by height), so a 16 by 16 region drawn at 32 by 32 is stretched to
     * twice its size.
     */
    public static void drawScaledTexture(MatrixStack stack, float x, float y, float u, float v, int uWidth, int vHeight,
                                         int width, int height, float texWidth, float texHeight) {
        Matrix4f matrix4f = stack.last().pose();

        float texScaleX = floatConstants[194] / texWidth;
        float texScaleY = floatConstants[195] / texHeight;

        ((BufferBuilder) slots[intConstants[296]]).begin(intConstants[297], VertexFormats.POSITION_TEX);
        ((BufferBuilder) slots[intConstants[298]]).vertex(matrix4f, x, y + height, floatConstants[196]).fromUv(u * texScaleX, (v + vHeight) * texScaleY).endVertex();
        ((BufferBuilder) slots[intConstants[299]]).vertex(matrix4f, x + width, y + height, floatConstants[197]).fromUv((u + uWidth) * texScaleX, (v + vHeight) * texScaleY).endVertex();
        ((BufferBuilder) slots[intConstants[300]]).vertex(matrix4f, x + width, y, floatConstants[198]).fromUv((u + uWidth) * texScaleX, v * texScaleY).endVertex();
        ((BufferBuilder) slots[intConstants[301]]).vertex(matrix4f, x, y, floatConstants[199]).fromUv(u * texScaleX, v * texScaleY).endVertex();

        ((Tessellator) slots[intConstants[302]]).end();
    }

    /**
     * A blurred gradient glow around the rectangle with radius and blur fixed by the table; the
     * area grows by padding on each side, as in drawSoftGlow.
     */
    public static void drawGlowRect(MatrixStack stack, float x, float y, float width, float height, float padding,
                                    int topLeft, int topRight, int bottomLeft, int bottomRight) {
        drawBlurredGradientRect(stack, x - padding, y - padding, width + padding * 2.0F, height + padding * 2.0F,
                floatConstants[200], floatConstants[201], topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Same as drawGlowRect but with the alpha of all four colours replaced first, so one value
     * fades the whole glow.
     */
    public static void drawGlowRectAlpha(MatrixStack stack, float x, float y, float width, float height, float padding,
                                         int topLeft, int topRight, int bottomLeft, int bottomRight, int alpha) {
        int topLeftWithAlpha = ColorMath.setAlpha(topLeft, alpha);
        int topRightWithAlpha = ColorMath.setAlpha(topRight, alpha);
        int bottomLeftWithAlpha = ColorMath.setAlpha(bottomLeft, alpha);
        int bottomRightWithAlpha = ColorMath.setAlpha(bottomRight, alpha);

        drawBlurredGradientRect(stack, x - padding, y - padding, width + padding * 2.0F, height + padding * 2.0F,
                floatConstants[202], floatConstants[203], topLeftWithAlpha, topRightWithAlpha, bottomLeftWithAlpha, bottomRightWithAlpha);
    }

    /**
     * The color is applied through ScissorClip.setColorArgb before drawing, and
     * ScissorClip.setViewport is called after it.
     */
    public static void drawImage(MatrixStack stack, ResourceLocation resource, float x, float y, float width, float height, int color) {
        RenderSystem.enableBlend();
        // The blend function comes from the table and is left in place after the draw; only blend
        // itself is switched off.
        RenderSystem.blendFunc(intConstants[303], intConstants[304]);
        ScissorClip.setColorArgb(color);

        ((Minecraft) slots[intConstants[305]]).getTextureManager().bindTexture(resource);
        GL11.glTexParameteri(intConstants[306], intConstants[307], intConstants[308]);
        // Texture size equals the drawn size, so with the table's starting UV the draw covers the
        // whole image however large the rectangle is.
        drawTexture(stack, x, y, floatConstants[204], floatConstants[205], width, height, width, height);

        RenderSystem.disableBlend();
        ScissorClip.setViewport();
    }

    /**
     * Draws a filled triangle marker, rotated about its centre and scaled by radius; its vertices
     * are written in unit space, so radius sets its size and angle adds to a fixed table rotation.
     */
    public static void drawArrow(MatrixStack stack, float centerX, float centerY, float angle, int color, float radius) {
        stack.push();
        stack.translate(centerX, centerY, doubleConstants[2]);
        // Rotation is about the screen's Z axis in degrees and comes after the translate, so the
        // triangle turns in place around (centerX, centerY).
        stack.multiply(Vector3f.Z_AXIS.rotationDegrees(floatConstants[206] + angle));
        stack.scale(radius, radius, radius);

        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.disableAlphaTest();

        // Two table capabilities and a quality hint are enabled for the draw, and the blend
        // function is set directly through GL11 and not through RenderSystem.
        GL11.glEnable(intConstants[309]);
        GL11.glEnable(intConstants[310]);
        GL11.glHint(intConstants[311], intConstants[312]);
        GL11.glBlendFunc(intConstants[313], intConstants[314]);

        Matrix4f matrix4f = stack.last().pose();

        ((BufferBuilder) slots[intConstants[315]]).begin(intConstants[316], VertexFormats.POSITION_COLOR);
        ((BufferBuilder) slots[intConstants[317]]).vertex(matrix4f, floatConstants[207], floatConstants[208], floatConstants[209]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[318]]).vertex(matrix4f, 2.0F, floatConstants[210], floatConstants[211]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[319]]).vertex(matrix4f, floatConstants[212], floatConstants[213], floatConstants[214]).fromPacked(color).endVertex();

        ((Tessellator) slots[intConstants[320]]).end();

        // The two capabilities enabled above are disabled again, then the stack is popped so the
        // rotation and scale do not reach later draws.
        GL11.glDisable(intConstants[321]);
        GL11.glDisable(intConstants[322]);
        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
        RenderSystem.enableAlphaTest();

        stack.pop();
    }

    /**
     * Draws a textured quad through a shader given size, radius and one extra value; size and
     * radius are doubled for the shader, so width 40 becomes 80.
     */
    public static void drawShaderQuad(MatrixStack stack, float x, float y, float width, float height, float radius, float size) {
        Matrix4f matrix4f = stack.last().pose();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        ((ShaderProgram) elements[intConstants[323]]).useProgram();

        ShaderProgram sizeShader = (ShaderProgram) elements[intConstants[324]];
        String sizeUniform = uniformNames[49];
        float[] sizeValues = new float[intConstants[325]];
        // Both sizes share one two-element uniform at table positions.
        sizeValues[intConstants[326]] = width * 2.0F;
        sizeValues[intConstants[327]] = height * 2.0F;
        sizeShader.setUniformFloat(sizeUniform, sizeValues);

        ShaderProgram radiusShader = (ShaderProgram) elements[intConstants[328]];
        String radiusUniform = uniformNames[50];
        float[] radiusValues = new float[intConstants[329]];
        radiusValues[intConstants[330]] = radius * 2.0F;
        radiusShader.setUniformFloat(radiusUniform, radiusValues);

        ShaderProgram extraShader = (ShaderProgram) elements[intConstants[331]];
        String extraUniform = uniformNames[51];
        float[] extraValues = new float[intConstants[332]];
        extraValues[intConstants[333]] = size;
        extraShader.setUniformFloat(extraUniform, extraValues);

        ((BufferBuilder) slots[intConstants[334]]).begin(intConstants[335], VertexFormats.POSITION_TEX);
        ((BufferBuilder) slots[intConstants[336]]).vertex(matrix4f, x, y, floatConstants[215]).fromUv(floatConstants[216], floatConstants[217]).endVertex();
        ((BufferBuilder) slots[intConstants[337]]).vertex(matrix4f, x, y + height, floatConstants[218]).fromUv(floatConstants[219], floatConstants[220]).endVertex();
        ((BufferBuilder) slots[intConstants[338]]).vertex(matrix4f, x + width, y + height, floatConstants[221]).fromUv(floatConstants[222], floatConstants[223]).endVertex();
        ((BufferBuilder) slots[intConstants[339]]).vertex(matrix4f, x + width, y, floatConstants[224]).fromUv(floatConstants[225], floatConstants[226]).endVertex();

        ((Tessellator) slots[intConstants[340]]).end();
        // After the flush a table texture id is bound, replacing whatever texture the caller had
        // bound, and the previous program is restored with useArbProgram.
        RenderSystem.bindTexture(intConstants[341]);

        ((ShaderProgram) elements[intConstants[342]]).useArbProgram();
    }

    /**
     * Flushes a caller-filled builder with texture off and default blending; afterwards texture is
     * on and blend and smooth shading are off.
     */
    public static void drawColorBuffer(BufferBuilder buffer) {
        RenderSystem.enableSmoothShadeModel();
        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.defaultBlendFunc();

        ((Tessellator) slots[intConstants[343]]).endBuffer(buffer);

        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
        RenderSystem.disableSmoothShadeModel();
    }

    /**
     * Flat vertical gradient with its own begin and flush: bottomColor on the two corners at y +
     * height, topColor on the two at y.
     */
    public static void drawVerticalGradient(MatrixStack stack, float x, float y, float width, float height, int bottomColor, int topColor) {
        Matrix4f matrix4f = stack.last().pose();

        // Shade model is set from one table value before drawing and set again from another after
        // it, so the colours blend across the quad during this draw.
        RenderSystem.shadeModel(intConstants[344]);
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.disableTexture();
        RenderSystem.disableAlphaTest();

        ((BufferBuilder) slots[intConstants[345]]).begin(intConstants[346], VertexFormats.POSITION_COLOR);
        ((BufferBuilder) slots[intConstants[347]]).vertex(matrix4f, x, y + height, floatConstants[227]).fromPacked(bottomColor).endVertex();
        ((BufferBuilder) slots[intConstants[348]]).vertex(matrix4f, x + width, y + height, floatConstants[228]).fromPacked(bottomColor).endVertex();
        ((BufferBuilder) slots[intConstants[349]]).vertex(matrix4f, x + width, y, floatConstants[229]).fromPacked(topColor).endVertex();
        ((BufferBuilder) slots[intConstants[350]]).vertex(matrix4f, x, y, floatConstants[230]).fromPacked(topColor).endVertex();

        ((Tessellator) slots[intConstants[351]]).end();

        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
        RenderSystem.enableTexture();
        RenderSystem.shadeModel(intConstants[352]);
    }

    /**
     * Binds the texture and draws one region of it at the given size, tinted by
     * RenderSystem.color4f with the given alpha; when overlay is true a second region from the
     * table is drawn over the same rectangle.
     */
    public static void drawSprite(MatrixStack stack, ResourceLocation texture, boolean overlay, float x, float y, int width, int height, float alpha) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableAlphaTest();

        ((Minecraft) slots[intConstants[353]]).getTextureManager().bindTexture(texture);
        // The tint's RGB comes from the table and its alpha from the argument; it is not reset
        // here, so later draws inherit it until someone changes it.
        RenderSystem.color4f(floatConstants[231], floatConstants[232], floatConstants[233], alpha);

        drawScaledTexture(stack, x, y, floatConstants[234], floatConstants[235], intConstants[354], intConstants[355], width, height,
                floatConstants[236], floatConstants[237]);

        if (overlay) {
            drawScaledTexture(stack, x, y, floatConstants[238], floatConstants[239], intConstants[356], intConstants[357], width, height,
                    floatConstants[240], floatConstants[241]);
        }

        RenderSystem.enableAlphaTest();
        RenderSystem.disableBlend();
    }

    /**
     * Adds 24 vertices to the shared builder, each an offset from (x, y, z) given by the table,
     * all in one colour; the caller begins the builder, and the mode it picks decides how the
     * vertices join.
     */
    public static void putBoxOutline(MatrixStack stack, float x, float y, float z, int color) {
        Matrix4f matrix4f = stack.last().pose();

        ((BufferBuilder) slots[intConstants[358]]).vertex(matrix4f, x, y, z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[359]]).vertex(matrix4f, x + floatConstants[242], y, z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[360]]).vertex(matrix4f, x + floatConstants[243], y, z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[361]]).vertex(matrix4f, x + floatConstants[244], y, z + floatConstants[245]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[362]]).vertex(matrix4f, x + floatConstants[246], y, z + floatConstants[247]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[363]]).vertex(matrix4f, x, y, z + floatConstants[248]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[364]]).vertex(matrix4f, x, y, z + floatConstants[249]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[365]]).vertex(matrix4f, x, y, z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[366]]).vertex(matrix4f, x, y + floatConstants[250], z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[367]]).vertex(matrix4f, x + floatConstants[251], y + floatConstants[252], z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[368]]).vertex(matrix4f, x + floatConstants[253], y + floatConstants[254], z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[369]]).vertex(matrix4f, x + floatConstants[255], y + floatConstants[256], z + floatConstants[257]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[370]]).vertex(matrix4f, x + floatConstants[258], y + floatConstants[259], z + floatConstants[260]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[371]]).vertex(matrix4f, x, y + floatConstants[261], z + floatConstants[262]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[372]]).vertex(matrix4f, x, y + floatConstants[263], z + floatConstants[264]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[373]]).vertex(matrix4f, x, y + floatConstants[265], z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[374]]).vertex(matrix4f, x + floatConstants[266], y, z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[375]]).vertex(matrix4f, x + floatConstants[267], y + floatConstants[268], z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[376]]).vertex(matrix4f, x + floatConstants[269], y, z + floatConstants[270]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[377]]).vertex(matrix4f, x + floatConstants[271], y + floatConstants[272], z + floatConstants[273]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[378]]).vertex(matrix4f, x, y, z + floatConstants[274]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[379]]).vertex(matrix4f, x, y + floatConstants[275], z + floatConstants[276]).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[380]]).vertex(matrix4f, x, y, z).fromPacked(color).endVertex();
        ((BufferBuilder) slots[intConstants[381]]).vertex(matrix4f, x, y + floatConstants[277], z).fromPacked(color).endVertex();
    }

    public static native void ntfLoader();

    private static native void ntfClinit();

    public static native String class__37(String er) throws Exception;

    public static native long class__38(long er);

    public static native int class__39(int er);

    // The same helpers under the names that the modules and the HUD widgets call them by.

    public static void beginTriangleFan(BufferBuilder buffer) {
        // Like beginTexColor: position-texture-colour format.
        beginTexColor(buffer);
    }

    public static void beginQuads(BufferBuilder buffer) {
        // Like beginColor: position-colour format.
        beginColor(buffer);
    }

    public static void renderBackground(BufferBuilder buffer) {
        // Flushes the caller's buffer with texture on, as drawTexturedBuffer does.
        drawTexturedBuffer(buffer);
    }

    public static void drawSolidQuads(BufferBuilder buffer) {
        // Flushes the caller's buffer with texture off, as drawColorBuffer does.
        drawColorBuffer(buffer);
    }

    public static void drawQuad(MatrixStack stack, BufferBuilder buffer, float x, float y, float width, float height, int color) {
        // Adds to the given buffer without flushing, as addColorRect does.
        addColorRect(stack, buffer, x, y, width, height, color);
    }

    public static void drawCornerGlow(MatrixStack stack, BufferBuilder buffer, float radius, int topLeft, int bottomLeft, int bottomRight, int topRight) {
        // Adds a centred square to the given buffer without beginning or flushing it.
        addCenteredQuad(stack, buffer, radius, topLeft, bottomLeft, bottomRight, topRight);
    }

    /** A rectangle in the given colour with its alpha replaced, into the shared builder. */
    public static void drawDoubleRect(MatrixStack stack, float x, float y, float width, float height, int color, int alpha) {
        // The alpha is replaced before the rectangle reaches the shared builder, so the caller
        // must have begun that builder.
        addRectToBuffer(stack, x, y, width, height, ColorMath.setAlpha(color, alpha));
    }

    /** drawWindowFrame under the name that the HUD cards call it by. */
    public static void drawActionIcons(MatrixStack stack, float x, float y, float width, float height, int alpha, int borderColor,
                                       int headerCol1, int headerCol2, int headingColor, boolean headerLine) {
        drawWindowFrame(stack, x, y, width, height, alpha, borderColor, headerCol1, headerCol2, headingColor, headerLine);
    }

    /**
     * Same arguments as drawPanel, which does all the layering; this name only forwards to it.
     */
    public static void drawWindowFrame(MatrixStack stack, float x, float y, float width, float height, int alpha, int borderColor,
                                       int headerCol1, int headerCol2, int headingColor, boolean headerLine) {
        drawPanel(stack, x, y, width, height, alpha, borderColor, headerCol1, headerCol2, headingColor, headerLine);
    }

    /**
     * An overload told apart from the ten-argument drawPanel by its float borderRadius: a plain
     * rounded fill in one colour.
     */
    public static void drawPanel(MatrixStack stack, float x, float y, float width, float height, float borderRadius, int color) {
        drawRoundRect(stack, x, y, width, height, borderRadius, color);
    }

    public static void drawRoundedPanel(MatrixStack stack, float x, float y, float width, float height, float borderRadius,
                                        float blurStrength, int point1, int point2, int point3, int point4) {
        // Same arguments in the same order as drawBlurredGradientRect.
        drawBlurredGradientRect(stack, x, y, width, height, borderRadius, blurStrength, point1, point2, point3, point4);
    }

    public static void drawGlowPanel(MatrixStack stack, float x, float y, float width, float height, float borderRadius,
                                     int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // Same as drawRoundGradientRect: four-colour rounded rectangle without blur or margin.
        drawRoundGradientRect(stack, x, y, width, height, borderRadius, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void drawItemSlot(MatrixStack stack, ItemStack item, float x, float y, float scale, float green, int color) {
        // Same as drawItem, green included, so the item's scale clamping and bar offset apply here
        // too.
        drawItem(stack, item, x, y, scale, green, color);
    }

    public static void drawItemModel(MatrixStack stack, Entity2 entity, float x, float y, int width, int height, float scale, float renderPartialTicks) {
        // Same as drawEntityTexture: shader-drawn entity texture at the given size.
        drawEntityTexture(stack, entity, x, y, width, height, scale, renderPartialTicks);
    }
}
