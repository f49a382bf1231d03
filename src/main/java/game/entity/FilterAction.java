/*
 * Enumerates the actions a FilterMatch can resolve to, each carrying a TextComponent for display.
 * FilterMatch.resolveAction picks one through the constants pool, and callers read its text with
 * getComponent.
 */
package game.entity;

import ntf.native_.Loader;

public enum FilterAction {
    ;

    public static FilterAction[] entries;
    public static Object[] constants;
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Registers the native methods below and fills the constant pools.
        Loader.registerNativesForClass(91, FilterAction.class);
        ntfLoader();
        ntfClinit();
    }

    private final TextComponent textComponent;

    FilterAction(TextComponent textComponent) {
        this.textComponent = textComponent;
    }

    /**
     * Returns the stored component itself, so every caller of one constant sees the same object.
     */
    public TextComponent getComponent() {
        return textComponent;
    }

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native String class__4(String p0) throws Exception;

    public static native long class__5(long p0);

    public static native int class__6(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
