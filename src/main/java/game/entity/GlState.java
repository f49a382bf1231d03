/*
 * Keeps a Java-side copy of OpenGL state and sends render calls through it, so that the caching
 * setters call the driver only when a requested value differs from the copy. That only holds while
 * every change to the covered state goes through these methods. Nested holder classes keep the
 * last known values, and each Toggle wraps one capability switch. initCapabilities must run during
 * the init phase before any framebuffer or blit call: it picks core, ARB or EXT entry points, and
 * until then framebufferMode and blitSupport are null. Blend, alpha and cull changes go into
 * holder objects whenever their ToggleState reports isDsa, and are pushed to GL later through
 * run() or the applyPending methods. The draw methods can repeat a draw once for each extra
 * texture unit when Config.isMultiTexture() is on.
 */
package game.entity;

import com.mojang.blaze3d.platform.GLX;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.lwjgl.opengl.ARBCopyBuffer;
import org.lwjgl.opengl.ARBDrawBuffersBlend;
import org.lwjgl.opengl.ARBFramebufferObject;
import org.lwjgl.opengl.ARBVertexBufferObject;
import org.lwjgl.opengl.EXTFramebufferBlit;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL31;
import org.lwjgl.opengl.GL42;
import org.lwjgl.opengl.GLCapabilities;
import org.lwjgl.system.MemoryUtil;

public class GlState {
    /**
     * Cached alpha-test switch, function and reference, used whenever alphaDsa does not report
     * isDsa; with alphaDsa in that mode, alphaHolder takes the changes instead.
     */
    private static final GlState.AlphaState alphaState = new GlState.AlphaState();
    /**
     * Sixteen floats allocated off the Java heap through MemoryUtil, enough for one 4x4 matrix;
     * the lambda passes the buffer's native address to GlViewportHelper. multiplyMatrices and
     * multiplyMatrix both reuse this buffer, so neither may run while the other still needs its
     * contents.
     */
    private static final FloatBuffer matrixBuffer = GLX.make(MemoryUtil.memAllocFloat(16), (buffer) -> {
        GlViewportHelper.setAddress(MemoryUtil.memAddress(buffer));
    });
    /**
     * A four-float scratch buffer shared by every toColorBuffer call; each result must be used
     * before the next call overwrites it.
     */
    private static final FloatBuffer colorBuffer = BufferUtil.createFloatBuffer(4);

    /**
     * While true, enableClientState and disableClientState return without touching GL; a single
     * unlockClientState clears it however many times lockClientState ran.
     */
    private static boolean clientStateLocked;
    /**
     * Starts at 0, which is not a texture-unit enum, so the first setClientActiveTexture call with
     * a real unit always reaches GL.
     */
    private static int clientActiveTexture = 0;
    private static boolean multiBindSuppressed;
    /**
     * The last s and t passed to multiTexCoord2f for TEXTURE_UNIT_TWO; calls for other units leave
     * these two values as they were.
     */
    public static float lightmapU = 0.0F;
    public static float lightmapV = 0.0F;

    /**
     * Last texture bound to each image unit 0 to 7 through bindImageTexture; deleteTexture zeroes
     * any slot that still holds a deleted id.
     */
    private static final int[] imageTextures;

    /**
     * Set by initCapabilities from the context's OpenGL31 flag; until then it is false, so
     * copyBufferSubData takes the ARB path.
     */
    public static boolean hasGl31;

    /**
     * True only when initCapabilities found both a buffer-copy path (GL 3.1 or ARB_copy_buffer)
     * and GL 1.4.
     */
    public static boolean vboRegionsSupported;

    /**
     * Core GL31 or ARB enum for the copy-read target, chosen by hasGl31 in initCapabilities;
     * copyWriteBufferTarget is chosen the same way.
     */
    public static int copyReadBufferTarget;

    /**
     * Framebuffer ids last bound for reading and for drawing; both start at 0 and are changed only
     * by bindFramebuffer.
     */
    private static int readFramebuffer;

    public static int copyWriteBufferTarget;

    /**
     * Core GL15 enums when the context reports OpenGL 1.5, otherwise the ARB_vertex_buffer_object
     * ones, both set in initCapabilities.
     */
    public static int arrayBufferTarget;

    public static int staticDrawUsage;

    private static int drawFramebuffer;

    /**
     * Chooses which framebuffer entry points the framebuffer methods call. It stays null until
     * initCapabilities runs, so a switch on it before then throws NullPointerException.
     */
    private static GlState.FramebufferMode framebufferMode;

    /**
     * Chooses the blit entry point; with NONE, blitFramebuffer does nothing and isBlitAvailable
     * returns false.
     */
    private static GlState.BlitSupport blitSupport;

    /**
     * When false, enableFog returns without doing anything; the other fog switches ignore this
     * flag.
     */
    private static boolean stateTracking = true;

    public static final int TEXTURE_UNIT_COUNT = 4;
    public static final int MAX_UNIT_INDEX = 7;
    /**
     * Base enum for texture units: the unit index is the enum minus this value, so
     * TEXTURE_UNIT_TWO, 33986, is index 2.
     */
    public static final int TEXTURE_UNIT_ZERO = 33984;
    public static final int TEXTURE_UNIT_ONE = 33985;
    public static final int TEXTURE_UNIT_TWO = 33986;
    /**
     * Index into textureUnits of the unit last selected through setActiveTexture; it must stay
     * within 0 to 31, the size of that array.
     */
    private static int activeTextureUnit;
    /**
     * Last value passed to glShadeModel by setShadeModel; it starts at 7425, and setupLights
     * changes it to 7424.
     */
    private static int shadeModel;

    private static final GlState.DepthState depthState;
    private static final GlState.BlendState blendState;
    private static final GlState.ColorMaskState colorMask;
    private static final GlState.PolygonOffsetState polygonOffset;
    /**
     * Each pair of ToggleState and holder fields works the same way: when the ToggleState reports
     * isDsa, changes are written to the holder instead of GL, and the applyPending methods copy
     * the holder back once isPending reports true.
     */
    private static ToggleState alphaDsa;
    private static StencilStateHolder alphaHolder;
    private static ToggleState blendDsa;
    private static BlendStateHolder blendHolder;
    private static ToggleState cullDsa;
    private static CullStateHolder cullShadow;
    private static final GlState.CullState cullState;
    private static final GlState.LogicOpState logicOpState;
    private static final GlState.TexGenState texGenState;
    private static final GlState.Toggle[] lightToggles;
    private static final GlState.FogState fogState;
    private static final GlState.Toggle lightingToggle;
    private static final GlState.Toggle rescaleNormal;
    private static final GlState.ColorMaterialState colorMaterial;
    private static final GlState.ColorState currentColor;
    /**
     * One cached enable switch and binding for each texture unit; bindTexture and the texture
     * switches always use the entry at activeTextureUnit.
     */
    private static final GlState.TextureUnitState[] textureUnits;
    private static final GlState.ScissorState scissorState;
    private static final GlState.StencilState stencilState;

    static {
        lightingToggle = new GlState.Toggle(2896);
        // Eight toggles whose capabilities are 16384 plus the index, so enableLight(1) switches
        // capability 16385.
        lightToggles = IntStream.range(0, 8).mapToObj((index) -> {
            return new GlState.Toggle(16384 + index);
        }).toArray((size) -> {
            return new GlState.Toggle[size];
        });
        colorMaterial = new GlState.ColorMaterialState();
        blendState = new GlState.BlendState();
        depthState = new GlState.DepthState();
        fogState = new GlState.FogState();
        cullState = new GlState.CullState();
        polygonOffset = new GlState.PolygonOffsetState();
        logicOpState = new GlState.LogicOpState();
        texGenState = new GlState.TexGenState();
        stencilState = new GlState.StencilState();
        scissorState = new GlState.ScissorState();
        // Thirty-two unit entries, which bounds the enums setActiveTexture can accept to 33984
        // through 34015.
        textureUnits = IntStream.range(0, 32).mapToObj((index) -> {
            return new GlState.TextureUnitState();
        }).toArray((size) -> {
            return new GlState.TextureUnitState[size];
        });
        shadeModel = 7425;
        rescaleNormal = new GlState.Toggle(32826);
        colorMask = new GlState.ColorMaskState();
        currentColor = new GlState.ColorState();
        alphaDsa = new ToggleState();
        alphaHolder = new StencilStateHolder();
        blendDsa = new ToggleState();
        blendHolder = new BlendStateHolder();
        cullDsa = new ToggleState();
        cullShadow = new CullStateHolder();
        // Eight slots, matching the range bindImageTexture caches; units outside 0 to 7 are passed
        // to GL without caching.
        imageTextures = new int[8];
    }

    /**
     * Does nothing unless Config.isDebug(). It asks the driver for two values and logs when they
     * disagree with the cached active-unit enum or the cached binding of that unit.
     */
    public static void checkTexture() {
        if (Config.isDebug()) {
            int glActiveTexture = GL11.glGetInteger(34016);
            int glBoundTexture = GL11.glGetInteger(32873);
            int activeTexture = getActiveTextureEnum();
            int texture = getBoundTexture();

            // Units whose cached binding is 0 or below are never reported, even when the driver
            // disagrees.
            if (texture > 0 && (glActiveTexture != activeTexture || glBoundTexture != texture)) {
                Config.log("checkTexture: act: " + activeTexture + ", glAct: " + glActiveTexture + ", tex: " + texture + ", glTex: " + glBoundTexture);
            }
        }
    }

