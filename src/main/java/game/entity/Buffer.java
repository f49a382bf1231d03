/*
 * Describes a vertex sink whose many element writers all reduce to a few abstract ones:
 * createDoubleVector for position, createColorInt for colour, fromUv, fromLightCoords, fromCoords,
 * createFloatVector for the normal, and initialize to close a vertex. The quad path starts in
 * renderQuadsInternal. It reads a quad's packed int vertex data, transforms each position by the
 * pose matrix and the normal by the normal matrix, and works out colour, light and texture
 * coordinates. It hands each vertex to emitQuadVertex, which writes the elements in a fixed order
 * and then calls initialize. Every implementor shares the per-thread TraversalState in
 * CONTEXT_HOLDER and the TINTED_MODE switch, which is read once.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public interface Buffer extends LightListener
{
    /**
     * Abstract writer for a single packed int; setBrightness and setMirror end here.
     */
    Buffer fromPacked(int index);

    /** The vector as the buffer places it; a buffer that moves nothing hands it back as it is. */
    default Vector3f transformVector(Vector3f vector)
    {
        return vector;
    }

    /**
     * Abstract position writer; vertex(double...), fromMatrixPosition, setPivot and emitQuadVertex
     * all start a vertex through it.
     */
    Buffer createDoubleVector(double x, double y, double z);

    /**
     * Abstract three-float writer used for normals; fromPosition, setRotation and emitQuadVertex
     * reach it.
     */
    Buffer createFloatVector(float x, float y, float z);

    /**
     * Scales each channel by 255 through fromColorFloats before it reaches createColorInt.
     */
    default Buffer color(float red, float green, float blue, float alpha)
    {
        return this.fromColorFloats(red, green, blue, alpha);
    }

    /** Starts a vertex at the position, through the matrix. */
    default Buffer pos(Matrix4f matrix, float x, float y, float z)
    {
        return this.fromMatrixPosition(matrix, x, y, z);
    }

    /** Starts a vertex at the position carried through the matrix. */
    default Buffer vertex(Matrix4f matrix, float x, float y, float z)
    {
        return this.pos(matrix, x, y, z);
    }

    default Buffer uv(float u, float v)
    {
        return this.fromUv(u, v);
    }

    default Buffer tex(float u, float v)
    {
        return this.uv(u, v);
    }

    /** The overlay, packed as two 16-bit halves. */
    default Buffer overlayCoords(int packed)
    {
        // The low 16 bits go first and the high 16 second; masking after the shift keeps a set
        // sign bit from leaking in. For 0x000A00F0 this passes 240 and 10, and the chain ends in
        // fromLightCoords.
        return this.setOverlay(packed & 65535, packed >> 16 & 65535);
    }

    /** The light, packed as block light and sky light halves. */
    default Buffer uv2(int packed)
    {
        // Reaches fromCoords, not fromLightCoords, with the low half first.
        return this.fromPackedLightmap(packed);
    }

    /** The normal carried through the normal matrix. */
    default Buffer normal(Matrix3f matrix, float x, float y, float z)
    {
        // Reaches createFloatVector with no translation, since a 3x3 matrix carries none.
        return this.fromPosition(matrix, x, y, z);
    }

    /** The colour packed as 0xAARRGGBB. */
    default Buffer packedColor(int argb)
    {
        // The unsigned shift keeps alpha in 0 to 255 when the top bit is set. For 0x80FF4020 this
        // passes red 255, green 64, blue 32, alpha 128.
        return this.createColorInt(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
    }

    /** Starts a vertex at the position. */
    default Buffer vertex(double x, double y, double z)
    {
        return this.createDoubleVector(x, y, z);
    }

    Buffer createColorInt(int x, int y, int z, int w);

    Buffer fromUv(float u, float v);

    Buffer fromLightPair(int blockLight, int skyLight);

    Buffer fromCoords(int x, int y);

    default Buffer fromPackedLight(int packed)
    {
        // Block light comes from the low 16 bits, sky light from the high 16; for 0x00F000F0 both
        // are 240.
        int blockLight = packed & 65535;
        int skyLight = packed >> 16 & 65535;
        return this.fromLightCoords(blockLight, skyLight);
    }

    /**
     * Abstract two-int writer reached by fromPackedLight and, through setOverlay and
     * setTextureOffset, by overlayCoords.
     */
    Buffer fromLightCoords(int u, int v);

    default Buffer fromPackedLightmap(int packed)
    {
        // Same split as fromPackedLight but the halves go to fromCoords; emitQuadVertex sends the
        // light value here and the overlay value to fromPackedLight.
        int letters = packed & 65535;
        int emojis = packed >> 16 & 65535;
        return this.fromCoords(letters, emojis);
    }

    default Buffer fromMatrixPosition(Matrix4f m, float x, float y, float z)
    {
        // Each dotRow takes w as 1, so the matrix translation is applied; only the first three
        // rows are used, so no perspective divide happens.
        return this.createDoubleVector(m.dotRow0(x, y, z, 1.0F), m.dotRow1(x, y, z, 1.0F), m.dotRow2(x, y, z, 1.0F));
    }

    default Buffer fromPosition(Matrix3f m, float x, float y, float z)
    {
        return this.createFloatVector(m.transformX(x, y, z), m.transformY(x, y, z), m.transformZ(x, y, z));
    }

    /**
     * Closes the vertex being written; render, endVertex and emitQuadVertex all finish with it.
     */
    void initialize();

    // The element writers under the names that some sinks use. Each name hands on to the next
    // name of the same element, and the last back to Buffer's own, so a sink overrides one of
    // them.

    default Buffer setPivot(double x, double y, double z)
    {
        return this.createDoubleVector(x, y, z);
    }

    default Buffer setTextureSize(int red, int green, int blue, int alpha)
    {
        return this.createColorInt(red, green, blue, alpha);
    }

    default Buffer setScale(float u, float v)
    {
        return this.fromUv(u, v);
    }

    default Buffer setScale(float x, float y, float z)
    {
        return this.setRotation(x, y, z);
    }

    default Buffer setRotation(float x, float y, float z)
    {
        return this.createFloatVector(x, y, z);
    }

    default Buffer setOverlay(int u, int v)
    {
        return this.setTextureOffset(u, v);
    }

    default Buffer setTextureOffset(int u, int v)
    {
        return this.fromLightCoords(u, v);
    }

    default Buffer setLight(int u, int v)
    {
        return this.setPackedLight(u, v);
    }

    default Buffer setPackedLight(int u, int v)
    {
        return this.fromLightPair(u, v);
    }

    default Buffer setShade(int u, int v)
    {
        return this.setDimensions(u, v);
    }

    default Buffer setDimensions(int u, int v)
    {
        return this.fromCoords(u, v);
    }

    default Buffer setBrightness(int color)
    {
        return this.setMirror(color);
    }

    default Buffer setMirror(int color)
    {
        return this.fromPacked(color);
    }

    default void render()
    {
        this.initialize();
    }

    /**
     * Same argument order as emitQuadVertex, to which it defers.
     */
    default void addVertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ)
    {
        this.emitQuadVertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, normalX, normalY, normalZ);
    }

    /** Ends the vertex being written. */
    default void endVertex()
    {
        this.initialize();
    }

    default Buffer fromColorFloats(float r, float g, float b, float a)
    {
        // The cast truncates toward zero, so 1.0 gives 255 and 0.5 gives 127 (127.5 cut down).
        return this.createColorInt((int)(r * 255.0F), (int)(g * 255.0F), (int)(b * 255.0F), (int)(a * 255.0F));
    }

    static int getVertexOffset(int vertexIndex)
    {
        // Vertex data is 8 ints per vertex and this points at element 6 of the given vertex:
        // vertex 0 gives 6, vertex 2 gives 22.
        return vertexIndex * 8 + 6;
    }

    Logger LOGGER = LogManager.getLogger();
    /**
     * Read once when the interface is initialised; later changes to the option do not reach this
     * value.
     */
    boolean TINTED_MODE = ReflectorHelper.OPTION.isEnabled();

    /**
     * Fixes alpha at 1.0 and otherwise defers to renderQuadsInternal.
     */
    default void renderQuads(MatrixStack.Entry matrixEntry, QuadData quad, float[] colorInts, float red, float green, float blue, int[] combinedLightsIn, int combinedOverlayIn, boolean p_quad_10_)
    {
        this.renderQuadsInternal(matrixEntry, quad, colorInts, red, green, blue, 1.0F, combinedLightsIn, combinedOverlayIn, p_quad_10_);
    }

    default void renderQuadsScaled(MatrixStack.Entry matrixEntry, QuadData quad, float[] colorInts, float red, float green, float blue, float alpha, int[] combinedLightsIn, int combinedOverlayIn, boolean p_quad_11_)
    {
        this.renderQuadsInternal(matrixEntry, quad, colorInts, red, green, blue, alpha, combinedLightsIn, combinedOverlayIn, p_quad_11_);
    }

    default void renderQuadsInternal(MatrixStack.Entry matrixEntry, QuadData quad, float[] colorInts, float red, float green, float blue, float alpha, int[] combinedLightsIn, int combinedOverlayIn, boolean p_quad_11_)
    {
        // Implementors that report custom lighting get the quad's packed data instead of its
        // vertex data; both are read below with the same stride and element offsets.
        int[] aint = this.usesCustomLighting() ? quad.getPackedData() : quad.getVertexData();
        this.onBegin(quad.getSpriteInfo());
        // With the alpha override, colorInts is read as a per-vertex alpha rather than a
        // brightness, and brightness is held at 1.
        boolean flag = RenderFlags.isAlphaOverride();
        // The face direction serves as the normal for every vertex unless a per-vertex normal
        // replaces it; it is transformed once, before the loop.
        Position pos = quad.getDirection().toVector();
        float x = pos.getX();
        float y = pos.getY();
        float z = pos.getZ();

        Matrix4f matrix4f = matrixEntry.getMatrix();
        Matrix3f matrix3f = matrixEntry.getNormalMatrix();
        float f = matrix3f.transformX(x, y, z);
        float f1 = matrix3f.transformY(x, y, z);
        float f2 = matrix3f.transformZ(x, y, z);
        int vertexSize = CurveConstants.STANDARD.getIntSize();
        // Integer division, so a trailing partial vertex is skipped; colorInts and
        // combinedLightsIn are indexed per vertex and need at least this many entries.
        int i = aint.length / vertexSize;

        // Baked quads are reported only when the feature and texture settings are on, config is
        // ready and a current source exists.
        if (Config.isFeatureEnabled() && TextureSettings.enabled && Config.isReady())
        {
            ItemDataSource tileentityrendererdispatcher = LightManager.getCurrent();

            if (tileentityrendererdispatcher != null)
            {
                this.onBakedQuads(quad.getQuads(tileentityrendererdispatcher.getKey()));
            }
        }

        for (int j = 0; j < i; ++j)
        {
            int k = j * vertexSize;
            float f3 = Float.intBitsToFloat(aint[k + 0]);
            float f4 = Float.intBitsToFloat(aint[k + 1]);
            float f5 = Float.intBitsToFloat(aint[k + 2]);
            // A per-vertex factor that scales the tint below, or 1 under the alpha override.
            float f6 = flag ? 1.0F : colorInts[j];
            float f7;
            float f8;
            float f9;
            float f10;

            if (p_quad_11_)
            {
                // Element 3 holds the vertex colour with red in the low byte and alpha in the top;
                // 0xFF0080FF gives red 1.0, green about 0.502, blue 0 and alpha 1.0, each then
                // scaled by brightness and the tint, alpha by the alpha argument.
                int l = aint[k + 3];
                float f11 = (float)(l & 255) / 255.0F;
                float f12 = (float)(l >> 8 & 255) / 255.0F;
                float f13 = (float)(l >> 16 & 255) / 255.0F;
                f7 = f11 * f6 * red;
                f8 = f12 * f6 * green;
                f9 = f13 * f6 * blue;
                f10 = (float)(l >> 24 & 255) / 255.0F * alpha;
            }
            else
            {
                // Without vertex colours only brightness and the tint decide the colour.
                f7 = f6 * red;
                f8 = f6 * green;
                f9 = f6 * blue;
                f10 = alpha;
            }

            int i2 = combinedLightsIn[j];

            if (TINTED_MODE)
            {
                // Under TINTED_MODE the light stored in the vertex can raise the given light; see
                // mixLightmap.
                i2 = this.mixLightmap(combinedLightsIn[j], aint, k);
            }

            // Elements 4 and 5 are the texture coordinates, passed on untransformed.
            float f14 = Float.intBitsToFloat(aint[k + 4]);
            float f15 = Float.intBitsToFloat(aint[k + 5]);
            float f16 = matrix4f.dotRow0(f3, f4, f5, 1.0F);
            float f17 = matrix4f.dotRow1(f3, f4, f5, 1.0F);
            float f18 = matrix4f.dotRow2(f3, f4, f5, 1.0F);

            if (TINTED_MODE)
            {
                // f, f1 and f2 live outside the loop, so a vertex whose stored normal is all zero
                // keeps whatever normal the previous vertex left, not necessarily the face normal.
                Vector3f vector3f = this.readNormal(aint, k, matrixEntry.getNormalMatrix());

                if (vector3f != null)
                {
                    f = vector3f.getX();
                    f1 = vector3f.getY();
                    f2 = vector3f.getZ();
                }
            }

            if (flag)
            {
                // Applied after colour so the override alpha replaces whatever the branch above
                // computed.
                f10 = colorInts[j];
            }

            this.emitQuadVertex(f16, f17, f18, f7, f8, f9, f10, f14, f15, combinedOverlayIn, i2, f, f1, f2);
        }
    }

    default void renderQuadsOverride(MatrixStack.Entry matrixEntry, QuadData quad, float[] colorInts, float red, float green, float blue, float alpha, int[] combinedLightsIn, int combinedOverlayIn, boolean p_quad_11_)
    {
        this.renderQuadsInternal(matrixEntry, quad, colorInts, red, green, blue, alpha, combinedLightsIn, combinedOverlayIn, p_quad_11_);
    }

    default void renderColoredQuad(MatrixStack.Entry matrixEntry, QuadData quad, float red, float green, float blue, float alpha, int combinedLight, int combinedOverlay)
    {
        // Brightness is 1 for four vertices and the one light is repeated four times; vertex
        // colours are not read.
        this.renderQuadsInternal(matrixEntry, quad, this.packFloats(1.0F, 1.0F, 1.0F, 1.0F), red, green, blue, alpha, this.packColor(combinedLight, combinedLight, combinedLight, combinedLight), combinedOverlay, false);
    }

    default void renderQuadWithTint(MatrixStack.Entry matrixEntry, QuadData quad, float red, float green, float blue, float alpha, int combinedLight, int combinedOverlay)
    {
        this.renderQuadsScaled(matrixEntry, quad, this.packFloats(1.0F, 1.0F, 1.0F, 1.0F), red, green, blue, alpha, this.packColor(combinedLight, combinedLight, combinedLight, combinedLight), combinedOverlay, false);
    }

    default void renderQuad(MatrixStack.Entry matrixEntry, QuadData quad, float red, float green, float blue, int combinedLight, int combinedOverlay)
    {
        this.renderQuads(matrixEntry, quad, this.packFloats(1.0F, 1.0F, 1.0F, 1.0F), red, green, blue, this.packColor(combinedLight, combinedLight, combinedLight, combinedLight), combinedOverlay, false);
    }

    default Vector3f readNormal(int[] vertexData, int vertexOffset, Matrix3f normalMatrix)
    {
        // Element 7 packs the normal as three signed bytes, x lowest. Each is divided by 127, so
        // 0x00007F00 gives (0, 1, 0) and a byte of 0x81 gives -1. All three zero means the vertex
        // has no normal and null is returned.
        int i = vertexData[vertexOffset + 7];
        byte b0 = (byte)(i >> 0 & 255);
        byte b1 = (byte)(i >> 8 & 255);
        byte b2 = (byte)(i >> 16 & 255);

        if (b0 == 0 && b1 == 0 && b2 == 0)
        {
            return null;
        }
        else
        {
            Vector3f vector3f = this.createNormal((float)b0 / 127.0F, (float)b1 / 127.0F, (float)b2 / 127.0F);
            // Transforms the fresh vector in place, so the quad data is untouched.
            vector3f.transform(normalMatrix);
            return vector3f;
        }
    }

    default Vector3f createNormal(float x, float y, float z)
    {
        return new Vector3f(x, y, z);
    }

    default Vector3f copyNormal(Vector3f in)
    {
        return in.copy();
    }

    default int mixLightmap(int lightIn, int[] vertexData, int dataOffset)
    {
        // Reads element 6 of the current vertex. If its block and sky parts are both zero the
        // given light is kept; otherwise each part is the larger of the two, so vertex block 5,
        // sky 0 with given block 2, sky 15 yields block 5, sky 15.
        int offset = getVertexOffset(0);
        int ivBlock1 = LightMapper.unpackBlock(vertexData[dataOffset + offset]);
        int ivSky1 = LightMapper.unpackSky(vertexData[dataOffset + offset]);

        if (ivBlock1 == 0 && ivSky1 == 0)
        {
            return lightIn;
        }
        else
        {
            int ivBlock2 = LightMapper.unpackBlock(lightIn);
            int ivSky2 = LightMapper.unpackSky(lightIn);
            return LightMapper.packLight(Math.max(ivBlock2, ivBlock1), Math.max(ivSky2, ivSky1));
        }
    }

    /**
     * False by default, so renderQuadsInternal reads vertex data unless an implementor overrides
     * this.
     */
    default boolean usesCustomLighting()
    {
        return false;
    }

    /**
     * Hooks with empty bodies; implementors override those they need, and renderQuadsInternal
     * calls onBegin and onBakedQuads.
     */
    default void onAttach(BufferKeys vertexBufIn)
    {
    }

    default void onBakedQuads(KeyFrame[] quads)
    {
    }

    default void onBegin(FloatMapper spriteInfo)
    {
    }

    default void onPosition(float x, float y, float z)
    {
    }

    default void onEnd(FloatMapper spriteInfo)
    {
    }

    default void setHasOverlay(boolean hasOverlayIn)
    {
    }

    /** Marks the quads that follow for the shader pipeline. */
    default void setRenderFlag(boolean flag)
    {
    }

    default void renderQuadSimple(MatrixStack.Entry matrixEntry, QuadData quad, float red, float green, float blue, int combinedLight, int combinedOverlay)
    {
        this.renderQuad(matrixEntry, quad, red, green, blue, combinedLight, combinedOverlay);
    }

    /**
     * One TraversalState per thread, built on first use from the default block state at the
     * origin.
     */
    ThreadLocal<TraversalState> CONTEXT_HOLDER = ThreadLocal.withInitial(() ->
    {
        return new TraversalState(Blocks.DEFAULT_BLOCK.getDefaultState(), new BlockPos(0, 0, 0));
    });

    /**
     * Hands back the same per-thread instance each time, reset for the new state and position, so
     * a caller must finish with it before the next call on that thread.
     */
    default TraversalState obtainPooled(BlockStateImpl state, BlockPos pos)
    {
        TraversalState blockmodelrenderer$cacheholder = CONTEXT_HOLDER.get();
        blockmodelrenderer$cacheholder.resetFor(state, pos);
        return blockmodelrenderer$cacheholder;
    }

    /**
     * Returns null by default, as do getParentRenderer and getSecondaryBuffer, so callers must
     * allow for null.
     */
    default BufferSupplier.SingleBufferSupplier getTransformType()
    {
        return null;
    }

    default BufferKeys getParentRenderer()
    {
        return null;
    }

    default Buffer getSecondaryBuffer()
    {
        return null;
    }

    /**
     * Allocates a new array on every call, as packColor does.
     */
    default float[] packFloats(float f, float f1, float f2, float f3)
    {
        return new float[] {f, f1, f2, f3};
    }

    default int[] packColor(int i, int i1, int i2, int i3)
    {
        return new int[] {i, i1, i2, i3};
    }

    /**
     * Writes position, colour, texture coordinates, overlay, light and normal in that order and
     * then closes the vertex with initialize; the overlay goes through fromPackedLight to
     * fromLightCoords and the light through fromPackedLightmap to fromCoords.
     */
    default void emitQuadVertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ)
    {
        this.createDoubleVector(x, y, z);
        this.fromColorFloats(red, green, blue, alpha);
        this.fromUv(u, v);
        this.fromPackedLight(overlay);
        this.fromPackedLightmap(light);
        this.createFloatVector(normalX, normalY, normalZ);
        this.initialize();
    }
}
