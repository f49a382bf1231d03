// Stand-in for the renderer's front (com.mojang.blaze3d.systems.RenderSystem). No renderer is
// rebuilt and no window opens: the calls that would set OpenGL state or draw do nothing, and none
// reaches OpenGL. No caller reads that state back through this class, so it keeps none; the blend
// factors, matrices, poses and light vectors that only drawing would read are taken unread.
// Without a GL context there is no render thread to guard: the caller's thread counts as the
// render thread, and as the renderer is never set up, it stays in its start-up phase.
package com.mojang.blaze3d.systems;

import game.entity.Matrix4f;
import game.entity.MatrixStack;
import game.entity.Vector3f;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

public class RenderSystem {
    /** Buffer ids handed out; 0 stays free, as it names no buffer. */
    private static final AtomicInteger lastBufferId = new AtomicInteger();
    /** Texture ids handed out, in the same way. */
    private static final AtomicInteger lastTextureId = new AtomicInteger();

    private RenderSystem() {
    }

    public static void assertThread(BooleanSupplier check) {
        if (!check.getAsBoolean()) {
            throw new IllegalStateException("Renderer called from the wrong thread");
        }
    }

    public static boolean isOnRenderThread() {
        return true;
    }

    public static boolean isOnRenderThreadOrInit() {
        return true;
    }

    public static boolean isOnGameThreadOrInit() {
        return true;
    }

    public static boolean isInInitPhase() {
        return true;
    }

    /**
     * No separate render thread takes the call, so it runs now on the caller's thread.
     */
    public static void recordRenderCall(Runnable call) {
        call.run();
    }

    /**
     * Draws with the default look: there is no graphics mode to switch.
     */
    public static void runAsFancy(Runnable draw) {
        draw.run();
    }

    public static void glGenBuffers(IntConsumer idConsumer) {
        // Ids count up from 1 and are never handed out again, because glDeleteBuffers does
        // nothing; OpenGL may reuse a freed buffer name.
        idConsumer.accept(lastBufferId.incrementAndGet());
    }

    public static void glDeleteBuffers(int id) {
    }

    public static void glBindBuffer(int target, int buffer) {
    }

    public static void glBufferData(int target, ByteBuffer data, int usage) {
    }

    public static void drawArrays(int mode, int first, int count) {
    }

    public static void renderCrosshair(int length) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(int source, int destination) {
    }

    public static void blendFunc(Enum<?> source, Enum<?> destination) {
    }

    public static void blendFuncSeparate(int sourceRgb, int destinationRgb, int sourceAlpha, int destinationAlpha) {
    }

    public static void blendFuncSeparate(Enum<?> sourceRgb, Enum<?> destinationRgb, Enum<?> sourceAlpha, Enum<?> destinationAlpha) {
    }

    public static void enableAlphaTest() {
    }

    public static void disableAlphaTest() {
    }

    public static void alphaFunc(int function, float reference) {
    }

    public static void defaultAlphaFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean write) {
    }

    public static void depthFunc(int function) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }

    public static void enableColorLogicOp() {
    }

    public static void disableColorLogicOp() {
    }

    public static void logicOp(Enum<?> operation) {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha) {
    }

    public static void clearColor(float red, float green, float blue, float alpha) {
    }

    public static void lineWidth(float width) {
    }

    public static void shadeModel(int mode) {
    }

    public static void enableSmoothShadeModel() {
    }

    public static void disableSmoothShadeModel() {
    }

    public static void normal3f(float x, float y, float z) {
    }

    public static void enableTexture() {
    }

    public static void disableTexture() {
    }

    public static void activeTexture(int unit) {
    }

    public static int genTexture() {
        // Ids count the same way as buffers: deleteTexture frees nothing, so ids only grow,
        // whereas OpenGL may hand a deleted texture's name out again.
        return lastTextureId.incrementAndGet();
    }

    public static void deleteTexture(int texture) {
    }

    public static void bindTexture(int texture) {
    }

    public static void texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, IntBuffer pixels) {
    }

    public static void texParameter(int target, int name, int value) {
    }

    public static void glMultiTexCoord2f(int unit, float u, float v) {
    }

    public static void enableRescaleNormal() {
    }

    public static void disableRescaleNormal() {
    }

    public static void enableLighting() {
    }

    public static void disableLighting() {
    }

    public static void enableColorMaterial() {
    }

    public static void disableColorMaterial() {
    }

    public static void colorMaterial(int face, int mode) {
    }

    public static void setupLevelDiffuseLighting(Vector3f light0, Vector3f light1, Matrix4f matrix) {
    }

    public static void setupGuiFlatDiffuseLighting(Vector3f light0, Vector3f light1) {
    }

    public static void setupGui3DDiffuseLighting(Vector3f light0, Vector3f light1) {
    }

    public static void fog(int name, float red, float green, float blue, float alpha) {
    }

    public static void fogMode(Enum<?> mode) {
    }

    public static void fogStart(float start) {
    }

    public static void fogEnd(float end) {
    }

    public static void fogDensity(float density) {
    }

    public static void setupNvFogDistance() {
    }

    public static void matrixMode(int mode) {
    }

    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void loadIdentity() {
    }

    public static void multMatrix(Matrix4f matrix) {
    }

    public static void translateForRender(MatrixStack poses) {
    }

    public static void translatef(float x, float y, float z) {
    }

    public static void translated(double x, double y, double z) {
    }

    public static void scalef(float x, float y, float z) {
    }

    public static void scaled(double x, double y, double z) {
    }

    public static void rotatef(float angle, float x, float y, float z) {
    }
}
