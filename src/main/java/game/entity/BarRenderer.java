/*
 * Keeps a per-instance Object array whose slot, chosen by an entry of ints, holds a ScriptHandler
 * built in the constructor and returned by getState. The drawing helpers work on the Layout passed
 * in rather than on that stored state: they shift x by the layout handler's current value, report
 * that value with its isAbove flag, and wrap a callback between scissor enable and disable calls.
 */
package game.entity;

import ntf.native_.Loader;

import org.apache.commons.lang3.tuple.Pair;

public class BarRenderer {
    public Object[] slots;

    static {
        // The constructor and ensureInitialized index into ints and floats, and no Java code here
        // assigns those arrays, so they must be filled before the first instance is built.
        Loader.registerNativesForClass(419, BarRenderer.class);
        ntfLoader();
        ntfClinit();
    }

    public static String[] strings;

    public static int[] ints;

    public static long[] longs;

    public static double[] doubles;

    public static float[] floats;

    public BarRenderer() {
        ensureInitialized();
        ScriptHandler state = new ScriptHandler(floats[0], ints[0] != 0);
        slots[ints[1]] = state;
    }

    public ScriptHandler getState() {
        return (ScriptHandler) slots[ints[2]];
    }

    public void drawState(MatrixStack matrices, Layout layout, ClickContext clickContext, float x, float y, int mouseX, int mouseY, float padding, float spacing, boolean selected) {
        float hoverFactor = layout.getHandler().getCurrent();
        // x is shifted by floats[1] times (floats[2] minus the handler's current value), so the
        // shift is zero when the handler's value equals floats[2].
        layout.renderState(matrices, clickContext, x + floats[1] * (floats[2] - hoverFactor), y, mouseX, mouseY, spacing, padding, selected, floats[3]);
    }

    public Pair<Float, Boolean> getSizeAndFlag(Layout layout) {
        ScriptHandler state = layout.getHandler();
        return Pair.of(state.getCurrent(), state.isAbove());
    }

    public void runInScissor(Runnable runnable, MatrixStack matrices, float x, float y, float width, float height) {
        // If the runnable throws, disableScissor is never reached and the clip stays enabled.
        ScissorClip.enableScissor(matrices, x, y, (int) width, (int) height);
        runnable.run();
        ScissorClip.disableScissor();
    }

    public void ensureInitialized() {
        if (slots == null) {
            slots = new Object[ints[3]];
        }
    }

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native String class__7(String p0) throws Exception;

    public static native long class__8(long p0);

    public static native int class__9(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
