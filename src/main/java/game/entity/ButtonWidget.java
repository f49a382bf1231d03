/*
 * A clickable widget that also draws a textured image on top of its base rendering. The
 * constructor hands the shared widget arguments to ClickableWidget, then stores four more
 * suppliers in the lazily created slot array buttonData. render paints the base widget first and
 * then draws the texture at the widget's rect, shifted by the icon position and sized by the
 * text-size point. Every instance method calls initButtonData first, so any method reached before
 * the constructor body runs still finds an array.
 */
package game.entity;

import java.util.function.Supplier;

import ntf.native_.Loader;

public class ButtonWidget extends ClickableWidget
{
    // Instance state; slot indices and constants are supplied by the native loader.
    public Object[] buttonData;
    public static String[] finally__2;
    public static int[] else__2;
    public static long[] import__2;
    public static double[] catch__3;
    public static float[] static__2;

    static {
        // The native methods are registered before ntfLoader and ntfClinit are called, because
        // those two calls are themselves native.
        Loader.registerNativesForClass(38, ButtonWidget.class);
        ntfLoader();
        ntfClinit();
    }

    public Supplier<Point> getIconPosition() {
        this.initButtonData();
        // This is an unchecked cast of a raw slot, so a slot that was never written yields null
        // rather than failing here.
        return (Supplier) this.buttonData[else__2[0]];
    }

    public Supplier<ResourceLocation> getAlignment() {
        this.initButtonData();
        return (Supplier) this.buttonData[else__2[1]];
    }

    @Override
    public float getOffsetX() {
        // Same formula as GuiWidget.getOffsetX, but using this class's static__2 constants.
        return static__2[0] - static__2[1] * this.getTransformScale();
    }

    public ButtonWidget(final Supplier<ResourceLocation> buttonResourceLocation, final Supplier<Point> texturePositionSupplier, final Supplier<Point> textSizeSupplier, final Supplier<Integer> textPositionSupplier, final ColoredFontRenderer coloredFontRenderer, final Supplier<String> textSupplier, final Supplier<Point> positionSupplier, final Supplier<Point> sizeSupplier, final Supplier<Point> textOffsetSupplier, final Supplier<Integer> textColorSupplier, final Supplier<CornerColors> backgroundColorsSupplier) {
        // The super constructor runs before initButtonData, so buttonData is created only when the
        // superclass has finished.
        super(coloredFontRenderer, textSupplier, positionSupplier, sizeSupplier, textOffsetSupplier, textColorSupplier, backgroundColorsSupplier);
        this.initButtonData();
        this.buttonData[else__2[2]] = texturePositionSupplier;
        this.buttonData[else__2[3]] = textSizeSupplier;
        this.buttonData[else__2[4]] = textPositionSupplier;
        this.buttonData[else__2[5]] = buttonResourceLocation;
    }

    @Override
    public void render(final MatrixStack matrixStack, final ClickContext context, final int mouseX, final int mouseY, final boolean b) {
        this.initButtonData();
        super.render(matrixStack, context, mouseX, mouseY, b);
        final FloatRect s = this.getRect();
        final Point point = this.getIconPosition().get();
        final Point point2 = this.getTextSize().get();
        // The color from this slot has its brightness scaled by getOffsetX, which this class
        // overrides with its own static__2 constants.
        final int n3 = ColorMath.scaleBrightness((Integer) ((Supplier) this.buttonData[else__2[6]]).get(), this.getOffsetX());
        // The first coordinate is getY plus icon x, and the second is getX plus icon y, the same
        // order ClickableWidget.render uses. The alpha is static__2[2] times the width-supplier
        // value, truncated toward zero by the int cast.
        GuiDrawUtil.drawTexturedImage(matrixStack, (ResourceLocation) ((Supplier) this.buttonData[else__2[7]]).get(), s.getY() + point.x, s.getX() + point.y, point2.x, point2.y, ColorMath.setAlpha(n3, (int)(static__2[2] * this.getWidthSupplier().get())));
    }

    public Supplier<Point> getTextSize() {
        this.initButtonData();
        return (Supplier) this.buttonData[else__2[8]];
    }

    /**
     * Allocates the array once, with else__2[9] slots; later calls see a non-null array and do
     * nothing.
     */
    public void initButtonData() {
        if (this.buttonData == null) {
            this.buttonData = new Object[else__2[9]];
        }
    }

    public static native void package__2();

    public static native void strictfp__2();

    public static native void throw__2();

    public static native void void__2();

    public static native void byte__2();

    public static native String float__6(String value) throws Exception;

    public static native long float__7(long value);

    public static native int volatile__9(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
