/*
 * Turns an alpha value into a scale and passes it, with the target and placement, to
 * GuiDrawUtil.drawItemModel. StatusHud keeps one instance and calls it with its uncapped alpha.
 */
package game.entity;

import ntf.native_.Loader;

public class SpriteRenderer implements Notifier {
    public static String[] rendererStringPool;
    public static int[] rendererIntPool;
    public static long[] rendererLongPool;
    public static double[] rendererDoublePool;
    public static float[] rendererFloatPool;

    public void drawSprite(MatrixStack matrices, Entity2 target, float x, float y, int width, int height, float tilt, float alpha) {
        // The scale grows linearly with alpha and is zero when alpha is zero. With pool values a
        // and b, alpha 128 gives 128a/b.
        float scale = rendererFloatPool[0] * alpha / rendererFloatPool[1];
        // width and height are passed unchanged; only the scale depends on alpha.
        GuiDrawUtil.drawItemModel(matrices, target, x, y, width, height, tilt, scale);
    }

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void class__5();

    public static native String class__6(String encryptedStringSample) throws Exception;

    public static native int class__8(int encryptedIntegerSample);

    public static native long class__7(long encryptedLongSample);

    static {
        // Class setup runs once, when SpriteRenderer is first used.
        Loader.registerNativesForClass(366, SpriteRenderer.class);
        ntfLoader();
        ntfClinit();
    }

    public static native void ntfLoader();

    private static native void ntfClinit();
}