    @Deprecated
    public static void applyAlphaState() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        // With alphaDsa in isDsa mode the change goes only to alphaHolder, and GL changes later
        // through applyPendingAlpha; otherwise the toggle enables the capability right away if its
        // cache says it is off.
        if (alphaDsa.isDsa()) {
            alphaHolder.apply();
        } else {
            alphaState.toggle.enable();
        }
    }

    /** The viewport given in floats, truncated to whole pixels. */
    public static void setViewport(float x, float y, float width, float height) {
        // The casts truncate toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
        setViewport((int) x, (int) y, (int) width, (int) height);
    }

    /**
     * Records the rectangle in ViewportState.INSTANCE and always calls glViewport, even when the
     * values match the last call.
     */
    public static void setViewport(int x, int y, int width, int height) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GlState.ViewportState.INSTANCE.x = x;
        GlState.ViewportState.INSTANCE.y = y;
        GlState.ViewportState.INSTANCE.width = width;
        GlState.ViewportState.INSTANCE.height = height;
        GL11.glViewport(x, y, width, height);
    }

    public static int getReadFramebuffer() {
        return readFramebuffer;
    }

    /**
     * Draws once with the current unit, then draws the same ranges again for each extra unit that
     * TextureSettings reports.
     */
    public static void multiDrawArrays(int mode, IntBuffer first, IntBuffer count) {
        GL14.glMultiDrawArrays(mode, first, count);

        // With multitexture off or multiBindSuppressed set, the single draw above is the only one.
        if (!Config.isMultiTexture() || multiBindSuppressed) {
            return;
        }

        int unitCount = TextureSettings.units.getUnitCount();

        if (unitCount > 1) {
            // Unit 0 was already drawn above, so the loop starts at 1: with three units it selects
            // 1, draws, selects 2 and draws, for three draws in all.
            for (int u = 1; u < unitCount; u++) {
                TextureSettings.unitSelector.select(u);
                GL14.glMultiDrawArrays(mode, first, count);
            }

            // Puts TextureSettings back on unit 0 so later state calls target the first unit
            // again.
            TextureSettings.unitSelector.select(0);
        }
    }

    /**
     * Pushes one BlendStateHolder to each draw buffer whose index matches its position in the
     * array; a null array does nothing and null entries leave their buffer unchanged. The cached
     * blendState is not updated, so later cached blend calls compare against values that may no
     * longer match what GL holds.
     */
    public static void applyBlendStates(BlendStateHolder[] states) {
        if (states == null) {
            return;
        }

        for (int i = 0; i < states.length; ++i) {
            BlendStateHolder state = states[i];

            if (state == null) {
                continue;
            }

            if (state.isEnabled()) {
                // 3042 is the capability BlendState's toggle wraps; the indexed form switches it
                // for draw buffer i alone.
                GL30.glEnablei(3042, i);
            } else {
                GL30.glDisablei(3042, i);
            }

            // The separate function is always sent, even for a disabled buffer, so re-enabling
            // that buffer keeps these factors.
            ARBDrawBuffersBlend.glBlendFuncSeparateiARB(i, state.getSrcRgb(), state.getDstRgb(), state.getSrcAlpha(), state.getDstAlpha());
        }
    }

    public static void setPixelTransfer(int pname, float value) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glPixelTransferf(pname, value);
    }

    public static void bindBuffer(int target, int buffer) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL15.glBindBuffer(target, buffer);
    }

    public static void blendColor(float red, float green, float blue, float alpha) {
        GL14.glBlendColor(red, green, blue, alpha);
    }

    @Deprecated
    public static void enableLight(int light) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        // light is an index into lightToggles, from 0 to 7; anything else throws
        // ArrayIndexOutOfBoundsException.
        lightToggles[light].enable();
    }

    @Deprecated
    public static void setColor(float red, float green, float blue, float alpha) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // glColor4f runs only when one of the four components differs from currentColor;
        // resetColor sets all four to -1 so that the next call is sent.
        if (red != currentColor.red || green != currentColor.green || blue != currentColor.blue || alpha != currentColor.alpha) {
            currentColor.red = red;
            currentColor.green = green;
            currentColor.blue = blue;
            currentColor.alpha = alpha;
            GL11.glColor4f(red, green, blue, alpha);
        }
    }

    /**
     * Asks the framebuffer bound to 36160 what is attached at 36096 and returns that object's name
     * only when it is a texture. A renderbuffer or an empty attachment gives 0. Each branch makes
     * the same two queries through a different entry point.
     */
    public static int getFramebufferColorTexture() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        // 36160 is the framebuffer target, 36096 its depth attachment
        switch (framebufferMode) {
            case BASE:
                if (GL30.glGetFramebufferAttachmentParameteri(36160, 36096, GL30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE) == GL11.GL_TEXTURE) {
                    return GL30.glGetFramebufferAttachmentParameteri(36160, 36096, GL30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME);
                }
                break;

            case ARB:
                if (ARBFramebufferObject.glGetFramebufferAttachmentParameteri(36160, 36096, GL30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE) == GL11.GL_TEXTURE) {
                    return ARBFramebufferObject.glGetFramebufferAttachmentParameteri(36160, 36096, GL30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME);
                }
                break;

            case EXT:
                if (EXTFramebufferObject.glGetFramebufferAttachmentParameteriEXT(36160, 36096, GL30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_TYPE) == GL11.GL_TEXTURE) {
                    return EXTFramebufferObject.glGetFramebufferAttachmentParameteriEXT(36160, 36096, GL30.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME);
                }
                break;
        }

        return 0;
    }

    public static void uniform3iv(int location, IntBuffer vector) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform3iv(location, vector);
    }

    public static void enableDepthTest() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        depthState.toggle.enable();
    }

    public static void lockClientState() {
        clientStateLocked = true;
    }

    @Deprecated
    public static void loadIdentity() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glLoadIdentity();
    }

    /**
     * Snapshots the alpha state into the caller's holder: a copy of alphaHolder in isDsa mode, or
     * the live cached toggle, function and reference otherwise.
     */
    public static void copyAlphaStateTo(StencilStateHolder outAlphaHolder) {
        if (alphaDsa.isDsa()) {
            outAlphaHolder.copyFrom(alphaHolder);
        } else {
            outAlphaHolder.set(alphaState.toggle.enabled, alphaState.func, alphaState.ref);
        }
    }

    @Deprecated
    public static void setFogEnd(float end) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // The driver call runs only for a new end value, so repeating the same end costs nothing.
        if (end != fogState.end) {
            fogState.end = end;
            GL11.glFogf(2916, end);
        }
    }

    /**
     * Maps an axis to its cached TexGenCoord in texGenState. A null axis throws
     * NullPointerException from the switch on the enum. The default branch returns s, though the
     * four cases already cover every constant.
     */
    @Deprecated
    private static GlState.TexGenCoord getTexGen(GlState.TexGenAxis axis) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        switch (axis) {
            case S:
                return texGenState.s;

            case T:
                return texGenState.t;

            case R:
                return texGenState.r;

            case Q:
                return texGenState.q;

            default:
                return texGenState.s;
        }
    }

    public static void polygonMode(int face, int mode) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glPolygonMode(face, mode);
    }

    public static void enablePolygonOffsetLine() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        polygonOffset.line.enable();
    }

    public static void clearDepth(double depth) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glClearDepth(depth);
    }

    /**
     * Builds the light matrix by flipping y, then rotating -22.5 degrees about X and 135 degrees
     * about Y, applied in that order to an identity matrix, and hands it to setupLights.
     */
    public static void setupItemLighting(Vector3f light0, Vector3f light1) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        Matrix4f matrix4f = new Matrix4f();
        matrix4f.setIdentity();
        matrix4f.multiply(Matrix4f.createScale(1.0F, -1.0F, 1.0F));
        matrix4f.rotate(Vector3f.X_AXIS.rotationDegrees(-22.5F));
        matrix4f.rotate(Vector3f.Y_AXIS.rotationDegrees(135.0F));
        setupLights(light0, light1, matrix4f);
    }

    public static void setLogicOpFlag(int opcode) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // Remembers the opcode so repeated calls with the same value skip glLogicOp; logicOpState
        // starts at 5379, COPY in LogicOp.
        if (opcode != logicOpState.opcode) {
            logicOpState.opcode = opcode;
            GL11.glLogicOp(opcode);
        }
    }

    @Deprecated
    public static void translatef(float x, float y, float z) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glTranslatef(x, y, z);
    }

    /**
     * Runs the lists once, then repeats them for each extra texture unit the same way
     * multiDrawArrays does, ending with unit 0 selected.
     */
    public static void callLists(IntBuffer lists) {
        GL11.glCallLists(lists);

        if (!Config.isMultiTexture() || multiBindSuppressed) {
            return;
        }

        int i = TextureSettings.units.getUnitCount();

        if (i > 1) {
            for (int j = 1; j < i; ++j) {
                TextureSettings.unitSelector.select(j);
                GL11.glCallLists(lists);
            }

            TextureSettings.unitSelector.select(0);
        }
    }

    @Deprecated
    public static void popAttrib() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glPopAttrib();
    }

    public static void uniform2fv(int location, FloatBuffer vector) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform2fv(location, vector);
    }

    public static void uniform1fv(int location, FloatBuffer value) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform1fv(location, value);
    }

    /**
     * Uploads a whole ByteBuffer; bufferDataSize allocates by size alone, and bufferSubData writes
     * into an existing store at an offset.
     */
    public static void bufferData(int target, ByteBuffer data, int usage) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL15.glBufferData(target, data, usage);
    }

    @Deprecated
    public static void setFogStart(float start) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (start != fogState.start) {
            fogState.start = start;
            GL11.glFogf(2915, start);
        }
    }

    /**
     * In isDsa mode only cullShadow changes, and GL follows later through applyPendingCull;
     * otherwise the cull toggle switches GL at once when its cache differs.
     */
    public static void enableCullFace() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (cullDsa.isDsa()) {
            cullShadow.enable();
        } else {
            cullState.toggle.enable();
        }
    }

    public static void disableScissorTest() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        scissorState.toggle.disable();
    }

    @Deprecated
    public static void matrixMode(int mode) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glMatrixMode(mode);
    }

    /**
     * Binds through RenderSystem only when the id differs from the active unit's cached binding,
     * then records it. Because of this check, deleteTexture and deleteTextures must clear cached
     * bindings, or a recycled id would never be bound again.
     */
    public static void bindTexture(int textureUnitIn) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        if (textureUnitIn != textureUnits[activeTextureUnit].binding) {
            textureUnits[activeTextureUnit].binding = textureUnitIn;
            RenderSystem.bindTexture(textureUnitIn);

            // RenderFlags hears about a binding only when a real bind happened, never for a call
            // skipped by the cache.
            if (RenderFlags.isAvailable()) {
                RenderFlags.markBound(textureUnitIn);
            }
        }
    }

    public static int getInteger(int pname) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        return GL11.glGetInteger(pname);
    }

    @Deprecated
    public static void setColorMaterial(int face, int mode) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // Face and mode are compared as a pair; a change to either sends both to glColorMaterial.
        if (face != colorMaterial.face || mode != colorMaterial.mode) {
            colorMaterial.face = face;
            colorMaterial.mode = mode;
            GL11.glColorMaterial(face, mode);
        }
    }

    @Deprecated
    public static void disableTexGen(GlState.TexGenAxis textureAxis) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        getTexGen(textureAxis).toggle.disable();
    }

    public static void uniform4iv(int location, IntBuffer vector) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform4iv(location, vector);
    }

    public static int getShaderParam(int obj, int pname) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL20.glGetShaderi(obj, pname);
    }

    /**
     * Pushes cullShadow through applyCullState only while cullDsa reports isPending.
     */
    public static void applyPendingCull() {
        if (cullDsa.isPending()) {
            applyCullState(cullShadow);
        }
    }

    public static void setPolygonOffset(float factor, float units) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // Factor and units are compared together; both start at 0 because PolygonOffsetState
        // leaves them unset.
        if (factor != polygonOffset.factor || units != polygonOffset.units) {
            polygonOffset.factor = factor;
            polygonOffset.units = units;
            GL11.glPolygonOffset(factor, units);
        }
    }

    public static void unlockClientState() {
        clientStateLocked = false;
    }

    public static void attachShader(int program, int shader) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glAttachShader(program, shader);
    }

    @Deprecated
    public static void setLightModel(int pname, FloatBuffer param) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glLightModelfv(pname, param);
    }

    public static int genTexture() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        return RenderSystem.genTexture();
    }

    /**
     * Has no effect in isDsa mode. Otherwise it first saves the current alpha state into
     * alphaHolder, then applies the caller's holder through the cached path and clears alphaDsa's
     * pending flag, so applyPendingAlpha will not replay the saved copy.
     */
    public static void restoreAlphaState(StencilStateHolder alphaHolderIn) {
        if (!alphaDsa.isDsa()) {
            copyAlphaStateTo(alphaHolder);
            applyAlpha(alphaHolderIn);
            alphaDsa.clearPending();
        }
    }

    public static void uniform3fv(int location, FloatBuffer vector) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform3fv(location, vector);
    }

    /**
     * Reads each matrix into the shared matrixBuffer and multiplies the current matrix by it at
     * once. The modelview read comes after the first multiply, so when the current mode is
     * modelview it already includes the projection product.
     */
    public static void multiplyMatrices() {
        getFloatv(GL11.GL_PROJECTION_MATRIX, matrixBuffer);
        multMatrix(matrixBuffer);
        getFloatv(GL11.GL_MODELVIEW_MATRIX, matrixBuffer);
        multMatrix(matrixBuffer);
    }

    /**
     * Chooses the entry point from framebufferMode; -1 can only come from the default branch,
     * which the three modes never reach.
     */
    public static int genFramebuffer() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        switch (framebufferMode) {
            case BASE:
                return GL30.glGenFramebuffers();

            case ARB:
                return ARBFramebufferObject.glGenFramebuffers();

            case EXT:
                return EXTFramebufferObject.glGenFramebuffersEXT();

            default:
                return -1;
        }
    }

    /**
     * Uses the core GL31 call when hasGl31 is set and the ARB_copy_buffer call otherwise, with
     * arguments in the same order for both.
     */
    public static void copyBufferSubData(int readTarget, int writeTarget, long readOffset, long writeOffset, long size) {
        if (hasGl31) {
            GL31.glCopyBufferSubData(readTarget, writeTarget, readOffset, writeOffset, size);
        } else {
            ARBCopyBuffer.glCopyBufferSubData(readTarget, writeTarget, readOffset, writeOffset, size);
        }
    }

    public static void readPixels(int x, int y, int width, int height, int format, int type, ByteBuffer pixels) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glReadPixels(x, y, width, height, format, type, pixels);
    }

    public static void bufferSubData(int target, long offset, ByteBuffer data) {
        GL15.glBufferSubData(target, offset, data);
    }

    @Deprecated
    public static void setShadeModel(int mode) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        // The cached mode lets repeated setShadeModel calls with the same value skip the driver.
        if (mode != shadeModel) {
            shadeModel = mode;
            GL11.glShadeModel(mode);
        }
    }

    public static void enableScissorTest() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        scissorState.toggle.enable();
    }

    public static int genBuffer() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        return GL15.glGenBuffers();
    }

    public static void enableTexture2D() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        // Enables texturing only on the unit at activeTextureUnit, so call setActiveTexture first
        // to reach another unit.
        textureUnits[activeTextureUnit].toggle.enable();
    }

    @Deprecated
    public static void rotatef(float angle, float x, float y, float z) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glRotatef(angle, x, y, z);
    }

    public static int getUniformLocation(int program, CharSequence name) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL20.glGetUniformLocation(program, name);
    }

    /**
     * The cull counterpart of restoreAlphaState: it saves the current cull state into cullShadow,
     * applies the caller's holder directly and clears the pending flag, all only outside isDsa
     * mode.
     */
    public static void restoreCullState(CullStateHolder cullDsaIn) {
        if (!cullDsa.isDsa()) {
            copyCullStateTo(cullShadow);
            applyCullState(cullDsaIn);
            cullDsa.clearPending();
        }
    }

    public static int getAttribLocation(int program, CharSequence name) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL20.glGetAttribLocation(program, name);
    }

    @Deprecated
    public static void normal3f(float nx, float ny, float nz) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glNormal3f(nx, ny, nz);
    }

    @Deprecated
    public static void multiTexCoord2f(int target, float s, float t) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL13.glMultiTexCoord2f(target, s, t);

        // Only unit two updates lightmapU and lightmapV; other targets just forward the
        // coordinates.
        if (target == TEXTURE_UNIT_TWO) {
            lightmapU = s;
            lightmapV = t;
        }
    }

    /**
     * In isDsa mode this copies cullShadow; otherwise it builds the snapshot from the cached
     * toggle and mode.
     */
    public static void copyCullStateTo(CullStateHolder cullDsaIn) {
        if (cullDsa.isDsa()) {
            cullDsaIn.copyFrom(cullShadow);
        } else {
            cullDsaIn.set(cullState.toggle.enabled, cullState.mode);
        }
    }

    public static int getGlError() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL11.glGetError();
    }

    public static int getDrawFramebuffer() {
        return drawFramebuffer;
    }

    public static void uniform1iv(int location, IntBuffer value) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform1iv(location, value);
    }

    /**
     * Refills the shared colorBuffer and returns it ready for reading. The same buffer comes back
     * on every call, so a caller holding the first result sees it overwritten by the next call.
     */
    private static FloatBuffer toColorBuffer(float red, float green, float blue, float alpha) {
        colorBuffer.clear();
        colorBuffer.put(red).put(green).put(blue).put(alpha);
        // The flip leaves position 0 and limit 4, so GL reads exactly the four values just
        // written.
        colorBuffer.flip();
        return colorBuffer;
    }

    @Deprecated
    public static void normalPointer(int type, int stride, long pointer) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glNormalPointer(type, stride, pointer);
    }

    public static void deleteShader(int shaderIn) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glDeleteShader(shaderIn);
    }

    // The framebuffer's calls under the names that it uses.
    public static int blendState() {
        return genFramebuffer();
    }

    public static boolean supportsFramebufferBlit() {
        return isBlitAvailable();
    }

    /** The texture bound to the depth attachment of the bound framebuffer, 0 when none. */
    public static int getDepthAttachment() {
        return getFramebufferColorTexture();
    }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        setColorMask(red, green, blue, alpha);
    }

    public static void depthMask(boolean flag) {
        setDepthMask(flag);
    }

    public static void translate(float x, float y, float z) {
        translatef(x, y, z);
    }

    public static void viewport(int x, int y, int width, int height) {
        setViewport(x, y, width, height);
    }

    public static void enableTexture() {
        enableTexture2D();
    }

    public static void color4f(float red, float green, float blue, float alpha) {
        setColor(red, green, blue, alpha);
    }

    public static void deleteFramebuffers(int framebuffer) {
        deleteFramebuffer(framebuffer);
    }

    /**
     * True for BASE and EXT, false for NONE.
     */
    public static boolean isBlitAvailable() {
        return blitSupport != GlState.BlitSupport.NONE;
    }

    /**
     * Unlike enableFog, this ignores stateTracking and switches fog either way.
     */
    public static void setFogEnabled(boolean enabled) {
        fogState.toggle.set(enabled);
    }

    public static void deleteFramebuffer(int frambufferIn) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        switch (framebufferMode) {
            case BASE:
                GL30.glDeleteFramebuffers(frambufferIn);
                break;

            case ARB:
                ARBFramebufferObject.glDeleteFramebuffers(frambufferIn);
                break;

            case EXT:
                EXTFramebufferObject.glDeleteFramebuffersEXT(frambufferIn);
        }
    }

    public static int getProgramParam(int program, int pname) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL20.glGetProgrami(program, pname);
    }

    /**
     * Disables texturing on unit one and then selects unit zero, whichever unit was active before
     * the call.
     */
    public static void disableTextureUnit1() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        setActiveTexture(TEXTURE_UNIT_ONE);
        disableTexture2D();
        setActiveTexture(TEXTURE_UNIT_ZERO);
    }

    public static String getShaderInfoLog(int obj, int maxLength) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL20.glGetShaderInfoLog(obj, maxLength);
    }

    @Deprecated
    public static void multMatrix(FloatBuffer matrix) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glMultMatrixf(matrix);
    }

    @Deprecated
    public static void enableColorMaterial() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        colorMaterial.toggle.enable();
    }

    public static void blendEquation(int mode) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL14.glBlendEquation(mode);
    }

    /**
     * Sets mode 9216 and a one-axis plane for S, T and R, then enables all three; Q keeps its
     * previous settings.
     */
    public static void setupTexGen() {
        setTexGenMode(GlState.TexGenAxis.S, 9216);
        setTexGenMode(GlState.TexGenAxis.T, 9216);
        setTexGenMode(GlState.TexGenAxis.R, 9216);
        // Each plane is sent to GL before the next toColorBuffer call reuses the shared buffer, so
        // these calls must stay interleaved in this order.
        setTexGenPlane(GlState.TexGenAxis.S, 9474, toColorBuffer(1.0F, 0.0F, 0.0F, 0.0F));
        setTexGenPlane(GlState.TexGenAxis.T, 9474, toColorBuffer(0.0F, 1.0F, 0.0F, 0.0F));
        setTexGenPlane(GlState.TexGenAxis.R, 9474, toColorBuffer(0.0F, 0.0F, 1.0F, 0.0F));
        enableTexGen(GlState.TexGenAxis.S);
        enableTexGen(GlState.TexGenAxis.T);
        enableTexGen(GlState.TexGenAxis.R);
    }

    private static void setupCombineRgbAlpha(int rgbCombine, int alphaCombine) {
        texEnvi(8960, 34162, rgbCombine);
        texEnvi(8960, 34184, alphaCombine);
        texEnvi(8960, 34200, 770);
    }

    /**
     * Caches the read and draw ids on their own. Binding target 36160 sets both, and the call is
     * skipped only when both already match. For example, with read 5 and draw 7, binding 36160 to
     * 5 still reaches GL and sets draw to 5.
     */
    public static void bindFramebuffer(int target, int framebufferIn) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        // A target other than 36160, the read target or the draw target updates no cache and
        // always reaches GL.
        if (target == 36160) {
            if (readFramebuffer == framebufferIn && drawFramebuffer == framebufferIn) {
                return;
            }

            readFramebuffer = framebufferIn;
            drawFramebuffer = framebufferIn;
        } else if (target == GL30.GL_READ_FRAMEBUFFER) {
            if (readFramebuffer == framebufferIn) {
                return;
            }

            readFramebuffer = framebufferIn;
        }

        // This is a separate if rather than another else-if, but 36160 and the read target never
        // equal the draw target, so only a draw-target bind can enter it.
        if (target == GL30.GL_DRAW_FRAMEBUFFER) {
            if (drawFramebuffer == framebufferIn) {
                return;
            }

            drawFramebuffer = framebufferIn;
        }

        // A null framebufferMode, before initCapabilities, throws NullPointerException here.
        switch (framebufferMode) {
            case BASE:
                GL30.glBindFramebuffer(target, framebufferIn);
                break;

            case ARB:
                ARBFramebufferObject.glBindFramebuffer(target, framebufferIn);
                break;

            case EXT:
                EXTFramebufferObject.glBindFramebufferEXT(target, framebufferIn);
        }
    }

    /**
     * Same result as getBoundTexture: the cached binding of the active unit, not a query to the
     * driver.
     */
    @Deprecated
    public static int getActiveTextureId() {
        return textureUnits[activeTextureUnit].binding;
    }

    /**
     * Id 0 is ignored. For any other id it clears matching image-unit slots, deletes the texture
     * and resets every unit whose cached binding is that id to 0, so a later bindTexture with a
     * recycled id is not skipped.
     */
    public static void deleteTexture(int textureIn) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        if (textureIn != 0) {
            for (int i = 0; i < imageTextures.length; ++i) {
                if (imageTextures[i] == textureIn) {
                    imageTextures[i] = 0;
                }
            }

            RenderSystem.deleteTexture(textureIn);

            // All 32 units are checked, not just the active one, because the texture may be cached
            // as bound on any of them.
            for (GlState.TextureUnitState textureUnitState : textureUnits) {
                if (textureUnitState.binding == textureIn) {
                    textureUnitState.binding = 0;
                }
            }
        }
    }

    public static void texParameteri(int target, int pname, int param) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glTexParameteri(target, pname, param);
    }

    /**
     * Binds the active unit's cached id to GL_TEXTURE_2D without comparing, which brings GL back
     * in line with the cache after outside changes.
     */
    public static void rebindTexture() {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureUnits[activeTextureUnit].binding);
    }

    @Deprecated
    public static void setFogMode(int fogModeIn) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // The mode goes through setFogi only when it changes, and TextureSettings records it only
        // then, and only with multitexture on.
        if (fogModeIn != fogState.mode) {
            fogState.mode = fogModeIn;
            setFogi(2917, fogModeIn);

            if (Config.isMultiTexture()) {
                TextureSettings.recordFogMode(fogModeIn);
            }
        }
    }

    @Deprecated
    public static void getFloatv(int pname, FloatBuffer params) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glGetFloatv(pname, params);
    }

    public static void clearStencil(int index) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glClearStencil(index);
    }

    /**
     * In isDsa mode only alphaHolder is disabled; otherwise the alpha toggle turns the capability
     * off when its cache says on.
     */
    @Deprecated
    public static void disableAlphaTest() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (alphaDsa.isDsa()) {
            alphaHolder.disable();
        } else {
            alphaState.toggle.disable();
        }
    }

    @Deprecated
    public static void ortho(double left, double right, double bottom, double top, double zNear, double zFar) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glOrtho(left, right, bottom, top, zNear, zFar);
    }

    public static void scissor(int scissorWidth, int scissorHeight, int scissorTop, int windowWidth) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL20.glScissor(scissorWidth, scissorHeight, scissorTop, windowWidth);
    }

    @Deprecated
    public static void disableLighting() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        lightingToggle.disable();
    }

    /**
     * Selects unit one, enables texturing there, loads a texture-matrix scale, binds the lightmap
     * texture with its filter and wrap parameters and sets up the combine stages. It finishes with
     * unit zero active and the matrix mode set back to 5888.
     */
    public static void setupLightmap(int logLightmapTextureUnit, int startLightmapTextureUnit) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        setActiveTexture(TEXTURE_UNIT_ONE);
        enableTexture2D();
        matrixMode(5890);
        loadIdentity();
        // The division is in float: a second argument of 16 gives 1/15, about 0.0667, on all three
        // axes, and 1 gives positive infinity rather than an exception.
        float f = 1.0F / (startLightmapTextureUnit - 1);
        scalef(f, f, f);
        matrixMode(5888);
        bindTexture(logLightmapTextureUnit);
        texParameteri(3553, 10241, 9728);
        texParameteri(3553, 10240, 9728);
        texParameteri(3553, 10242, 10496);
        texParameteri(3553, 10243, 10496);
        texEnvi(8960, 8704, 34160);
        setupCombineSources(34165, 34168, 5890, 5890);
        setupCombineRgbAlpha(7681, 34168);
        setActiveTexture(TEXTURE_UNIT_ZERO);
    }

    /**
     * Stores the matrix into the shared matrixBuffer and multiplies the current GL matrix by it.
     */
    @Deprecated
    public static void multiplyMatrix(Matrix4f matrix) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        matrix.store(matrixBuffer);
        // Rewinding sets the position back to 0 so glMultMatrixf reads all 16 stored floats.
        matrixBuffer.rewind();
        multMatrix(matrixBuffer);
    }

    public static void disablePolygonOffsetLine() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        polygonOffset.line.disable();
    }

    /**
     * The blend counterpart of restoreAlphaState: outside isDsa mode it saves the current blend
     * state into blendHolder, applies the caller's holder and clears the pending flag.
     */
    public static void restoreBlendState(BlendStateHolder blendHolderIn) {
        if (!blendDsa.isDsa()) {
            copyBlendStateTo(blendHolder);
            applyBlendHolder(blendHolderIn);
            blendDsa.clearPending();
        }
    }

    public static String getString(int name) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL11.glGetString(name);
    }

    public static void framebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        switch (framebufferMode) {
            case BASE:
                GL30.glFramebufferTexture2D(target, attachment, textarget, texture, level);
                break;

            case ARB:
                ARBFramebufferObject.glFramebufferTexture2D(target, attachment, textarget, texture, level);
                break;

            case EXT:
                EXTFramebufferObject.glFramebufferTexture2DEXT(target, attachment, textarget, texture, level);
        }
    }

    /**
     * Among the fog switches, only enableFog reads this flag.
     */
    public static void setStateTracking(boolean stateTracking) {
        GlState.stateTracking = stateTracking;
    }

    public static void setStencilFunc(int func, int ref, int mask) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (func != stencilState.func.func || func != stencilState.func.ref || func != stencilState.func.mask) {
            stencilState.func.func = func;
            stencilState.func.ref = ref;
            stencilState.func.mask = mask;
            GL11.glStencilFunc(func, ref, mask);
        }
    }

    public static int createProgram() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL20.glCreateProgram();
    }

    public static void copyTexSubImage2D(int target, int level, int xOffset, int yOffset, int x, int y, int width, int height) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL20.glCopyTexSubImage2D(target, level, xOffset, yOffset, x, y, width, height);
    }

    /**
     * Unit enums turn into indices by subtracting TEXTURE_UNIT_ZERO: 33985 gives index 1.
     * glActiveTexture runs only when the index changes, and an enum past 34015 leaves an index
     * that textureUnits cannot hold.
     */
    public static void setActiveTexture(int texture) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (activeTextureUnit != texture - TEXTURE_UNIT_ZERO) {
            activeTextureUnit = texture - TEXTURE_UNIT_ZERO;
            activeTexture(texture);
        }
    }

    public static void disablePolygonOffsetFill() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        polygonOffset.fill.disable();
    }

    public static void uniformMatrix3fv(int location, boolean transpose, FloatBuffer matrix) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniformMatrix3fv(location, transpose, matrix);
    }

    public static void enableColorLogicOp() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        logicOpState.toggle.enable();
    }

    @Deprecated
    public static void texEnvi(int target, int pname, int param) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glTexEnvi(target, pname, param);
    }

    /**
     * The mask is sent only when a channel changes; the cache starts with all four channels true.
     */
    public static void setColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (red != colorMask.red || green != colorMask.green || blue != colorMask.blue || alpha != colorMask.alpha) {
            colorMask.red = red;
            colorMask.green = green;
            colorMask.blue = blue;
            colorMask.alpha = alpha;
            GL11.glColorMask(red, green, blue, alpha);
        }
    }

    /**
     * Turns off S, T and R through their cached toggles and leaves Q as it was, matching
     * setupTexGen.
     */
    public static void disableTexGenAll() {
        disableTexGen(GlState.TexGenAxis.S);
        disableTexGen(GlState.TexGenAxis.T);
        disableTexGen(GlState.TexGenAxis.R);
    }

    /**
     * Deletes every id from position 0 up to the limit, one at a time through deleteTexture, so
     * zeros are skipped and cached bindings are cleared.
     */
    public static void deleteTexturesFromBuffer(IntBuffer textures) {
        textures.rewind();

        while (textures.position() < textures.limit()) {
            deleteTexture(textures.get());
        }

        // The second rewind leaves the caller's buffer at position 0 again, ready to be read or
        // refilled.
        textures.rewind();
    }

    public static void lineWidth(float width) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glLineWidth(width);
    }

    private static void setupCombineSources(int combineRgb, int rgbSource0, int alphaSource0, int alphaSource1) {
        texEnvi(8960, 34161, combineRgb);
        texEnvi(8960, 34176, rgbSource0);
        texEnvi(8960, 34192, 768);
        texEnvi(8960, 34177, alphaSource0);
        texEnvi(8960, 34193, 768);
        texEnvi(8960, 34178, alphaSource1);
        texEnvi(8960, 34194, 770);
    }

    public static void disableBlend() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (blendDsa.isDsa()) {
            blendHolder.disable();
        } else {
            blendState.blend.disable();
        }
    }

    @Deprecated
    public static void scalef(float x, float y, float z) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glScalef(x, y, z);
    }

    /**
     * Must run in the init phase. It records the GL 3.1 and 1.5 choices, works out
     * vboRegionsSupported, then picks the blit and framebuffer paths in the order core 3.0, ARB,
     * EXT. It returns a label for the framebuffer path and throws IllegalStateException when none
     * is available.
     */
    public static String initCapabilities(GLCapabilities caps) {
        RenderSystem.assertThread(RenderSystem::isInInitPhase);
        Config.checkCapabilities();
        hasGl31 = caps.OpenGL31;

        if (hasGl31) {
            copyReadBufferTarget = GL31.GL_COPY_READ_BUFFER;
            copyWriteBufferTarget = GL31.GL_COPY_WRITE_BUFFER;
        } else {
            copyReadBufferTarget = ARBCopyBuffer.GL_COPY_READ_BUFFER;
            copyWriteBufferTarget = ARBCopyBuffer.GL_COPY_WRITE_BUFFER;
        }

        if (caps.OpenGL15) {
            arrayBufferTarget = GL15.GL_ARRAY_BUFFER;
            staticDrawUsage = GL15.GL_STATIC_DRAW;
        } else {
            arrayBufferTarget = ARBVertexBufferObject.GL_ARRAY_BUFFER_ARB;
            staticDrawUsage = ARBVertexBufferObject.GL_STATIC_DRAW_ARB;
        }

        // j is 1 when either GL 3.1 or ARB_copy_buffer can copy buffers, and 0 when neither can.
        int j = !hasGl31 && !caps.GL_ARB_copy_buffer ? 0 : 1;
        boolean flag = caps.OpenGL14;
        // Both checks must pass: a context with ARB_copy_buffer but without GL 1.4 still ends up
        // unsupported.
        vboRegionsSupported = j != 0 && flag;

        // When unsupported, the missing pieces are joined into a single message and logged.
        if (!vboRegionsSupported) {
            List<String> list = new ArrayList<>();

            if (j == 0) {
                list.add("OpenGL 1.3, ARB_copy_buffer");
            }

            if (!flag) {
                list.add("OpenGL 1.4");
            }

            String s = "VboRegions not supported, missing: " + Config.join(list);
            Config.log(s);
            list.add(s);
        }

        // Blit support is chosen by GL 3.0 first, then the EXT blit extension, and is NONE
        // otherwise; it does not depend on the framebuffer path below.
        if (caps.OpenGL30) {
            GlState.blitSupport = GlState.BlitSupport.BASE;
        } else if (caps.GL_EXT_framebuffer_blit) {
            GlState.blitSupport = GlState.BlitSupport.EXT;
        } else {
            GlState.blitSupport = GlState.BlitSupport.NONE;
        }

        // All three branches write the same FramebufferConstants values; only framebufferMode and
        // the returned label differ.
        if (caps.OpenGL30) {
            GlState.framebufferMode = GlState.FramebufferMode.BASE;
            FramebufferConstants.FRAMEBUFFER = 36160;
            FramebufferConstants.RENDERBUFFER = 36161;
            FramebufferConstants.COLOR_ATTACHMENT0 = 36064;
            FramebufferConstants.DEPTH_ATTACHMENT = 36096;
            FramebufferConstants.FRAMEBUFFER_COMPLETE = 36053;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_ATTACHMENT = 36054;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT = 36055;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER = 36059;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_READ_BUFFER = 36060;
            return "OpenGL 3.0";
        } else if (caps.GL_ARB_framebuffer_object) {
            GlState.framebufferMode = GlState.FramebufferMode.ARB;
            FramebufferConstants.FRAMEBUFFER = 36160;
            FramebufferConstants.RENDERBUFFER = 36161;
            FramebufferConstants.COLOR_ATTACHMENT0 = 36064;
            FramebufferConstants.DEPTH_ATTACHMENT = 36096;
            FramebufferConstants.FRAMEBUFFER_COMPLETE = 36053;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT = 36055;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_ATTACHMENT = 36054;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER = 36059;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_READ_BUFFER = 36060;
            return "ARB_framebuffer_object extension";
        } else if (caps.GL_EXT_framebuffer_object) {
            GlState.framebufferMode = GlState.FramebufferMode.EXT;
            FramebufferConstants.FRAMEBUFFER = 36160;
            FramebufferConstants.RENDERBUFFER = 36161;
            FramebufferConstants.COLOR_ATTACHMENT0 = 36064;
            FramebufferConstants.DEPTH_ATTACHMENT = 36096;
            FramebufferConstants.FRAMEBUFFER_COMPLETE = 36053;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT = 36055;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_ATTACHMENT = 36054;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER = 36059;
            FramebufferConstants.FRAMEBUFFER_INCOMPLETE_READ_BUFFER = 36060;
            return "EXT_framebuffer_object extension";
        } else {
            // Nothing is assigned to framebufferMode here, so it stays null after the exception.
            throw new IllegalStateException("Could not initialize framebuffer support.");
        }
    }

    /**
     * Sends the mode only when it differs from the axis's cached mode; each axis starts at -1, so
     * the first call with any other value reaches GL.
     */
    @Deprecated
    public static void setTexGenMode(GlState.TexGenAxis textureAxis, int param) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GlState.TexGenCoord texgencoord = getTexGen(textureAxis);

        // The cache is keyed only on mode; calls that pass other parameter names through
        // setTexGenPlane are never cached.
        if (param != texgencoord.mode) {
            texgencoord.mode = param;
            GL11.glTexGeni(texgencoord.coord, 9472, param);
        }
    }

    public static void uniformMatrix4fv(int location, boolean transpose, FloatBuffer matrix) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniformMatrix4fv(location, transpose, matrix);
    }

    @Deprecated
    public static void setFogColor(int pname, float[] params) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glFogfv(pname, params);
    }

    /**
     * Copies alphaHolder back through applyAlpha only while alphaDsa reports isPending.
     */
    public static void applyPendingAlpha() {
        if (alphaDsa.isPending()) {
            applyAlpha(alphaHolder);
        }
    }

    public static void setDepthMask(boolean flagIn) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // Starts as true, so a first call with true never reaches glDepthMask.
        if (flagIn != depthState.depthMask) {
            depthState.depthMask = flagIn;
            GL11.glDepthMask(flagIn);
        }
    }

    public static void enableVertexAttribArray(int index) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glEnableVertexAttribArray(index);
    }

    public static void uniform2iv(int location, IntBuffer vector) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform2iv(location, vector);
    }

    public static void texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, IntBuffer pixels) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        RenderSystem.texImage2D(target, level, internalFormat, width, height, border, format, type, pixels);
    }

    @Deprecated
    public static void vertexPointer(int size, int type, int stride, long pointer) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glVertexPointer(size, type, stride, pointer);
    }

    public static void useProgram(int program) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUseProgram(program);
    }

    @Deprecated
    public static void disableColorMaterial() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        colorMaterial.toggle.disable();
    }

    public static void enableAttribArray(int index) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glEnableVertexAttribArray(index);
    }

    public static void setupTextureEnvReplace() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        texEnvi(8960, 8704, 34160);
        setupCombineSourcesRgb(GL11.GL_REPLACE, 34168);
    }

    public static void disableCullFace() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (cullDsa.isDsa()) {
            cullShadow.disable();
        } else {
            cullState.toggle.disable();
        }
    }

    public static int createShader(int type) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL20.glCreateShader(type);
    }

    /**
     * In isDsa mode the holder is copied into cullShadow. Otherwise the toggle follows the holder
     * and the cached mode is updated, but no face-selection call is made here, so GL's cull face
     * does not change.
     */
    public static void applyCullState(CullStateHolder cull) {
        if (cullDsa.isDsa()) {
            cullShadow.copyFrom(cull);
        } else {
            cullState.toggle.set(cull.isEnabled());
            cullState.mode = cull.getMode();
        }
    }

    public static void disableTexture2D() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        textureUnits[activeTextureUnit].toggle.disable();
    }

    /** Draws with no texture on the active unit, under the name the frame graph uses. */
    public static void resetTextures() {
        disableTexture2D();
    }

    /** Face culling off, under the name the frame graph uses. */
    public static void disableCull() {
        disableCullFace();
    }

    /** Switches a GL capability on. */
    public static void enableCap(int cap) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glEnable(cap);
    }

    public static void setDepthFunc(int func) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        // Only new functions reach glDepthFunc; the cache starts at 513.
        if (func != depthState.func) {
            depthState.func = func;
            GL11.glDepthFunc(func);
        }
    }

    /** Turns blending on before a pass sets its blend function (the name the blur reads). */
    public static void pushState() {
        enableBlend();
    }

    // The blend, colour and texture switches under the names that the blend modes and the frame
    // graph use.
    public static void enableBlendState() {
        enableBlend();
    }

    public static void disableBlendState() {
        disableBlend();
    }

    public static void blendFunc(int srcFactor, int dstFactor) {
        setBlendFunc(srcFactor, dstFactor);
    }

    public static void color(float red, float green, float blue, float alpha) {
        setColor(red, green, blue, alpha);
    }

    public static void GL_TEXTURE_2D_TARGET() {
        enableTexture2D();
    }

    public static void colorMaterialState() {
        enableColorMaterial();
    }

    /**
     * Same routing as enableCullFace: blendHolder in isDsa mode, otherwise the blend toggle
     * switches GL when its cache differs.
     */
    public static void enableBlend() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (blendDsa.isDsa()) {
            blendHolder.enable();
        } else {
            blendState.blend.enable();
        }
    }

    @Deprecated
    public static void disableRescaleNormal() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        rescaleNormal.disable();
    }

    /**
     * A call that repeats the cached texture for a unit from 0 to 7 returns early, even if level,
     * layer, access or format differ.
     */
    public static void bindImageTexture(int unit, int texture, int level, boolean layered, int layer, int access, int format) {
        // Units outside 0 to 7 skip both the cache check and the cache update, so every such call
        // reaches GL.
        if (unit >= 0 && unit < imageTextures.length) {
            if (imageTextures[unit] == texture) {
                return;
            }

            imageTextures[unit] = texture;
        }

        GL42.glBindImageTexture(unit, texture, level, layered, layer, access, format);
    }

    /**
     * Marks matching unit bindings as -1 instead of 0 before the delete. Any later bindTexture
     * with a non-negative id then differs from the cache and is sent. Image-unit slots are not
     * cleared here.
     */
    public static void deleteTextures(int[] textures) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        for (GlState.TextureUnitState unitState : textureUnits) {
            for (int i : textures) {
                if (unitState.binding == i) {
                    unitState.binding = -1;
                }
            }
        }

        GL11.glDeleteTextures(textures);
    }

    public static void disableColorLogicOp() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        logicOpState.toggle.disable();
    }

    @Deprecated
    public static void setClientActiveTexture(int texture) {
        // Skips both the thread assertion and the GL call when the unit is unchanged.
        if (texture != clientActiveTexture) {
            RenderSystem.assertThread(RenderSystem::isOnRenderThread);
            GL13.glClientActiveTexture(texture);
            clientActiveTexture = texture;
        }
    }

    /** Turns on the lighting that items drawn over the GUI are shaded with; disableStates turns it off. */
    public static void enableStates() {
        enableLighting();
    }

    public static void disableStates() {
        disableLighting();
    }

    @Deprecated
    public static void enableLighting() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        lightingToggle.enable();
    }

    public static void disableDepthTest() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        depthState.toggle.disable();
    }

    public static void getTexImage(int target, int level, int format, int type, long pixels) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glGetTexImage(target, level, format, type, pixels);
    }

    public static void deleteBuffers(int buffer) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL15.glDeleteBuffers(buffer);
    }

    @Deprecated
    public static void texCoordPointer(int size, int type, int stride, long pointer) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glTexCoordPointer(size, type, stride, pointer);
    }

    public static void uniformMatrix2fv(int location, boolean transpose, FloatBuffer matrix) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniformMatrix2fv(location, transpose, matrix);
    }

    public static String getProgramInfoLog(int program, int maxLength) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        return GL20.glGetProgramInfoLog(program, maxLength);
    }

    public static boolean isFogEnabled() {
        return fogState.toggle.enabled;
    }

    public static void clearColor(float red, float green, float blue, float alpha) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glClearColor(red, green, blue, alpha);
    }

    /**
     * Fills the caller's holder from blendHolder in isDsa mode, or from the cached toggle and the
     * four factors otherwise.
     */
    public static void copyBlendStateTo(BlendStateHolder blendHolderIn) {
        if (blendDsa.isDsa()) {
            blendHolderIn.copyFrom(blendHolder);
        } else {
            blendHolderIn.set(blendState.blend.enabled, blendState.srcRgb, blendState.dstRgb, blendState.srcAlpha, blendState.dstAlpha);
        }
    }

    /**
     * Applies X 62 and Y 185.5 degree rotations first, then the same flip and rotations as
     * setupItemLighting, before passing the matrix to setupLights.
     */
    public static void setupEntityLighting(Vector3f light0, Vector3f light1) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        Matrix4f matrix4f = new Matrix4f();
        matrix4f.setIdentity();
        matrix4f.rotate(Vector3f.X_AXIS.rotationDegrees(62.0F));
        matrix4f.rotate(Vector3f.Y_AXIS.rotationDegrees(185.5F));
        matrix4f.multiply(Matrix4f.createScale(1.0F, -1.0F, 1.0F));
        matrix4f.rotate(Vector3f.X_AXIS.rotationDegrees(-22.5F));
        matrix4f.rotate(Vector3f.Y_AXIS.rotationDegrees(135.0F));
        setupLights(light0, light1, matrix4f);
    }

    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    /**
     * In isDsa mode the holder is copied into alphaHolder. Otherwise the toggle follows it, and
     * the function and reference go through setAlphaFunc, which sends them only when they changed.
     */
    public static void applyAlpha(StencilStateHolder alphaHolderIn) {
        if (alphaDsa.isDsa()) {
            alphaHolder.copyFrom(alphaHolderIn);
        } else {
            alphaState.toggle.set(alphaHolderIn.isEnabled());
            // alphaDsa was just checked as not isDsa, so setAlphaFunc takes its cached GL path
            // here rather than writing back to alphaHolder.
            setAlphaFunc(alphaHolderIn.getFunc(), alphaHolderIn.getRef());
        }
    }

    public static void deleteProgram(int program) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glDeleteProgram(program);
    }

    public static void glDeleteProgram(int program) {
        deleteProgram(program);
    }

    public static int glCreateProgram() {
        return createProgram();
    }

    public static void glLinkProgram(int program) {
        linkProgram(program);
    }

    public static int glGetProgrami(int program, int pname) {
        return getProgramParam(program, pname);
    }

    public static String glGetProgramInfoLog(int program, int maxLength) {
        return getProgramInfoLog(program, maxLength);
    }

    public static boolean isStateTracking() {
        return stateTracking;
    }

    public static void enablePolygonOffsetFill() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        polygonOffset.fill.enable();
    }

    /**
     * Enables lights 0 and 1 and sets each one's vector and colours, then sets the shade model and
     * the light model. pushMatrix and popMatrix around the work leave the caller's matrix
     * unchanged.
     */
    public static void setupLights(Vector3f light0, Vector3f light1, Matrix4f lightMatrix) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        // The identity load means the light vectors reach GL exactly as lightMatrix transformed
        // them, with no extra transform from the caller's matrix.
        pushMatrix();
        loadIdentity();
        enableLight(0);
        enableLight(1);
        Vector4f vector4f = new Vector4f(light0);
        vector4f.transform(lightMatrix);
        // 16384 and 16385 are the capabilities lightToggles holds for indices 0 and 1. Each vector
        // is passed with a fourth component of 0 after the transform.
        setLightfv(16384, 4611, toColorBuffer(vector4f.getX(), vector4f.getY(), vector4f.getZ(), 0.0F));
        float f = 0.6F;
        setLightfv(16384, 4609, toColorBuffer(0.6F, 0.6F, 0.6F, 1.0F));
        setLightfv(16384, 4608, toColorBuffer(0.0F, 0.0F, 0.0F, 1.0F));
        setLightfv(16384, 4610, toColorBuffer(0.0F, 0.0F, 0.0F, 1.0F));
        Vector4f vector4f1 = new Vector4f(light1);
        vector4f1.transform(lightMatrix);
        setLightfv(16385, 4611, toColorBuffer(vector4f1.getX(), vector4f1.getY(), vector4f1.getZ(), 0.0F));
        setLightfv(16385, 4609, toColorBuffer(0.6F, 0.6F, 0.6F, 1.0F));
        setLightfv(16385, 4608, toColorBuffer(0.0F, 0.0F, 0.0F, 1.0F));
        setLightfv(16385, 4610, toColorBuffer(0.0F, 0.0F, 0.0F, 1.0F));
        // setShadeModel caches, so this reaches GL only when the mode was not already 7424.
        setShadeModel(7424);
        float f1 = 0.4F;
        setLightModel(2899, toColorBuffer(0.4F, 0.4F, 0.4F, 1.0F));
        popMatrix();
    }

    /**
     * Sets no GL state; it only makes the cached colour -1, so the next setColor with ordinary
     * components is sent.
     */
    @Deprecated
    public static void resetColor() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        currentColor.red = -1.0F;
        currentColor.green = -1.0F;
        currentColor.blue = -1.0F;
        currentColor.alpha = -1.0F;
    }

    public static void genTextures(int[] textures) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glGenTextures(textures);
    }

    @Deprecated
    public static void pushAttribCurrent() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glPushAttrib(8256);
    }

    public static void pixelStorei(int pname, int param) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glPixelStorei(pname, param);
    }

    @Deprecated
    public static void setTexGenPlane(GlState.TexGenAxis textureAxis, int pname, FloatBuffer params) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glTexGenfv(getTexGen(textureAxis).coord, pname, params);
    }

    public static void bufferDataSize(int target, long size, int usage) {
        GL15.glBufferData(target, size, usage);
    }

    /**
     * With check true, the GL error flag is read and the result thrown away, which clears any
     * error left by the clear.
     */
    public static void clear(int mask, boolean check) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glClear(mask);

        if (check) {
            getGlError();
        }
    }

    /**
     * In isDsa mode the four factors go to blendHolder. Otherwise they are compared with
     * blendState and, when any differs, cached, recorded for TextureSettings and sent.
     */
    public static void setBlendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (blendDsa.isDsa()) {
            blendHolder.set(srcRgb, dstRgb, srcAlpha, dstAlpha);
        } else if (srcRgb != blendState.srcRgb || dstRgb != blendState.dstRgb || srcAlpha != blendState.srcAlpha || dstAlpha != blendState.dstAlpha) {
            blendState.srcRgb = srcRgb;
            blendState.dstRgb = dstRgb;
            blendState.srcAlpha = srcAlpha;
            blendState.dstAlpha = dstAlpha;

            if (Config.isMultiTexture()) {
                TextureSettings.blendTracker.recordBlendFunc(srcRgb, dstRgb, srcAlpha, dstAlpha);
            }

            blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
        }
    }

    @Deprecated
    public static void pushMatrix() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glPushMatrix();
    }

    /**
     * Pushes blendHolder through applyBlendHolder only while blendDsa reports isPending.
     */
    public static void applyPendingBlend() {
        if (blendDsa.isPending()) {
            applyBlendHolder(blendHolder);
        }
    }

    /** Applies the blend, alpha and cull states that are still pending. */
    public static void run() {
        // Order is blend, alpha, cull; each step does nothing unless its ToggleState reports
        // isPending.
        applyPendingBlend();
        applyPendingAlpha();
        applyPendingCull();
    }

    /**
     * The three actions are sent together when any one differs; each starts at 7680.
     */
    public static void setStencilOp(int fail, int zfail, int zpass) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (fail != stencilState.fail || zfail != stencilState.zfail || zpass != stencilState.zpass) {
            stencilState.fail = fail;
            stencilState.zfail = zfail;
            stencilState.zpass = zpass;
            GL11.glStencilOp(fail, zfail, zpass);
        }
    }

    public static void activeTexture(int texture) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL13.glActiveTexture(texture);
    }

    /**
     * Inverse of the offset in setActiveTexture: index 2 gives 33986.
     */
    public static int getActiveTextureEnum() {
        return TEXTURE_UNIT_ZERO + activeTextureUnit;
    }

    /**
     * Deletes the texture outright through deleteTexture rather than just unbinding it.
     */
    public static void unbindTexture(int texture) {
        deleteTexture(texture);
    }

    public static int getActiveTexture() {
        return getActiveTextureEnum();
    }

    public static void texParameter(int target, int pname, int param) {
        texParameteri(target, pname, param);
    }

    public static void setTexParameter(int target, int pname, int param) {
        texParameteri(target, pname, param);
    }

    @Deprecated
    public static void popMatrix() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glPopMatrix();
    }

    public static void setupTextureEnvModulate() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        texEnvi(8960, 8704, GL11.GL_MODULATE);
        setupCombineSources(GL11.GL_MODULATE, 5890, 34168, 34166);
    }

    @Deprecated
    public static void setFogDensity(float density) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        // Negative densities are clamped, so -0.3 is stored and sent as 0.
        if (density < 0.0F) {
        	density = 0.0F;
        }

        // Comparison happens after the clamp, so -0.3 followed by -1.0 sends only one call, both
        // being 0.
        if (density != fogState.density) {
            fogState.density = density;
            GL11.glFogf(2914, density);

            if (Config.isMultiTexture()) {
                TextureSettings.recordFogDensity(density);
            }
        }
    }

    /**
     * Clears without the trailing error read that clear(mask, true) performs.
     */
    public static void clearNoFlush(int mask) {
        clear(mask, false);
    }

    @Deprecated
    public static void scaled(double x, double y, double z) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glScaled(x, y, z);
    }

    /**
     * In isDsa mode both values go to alphaHolder. Otherwise glAlphaFunc runs only when the
     * function or reference changed; the cached reference starts at -1.
     */
    @Deprecated
    public static void setAlphaFunc(int func, float ref) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        if (alphaDsa.isDsa()) {
            alphaHolder.setFuncRef(func, ref);
        } else {
            if (func != alphaState.func || ref != alphaState.ref) {
                alphaState.func = func;
                alphaState.ref = ref;
                GL11.glAlphaFunc(func, ref);
            }
        }
    }

    @Deprecated
    public static void colorPointer(int size, int type, int stride, long pointer) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glColorPointer(size, type, stride, pointer);
    }

    public static void readPixelsOffset(int x, int y, int width, int height, int format, int type, long offset) {
        GL11.glReadPixels(x, y, width, height, format, type, offset);
    }

    /**
     * Sends the cached enable and all four factors without any comparison, bringing GL in line
     * with blendState after outside changes.
     */
    public static void applyBlendState() {
        if (blendState.blend.enabled) {
            GL11.glEnable(3042);
        } else {
            GL11.glDisable(3042);
        }

        GL14.glBlendFuncSeparate(blendState.srcRgb, blendState.dstRgb, blendState.srcAlpha, blendState.dstAlpha);
    }

    public static int getBoundTexture() {
        return textureUnits[activeTextureUnit].binding;
    }

    /**
     * While clientStateLocked is set, this returns before both the thread assertion and the GL
     * call.
     */
    @Deprecated
    public static void enableClientState(int cap) {
        if (!clientStateLocked) {
            RenderSystem.assertThread(RenderSystem::isOnRenderThread);
            GL11.glEnableClientState(cap);
        }
    }

    private static void setupCombineSourcesRgb(int combineRgb, int alphaSource0) {
        texEnvi(8960, 34161, combineRgb);
        texEnvi(8960, 34176, alphaSource0);
        texEnvi(8960, 34192, 768);
    }

    @Deprecated
    public static void disableFog() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        fogState.toggle.disable();
    }

    public static void uniform4fv(int location, FloatBuffer vector) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform4fv(location, vector);
    }

    @Deprecated
    public static void enableFog() {
        // With stateTracking off, nothing happens, not even the thread assertion.
        if (stateTracking) {
            RenderSystem.assertThread(RenderSystem::isOnRenderThread);
            fogState.toggle.enable();
        }
    }

    @Deprecated
    public static void enableTexGen(GlState.TexGenAxis textureAxis) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        getTexGen(textureAxis).toggle.enable();
    }

    public static void compileShader(int shaderIn) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glCompileShader(shaderIn);
    }

    public static void genTextures(IntBuffer textures) {
        GL11.glGenTextures(textures);
    }

    @Deprecated
    public static void pushAttribEnable() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glPushAttrib(270336);
    }

    /**
     * Returns -1 when no branch matches; a null framebufferMode throws before that.
     */
    public static int checkFramebufferStatus(int target) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        int result = -1;

        switch (framebufferMode) {
            case BASE:
                result = GL30.glCheckFramebufferStatus(target);
                break;

            case ARB:
                result = ARBFramebufferObject.glCheckFramebufferStatus(target);
                break;

            case EXT:
                result = EXTFramebufferObject.glCheckFramebufferStatusEXT(target);
        }

        return result;
    }

    /**
     * Repeats the draw for each extra texture unit just like multiDrawArrays, finishing with unit
     * 0 selected.
     */
    public static void drawArrays(int mode, int first, int count) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glDrawArrays(mode, first, count);

        if (!Config.isMultiTexture() || multiBindSuppressed) {
            return;
        }

        int i = TextureSettings.units.getUnitCount();

        if (i > 1) {
            for (int j = 1; j < i; ++j) {
                TextureSettings.unitSelector.select(j);
                GL11.glDrawArrays(mode, first, count);
            }

            TextureSettings.unitSelector.select(0);
        }
    }

    public static void blitFramebuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

        // NONE matches no case, so the call does nothing and reports no error.
        switch (blitSupport) {
            case BASE:
                GL30.glBlitFramebuffer(srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter);
                break;

            case EXT:
                EXTFramebufferBlit.glBlitFramebufferEXT(srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter);
        }
    }

    public static int getTexLevelParameter(int target, int level, int pname) {
        RenderSystem.assertThread(RenderSystem::isInInitPhase);
        return GL11.glGetTexLevelParameteri(target, level, pname);
    }

    public static void uniform1i(int location, int v0) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glUniform1i(location, v0);
    }

    @Deprecated
    public static void enableRescaleNormal() {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        rescaleNormal.enable();
    }

    @Deprecated
    public static void setLightfv(int light, int pname, FloatBuffer param) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glLightfv(light, pname, param);
    }

    public static void texParameterf(int target, int pname, float param) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glTexParameterf(target, pname, param);
    }

    public static void vertexAttribPointer(int index, int size, int type, boolean normalized, int stride, long pointer) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glVertexAttribPointer(index, size, type, normalized, stride, pointer);
    }

    /**
     * In isDsa mode the holder is copied into blendHolder. Otherwise the toggle follows it, and
     * the factors go through the cached setters, which skip GL when nothing changed.
     */
    public static void applyBlendHolder(BlendStateHolder blendHolderIn) {
        if (blendDsa.isDsa()) {
            blendHolder.copyFrom(blendHolderIn);
        } else {
            blendState.blend.set(blendHolderIn.isEnabled());

            // A holder that is not separate uses only its RGB pair, which setBlendFunc copies to
            // the alpha factors as well.
            if (!blendHolderIn.isSeparate()) {
                setBlendFunc(blendHolderIn.getSrcRgb(), blendHolderIn.getDstRgb());
            } else {
                setBlendFuncSeparate(blendHolderIn.getSrcRgb(), blendHolderIn.getDstRgb(), blendHolderIn.getSrcAlpha(), blendHolderIn.getDstAlpha());
            }
        }
    }

    @Deprecated
    public static void disableClientState(int cap) {
        if (!clientStateLocked) {
            RenderSystem.assertThread(RenderSystem::isOnRenderThread);
            GL11.glDisableClientState(cap);
        }
    }

    /**
     * Writes the pair into both the RGB and the alpha slots, and compares against all four. For
     * example, with cached factors 770, 771, 1, 0, the call setBlendFunc(770, 771) still reaches
     * GL because srcAlpha 1 differs from 770.
     */
    public static void setBlendFunc(int srcFactor, int dstFactor) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        if (blendDsa.isDsa()) {
            blendHolder.setBlendFunc(srcFactor, dstFactor);
        } else if (srcFactor != blendState.srcRgb || dstFactor != blendState.dstRgb || srcFactor != blendState.srcAlpha || dstFactor != blendState.dstAlpha) {
            blendState.srcRgb = srcFactor;
            blendState.dstRgb = dstFactor;
            blendState.srcAlpha = srcFactor;
            blendState.dstAlpha = dstFactor;

            if (Config.isMultiTexture()) {
                TextureSettings.blendTracker.recordBlendFunc(srcFactor, dstFactor, srcFactor, dstFactor);
            }

            // One glBlendFunc sets the same pair for colour and alpha, matching the four cached
            // values just written.
            GL11.glBlendFunc(srcFactor, dstFactor);
        }
    }

    public static void texSubImage2D(int target, int level, int xOffset, int yOffset, int width, int height, int format, int type, long pixels) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);
        GL11.glTexSubImage2D(target, level, xOffset, yOffset, width, height, format, type, pixels);
    }

    public static void setStencilMask(int mask) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);

        // The write mask starts at -1, so only masks other than -1 reach GL on a first call.
        if (mask != stencilState.writeMask) {
            stencilState.writeMask = mask;
            GL11.glStencilMask(mask);
        }
    }

    public static void shaderSource(int shader, CharSequence source) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glShaderSource(shader, source);
    }

    @Deprecated
    public static void setFogi(int pname, int param) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glFogi(pname, param);
    }

    public static void linkProgram(int program) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL20.glLinkProgram(program);
    }

    @Deprecated
    public static void translated(double x, double y, double z) {
        RenderSystem.assertThread(RenderSystem::isOnRenderThread);
        GL11.glTranslated(x, y, z);
    }

    /**
     * Which blit entry point blitFramebuffer uses, chosen by initCapabilities.
     */
    public static enum BlitSupport {
        BASE,
        EXT,
        NONE;
    }

    /**
     * Which family of framebuffer entry points the framebuffer methods call: core, ARB or EXT.
     */
    public static enum FramebufferMode {
        BASE,
        ARB,
        EXT;
    }

    /**
     * Cached logic-op switch and opcode for setLogicOpFlag and the enable and disable calls.
     */
    static class LogicOpState {
        public final GlState.Toggle toggle;
        public int opcode;

        LogicOpState() {
            toggle = new GlState.Toggle(3058);
            // 5379 is COPY in the LogicOp enum below.
            opcode = 5379;
        }
    }

    /**
     * One texture-coordinate axis: the coordinate sent to glTexGeni and glTexGenfv, its enable
     * toggle and its cached mode.
     */
    @Deprecated
    static class TexGenCoord {
        public final GlState.Toggle toggle;
        public final int coord;
        public int mode;

        public TexGenCoord(int coordIn, int cap) {
            // -1 makes the first setTexGenMode call for the axis always reach GL.
            mode = -1;
            coord = coordIn;
            toggle = new GlState.Toggle(cap);
        }
    }

    /**
     * Destination blend factors and the GL values they carry in value.
     */
    public enum DestFactor {
        CONSTANT_ALPHA(32771),
        CONSTANT_COLOR(32769),
        DST_ALPHA(772),
        DST_COLOR(774),
        ONE(1),
        ONE_MINUS_CONSTANT_ALPHA(32772),
        ONE_MINUS_CONSTANT_COLOR(32770),
        ONE_MINUS_DST_ALPHA(773),
        ONE_MINUS_DST_COLOR(775),
        ONE_MINUS_SRC_ALPHA(771),
        ONE_MINUS_SRC_COLOR(769),
        SRC_ALPHA(770),
        SRC_COLOR(768),
        ZERO(0);

        public final int value;

        private DestFactor(int val) {
            this.value = val;
        }
    }

    /**
     * Source blend factors with their OpenGL values.
     */
    public enum SourceFactor {
        /** OpenGL enum: GL_CONSTANT_ALPHA */
        CONSTANT_ALPHA(32771),

        /** OpenGL enum: GL_CONSTANT_COLOR */
        CONSTANT_COLOR(32769),

        /** OpenGL enum: GL_DST_ALPHA */
        DST_ALPHA(772),

        /** OpenGL enum: GL_DST_COLOR */
        DST_COLOR(774),

        /** OpenGL enum: GL_ONE */
        ONE(1),

        /** OpenGL enum: GL_ONE_MINUS_CONSTANT_ALPHA */
        ONE_MINUS_CONSTANT_ALPHA(32772),

        /** OpenGL enum: GL_ONE_MINUS_CONSTANT_COLOR */
        ONE_MINUS_CONSTANT_COLOR(32770),

        /** OpenGL enum: GL_ONE_MINUS_DST_ALPHA */
        ONE_MINUS_DST_ALPHA(773),

        /** OpenGL enum: GL_ONE_MINUS_DST_COLOR */
        ONE_MINUS_DST_COLOR(775),

        /** OpenGL enum: GL_ONE_MINUS_SRC_ALPHA */
        ONE_MINUS_SRC_ALPHA(771),

        /** OpenGL enum: GL_ONE_MINUS_SRC_COLOR */
        ONE_MINUS_SRC_COLOR(769),

        /** OpenGL enum: GL_SRC_ALPHA */
        SRC_ALPHA(770),

        /** OpenGL enum: GL_SRC_ALPHA_SATURATE */
        SRC_ALPHA_SATURATE(776),

        /** OpenGL enum: GL_SRC_COLOR */
        SRC_COLOR(768),

        /** OpenGL enum: GL_ZERO */
        ZERO(0);

        /** The OpenGL id */
        public final int value;

        private SourceFactor(int blend) {
            this.value = blend;
        }
    }

    /**
     * Last colour sent by setColor; the no-argument constructor starts it at opaque white.
     */
    @Deprecated
    static class ColorState {
        public float red;
        public float green;
        public float blue;
        public float alpha;

        public ColorState(float redIn, float greenIn, float blueIn, float alphaIn) {
            // These four assignments are overwritten at once by the arguments below.
            red = 1.0F;
            green = 1.0F;
            blue = 1.0F;
            alpha = 1.0F;
            red = redIn;
            green = greenIn;
            blue = blueIn;
            alpha = alphaIn;
        }

        public ColorState() {
            this(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /**
     * Cached stencil function, reference and read mask; ref starts at 0 and mask at -1.
     */
    static class StencilFunc {
        public int func;
        public int ref;
        public int mask;

        StencilFunc() {
            func = 519;
            mask = -1;
        }
    }

    /**
     * Cached stencil write mask and the three stencil actions, read by setStencilMask and
     * setStencilOp.
     */
    static class StencilState {
        public final GlState.StencilFunc func;
        public int writeMask;
        public int fail;
        public int zfail;
        public int zpass;

        StencilState() {
            this.func = new GlState.StencilFunc();
            this.writeMask = -1;
            this.fail = 7680;
            this.zfail = 7680;
            this.zpass = 7680;
        }
    }

    static class ScissorState {
        public final GlState.Toggle toggle;

        ScissorState() {
            toggle = new GlState.Toggle(3089);
        }
    }

    /**
     * Two toggles for the fill and line offset capabilities, plus the factor and units that
     * setPolygonOffset caches, both starting at 0.
     */
    static class PolygonOffsetState {
        public final GlState.Toggle fill;
        public final GlState.Toggle line;
        public float factor;
        public float units;

        PolygonOffsetState() {
            fill = new GlState.Toggle(32823);
            line = new GlState.Toggle(10754);
        }
    }

    public enum LogicOp {
        AND(5377),
        AND_INVERTED(5380),
        AND_REVERSE(5378),
        CLEAR(5376),
        COPY(5379),
        COPY_INVERTED(5388),
        EQUIV(5385),
        INVERT(5386),
        NAND(5390),
        NOOP(5381),
        NOR(5384),
        OR(5383),
        OR_INVERTED(5389),
        OR_REVERSE(5387),
        SET(5391),
        XOR(5382);

        public final int value;

        private LogicOp(int val) {
            this.value = val;
        }
    }

    /**
     * binding starts at 0 for every unit; deleteTexture resets it to 0 and deleteTextures to -1.
     */
    static class TextureUnitState {
        public final GlState.Toggle toggle;
        public int binding;

        TextureUnitState() {
            toggle = new GlState.Toggle(3553);
        }
    }

    /**
     * Holds the four TexGenCoord entries that getTexGen picks from; each pairs a coordinate with
     * its own capability.
     */
    @Deprecated
    static class TexGenState {
        public final GlState.TexGenCoord s;
        public final GlState.TexGenCoord t;
        public final GlState.TexGenCoord r;
        public final GlState.TexGenCoord q;

        TexGenState() {
            s = new GlState.TexGenCoord(8192, 3168);
            t = new GlState.TexGenCoord(8193, 3169);
            r = new GlState.TexGenCoord(8194, 3170);
            q = new GlState.TexGenCoord(8195, 3171);
        }
    }

    /**
     * Cached blend switch and four factors; the defaults 1 and 0 are ONE and ZERO in the factor
     * enums above.
     */
    static class BlendState {
        public final GlState.Toggle blend;
        public int srcRgb;
        public int dstRgb;
        public int srcAlpha;
        public int dstAlpha;

        BlendState() {
            blend = new GlState.Toggle(3042);
            // Colour and alpha both start at ONE for the source and ZERO for the destination, so a
            // first setBlendFunc(1, 0) is skipped.
            srcRgb = 1;
            dstRgb = 0;
            srcAlpha = 1;
            dstAlpha = 0;
        }
    }

    /**
     * All four channels end up true: green from its initializer, the other three in the
     * constructor.
     */
    static class ColorMaskState {
        public boolean red;
        public boolean green = true;
        public boolean blue;
        public boolean alpha;

        ColorMaskState() {
            red = true;
            alpha = true;
            blue = true;
        }
    }

    /**
     * Cached cull switch and face mode; the mode starts at 1029 and changes only through
     * applyCullState.
     */
    static class CullState {
        public final GlState.Toggle toggle;
        public int mode;

        CullState() {
            toggle = new GlState.Toggle(2884);
            mode = 1029;
        }
    }

    /**
     * Cached fog switch, mode, density, start and end; start is left at 0, while density and end
     * start at 1.
     */
    @Deprecated
    static class FogState {
        public final GlState.Toggle toggle;
        public int mode;
        public float density;
        public float start;
        public float end;

        FogState() {
            this.toggle = new GlState.Toggle(2912);
            // 2048 is EXP in FogMode below, so setFogMode(2048) on a fresh state does nothing.
            this.mode = 2048;
            this.density = 1.0F;
            this.end = 1.0F;
        }
    }

    /**
     * Cached depth-test switch, write mask and comparison function.
     */
    static class DepthState {
        public final GlState.Toggle toggle;
        public boolean depthMask;
        public int func;

        DepthState() {
            toggle = new GlState.Toggle(2929);
            depthMask = true;
            func = 513;
        }
    }

    @Deprecated
    public enum FogMode {
        LINEAR(9729),
        EXP(2048),
        EXP2(2049);

        public final int value;

        private FogMode(int val) {
            this.value = val;
        }
    }

    /**
     * Axes that getTexGen maps to TexGenState entries; only S, T and R are touched by setupTexGen
     * and disableTexGenAll.
     */
    @Deprecated
    public enum TexGenAxis {
        S,
        T,
        R,
        Q;
    }

    /**
     * Wraps one GL capability with a cached on-off flag. The flag starts false, so the cache
     * assumes the capability starts off and a first disable() sends nothing.
     */
    static class Toggle {
        private final int cap;
        boolean enabled;

        public void enable() {
            set(true);
        }

        public void disable() {
            set(false);
        }

        public Toggle(int capIn) {
            cap = capIn;
        }

        public void set(boolean flag) {
            RenderSystem.assertThread(RenderSystem::isOnRenderThreadOrInit);

            // glEnable or glDisable runs only on a real change of the cached flag; the thread
            // assertion above runs on every call.
            if (flag != enabled) {
                enabled = flag;

                if (flag) {
                    GL11.glEnable(cap);
                } else {
                    GL11.glDisable(cap);
                }
            }
        }
    }

    /**
     * Cached colour-material switch and the face and mode last given to setColorMaterial.
     */
    @Deprecated
    static class ColorMaterialState {
        public final GlState.Toggle toggle;
        public int face;
        public int mode;

        ColorMaterialState() {
            toggle = new GlState.Toggle(2903);
            face = 1032;
            mode = 5634;
        }
    }

    /**
     * Alpha-test switch with cached function and reference; ref starts at -1 so the first
     * setAlphaFunc with any other reference is sent.
     */
    @Deprecated
    static class AlphaState {
        public final GlState.Toggle toggle;
        public float ref;
        public int func;

        AlphaState() {
            toggle = new GlState.Toggle(3008);
            ref = -1.0F;
            func = 519;
        }
    }

    /**
     * Single enum instance holding the last rectangle passed to setViewport; the fields are
     * protected and are written by setViewport.
     */
    public enum ViewportState {
        INSTANCE;

        protected int x;
        protected int y;
        protected int width;
        protected int height;
    }
}
