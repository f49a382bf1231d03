/*
 * A PanelWidget that renders a formatted string over the panel. The constructor passes four
 * suppliers up to PanelWidget and keeps the buffer supplier, font renderer, text color and text
 * size in the lazily created slot array textFieldData. render lets the panel draw first, then
 * draws the text at the rect position shifted by an offset point. The color's brightness is scaled
 * by getOffsetX, and its alpha comes from public__2[0] times the panel's alpha supplier.
 */
package game.entity;

import java.util.function.Supplier;

import ntf.native_.Loader;

public class TextFieldWidget extends PanelWidget
{
    // Instance state; slot indices and constants are supplied by the native loader.
    public Object[] textFieldData;
    public static String[] boolean__2;
    /**
     * These are this class's own static arrays, so references inside this class resolve to them
     * even though ClickableWidget declares arrays with the same names.
     */
    public static int[] continue__2;
    public static long[] try__2;
    public static double[] default__2;
    public static float[] public__2;

    static {
        Loader.registerNativesForClass(458, TextFieldWidget.class);
        ntfLoader();
        ntfClinit();
    }

    @Override
    public void render(final MatrixStack matrixStack, final ClickContext context, final int mouseX, final int mouseY, final boolean b) {
        this.initTextFieldData();
        // The panel is painted before the text, so the string lands on top of it.
        super.render(matrixStack, context, mouseX, mouseY, b);
        final FloatRect rect = this.getRect();
        final Point point = (Point) ((Supplier) this.textFieldData[continue__2[0]]).get();
        // Brightness comes from the color supplier in this slot, scaled by getOffsetX. The alpha
        // applied next is truncated toward zero by its int cast.
        final int n3 = ColorMath.scaleBrightness((Integer) ((Supplier) this.textFieldData[continue__2[1]]).get(), this.getOffsetX());
        ((ColoredFontRenderer) this.textFieldData[continue__2[2]]).renderStringWithFormat(matrixStack, (String) ((Supplier) this.textFieldData[continue__2[3]]).get(), rect.getY() + point.x, rect.getX() + point.y, ColorMath.setAlpha(n3, (int)(public__2[0] * (Float) this.getAlphaSupplier().get())), continue__2[4] != 0, continue__2[5] != 0);
    }

    public TextFieldWidget(final Supplier<String> bufferSupplier, final ColoredFontRenderer fontRenderer, final Supplier<Integer> textColorSupplier, final Supplier<Point> textSizeSupplier, final Supplier<ResourceLocation> texturePositionSupplier, final Supplier<Point> positionSupplier, final Supplier<Point> sizeSupplier, final Supplier<Integer> colorSupplier) {
        // PanelWidget's constructor finishes before textFieldData exists, and any override it
        // reaches can still call initTextFieldData safely.
        super(texturePositionSupplier, positionSupplier, sizeSupplier, colorSupplier);
        this.initTextFieldData();
        this.textFieldData[continue__2[6]] = bufferSupplier;
        this.textFieldData[continue__2[7]] = fontRenderer;
        this.textFieldData[continue__2[8]] = textColorSupplier;
        this.textFieldData[continue__2[9]] = textSizeSupplier;
    }

    /**
     * Creates an array of continue__2[10] slots once; every later call leaves the existing array
     * untouched.
     */
    public void initTextFieldData() {
        if (this.textFieldData == null) {
            this.textFieldData = new Object[continue__2[10]];
        }
    }

    public static native void byte__2();

    public static native void this__2();

    public static native void interface__2();

    public static native void new__2();

    public static native void final__2();

    public static native String transient__3(String value) throws Exception;

    public static native long transient__4(long value);

    public static native int float__6(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
