/*
 * A GuiWidget that keeps its font renderer, text, geometry, color suppliers and flags in the
 * lazily created slot array clickableData. The fluent setters write single slots and return this.
 * render draws the base widget first. It then derives four corner colors with a shared alpha rule,
 * draws an optional inset frame, then a glow panel, and finally the text, either centered or
 * left-aligned depending on a stored boolean. Slot indices and constants come from the static
 * arrays, so the code never shows which slot holds what.
 */
package game.entity;

import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import ntf.native_.Loader;

public class ClickableWidget extends GuiWidget
{
    // Instance state; slot indices and constants are supplied by the native loader.
    public Object[] clickableData;
    public static String[] boolean__2;
    public static int[] continue__2;
    public static long[] try__2;
    public static double[] default__2;
    public static float[] public__2;

    static {
        // Registration comes first, so the native loader and class-initializer calls that follow
        // are bound.
        Loader.registerNativesForClass(243, ClickableWidget.class);
        ntfLoader();
        ntfClinit();
    }

    /**
     * The slot is read raw, so the result is null if no width supplier was ever stored.
     */
    public Supplier<Float> getWidthSupplier() {
        this.initClickableData();
        return (Supplier) this.clickableData[continue__2[0]];
    }

    /**
     * Without an explicit super call, Java runs GuiWidget's no-argument constructor before this
     * body.
     */
    public ClickableWidget(final ColoredFontRenderer fontRenderer, final Supplier<String> textSupplier, final Supplier<Point> positionSupplier, final Supplier<Point> sizeSupplier, final Supplier<Point> textOffsetSupplier, final Supplier<Integer> textColorSupplier, final Supplier<CornerColors> backgroundColorsSupplier) {
        this.initClickableData();
        // Both lambdas read the static arrays each time get() is called, not at construction, so
        // they report whatever values the arrays hold at that moment.
        final Supplier<Boolean> defaultFlag = () -> continue__2[16] != 0;
        this.clickableData[continue__2[1]] = defaultFlag;
        final Supplier<Float> defaultScale = () -> public__2[3];
        this.clickableData[continue__2[2]] = defaultScale;
        // The float is autoboxed to Float here, and render later unboxes stored slots with casts
        // to Float.
        this.clickableData[continue__2[3]] = public__2[0];
        this.clickableData[continue__2[4]] = fontRenderer;
        this.clickableData[continue__2[5]] = textSupplier;
        this.clickableData[continue__2[6]] = positionSupplier;
        this.clickableData[continue__2[7]] = sizeSupplier;
        this.clickableData[continue__2[8]] = textOffsetSupplier;
        this.clickableData[continue__2[9]] = textColorSupplier;
        this.clickableData[continue__2[10]] = backgroundColorsSupplier;
    }

    /**
     * The return type T is an erased generic cast, so if the caller assigns the result to an
     * unrelated subtype, the ClassCastException is raised at the call site.
     */
    public <T extends ClickableWidget> T setVisibleSupplier(final Supplier<Boolean> visibleSupplier) {
        this.initClickableData();
        this.clickableData[continue__2[11]] = visibleSupplier;
        return (T)this;
    }

    public <T extends ClickableWidget> T setFocusable(final boolean focusable) {
        this.initClickableData();
        this.clickableData[continue__2[14]] = focusable;
        return (T)this;
    }

    @Override
    public Supplier<Point> getPosition() {
        this.initClickableData();
        return (Supplier) this.clickableData[continue__2[15]];
    }

    public <T extends ClickableWidget> T setDepth(final int depth) {
        this.initClickableData();
        // The int depth is widened to float and stored boxed as a Float.
        this.clickableData[continue__2[17]] = (float) depth;
        return (T)this;
    }

    @Override
    public Supplier<Point> getSize() {
        this.initClickableData();
        return (Supplier) this.clickableData[continue__2[18]];
    }

    public GuiWidget withClickable() {
        this.initClickableData();
        // Returns the GuiWidget type, so further chaining loses the ClickableWidget setters.
        this.clickableData[continue__2[20]] = continue__2[19] != 0;
        return this;
    }

    @Override
    public void render(final MatrixStack matrixStack, final ClickContext context, final int mouseX, final int mouseY, final boolean b) {
        this.initClickableData();
        super.render(matrixStack, context, mouseX, mouseY, b);
        final FloatRect s = this.getRect();
        final Point s2 = this.getSize().get();
        final Point point = (Point) ((Supplier) this.clickableData[continue__2[21]]).get();
        final CornerColors colors = (CornerColors) ((Supplier) this.clickableData[continue__2[22]]).get();
        final int n3 = ColorMath.scaleBrightness((Integer) ((Supplier) this.clickableData[continue__2[23]]).get(), this.getOffsetX());
        // Each corner's alpha is (int)(public__2[1] × (flag ? getTransformScale() : public__2[2])
        // × scale-supplier value). For example, factors of 10, 0.5 and 0.3 give (int)1.5 = 1. The
        // slots are read when the operator is applied, not when it is created.
        final UnaryOperator<Integer> unaryOperator = i -> {
            this.initClickableData();
            return ColorMath.setAlpha(i, (int)(public__2[1]
                    * (((Boolean) this.clickableData[continue__2[12]]).booleanValue() ? this.getTransformScale() : public__2[2])
                    * (Float) ((Supplier) this.clickableData[continue__2[13]]).get()));
        };
        // Corners are converted in the order top-left, top-right, bottom-right, bottom-left, and
        // both draw calls take them in that same order.
        final int intValue = unaryOperator.apply(colors.getTopLeft());
        final int intValue2 = unaryOperator.apply(colors.getTopRight());
        final int intValue3 = unaryOperator.apply(colors.getBottomRight());
        final int intValue4 = unaryOperator.apply(colors.getBottomLeft());
        // blurAmount is passed as the width argument of both draw calls. It is the size's x,
        // multiplied either by the transform scale or by public__2[4], depending on a stored flag.
        final float blurAmount = s2.x * (((Boolean) this.clickableData[continue__2[24]]).booleanValue() ? this.getTransformScale() : public__2[4]);
        // The supplier's Boolean is unboxed here, so a supplier returning null throws
        // NullPointerException. When it is true, the frame receives half of the stored float.
        if ((Boolean) ((Supplier) this.clickableData[continue__2[25]]).get()) {
            GuiDrawUtil.drawInsetFrame(matrixStack, s.getY(), s.getX(), blurAmount, s2.y, (Float) this.clickableData[continue__2[26]] / 2.0F, intValue, intValue2, intValue3, intValue4);
        }
        // The glow panel is drawn every time and always after the optional frame, using the full
        // stored float rather than half.
        GuiDrawUtil.drawGlowPanel(matrixStack, s.getY(), s.getX(), blurAmount, s2.y, (Float) this.clickableData[continue__2[27]], intValue, intValue2, intValue3, intValue4);
        final String drawString = this.getDisplayText((String) ((Supplier) this.clickableData[continue__2[28]]).get());
        // In the centered branch, the first coordinate is getY + getHeight/2 + offset x. For
        // example, getY 10, height 40 and offset 2 give 32. Both branches compute the text alpha
        // as a constant times the supplier value, truncated by the int cast.
        if ((Boolean) this.clickableData[continue__2[29]]) {
            ((ColoredFontRenderer) this.clickableData[continue__2[30]]).drawCenteredStringWithShadowFlags(matrixStack, drawString, s.getY() + s.getHeight() / 2.0f + point.x, s.getX() + point.y, ColorMath.setAlpha(n3, (int)(public__2[5] * (Float) ((Supplier) this.clickableData[continue__2[31]]).get())), continue__2[32] != 0);
        }
        else {
            ((ColoredFontRenderer) this.clickableData[continue__2[33]]).drawStringWithFlags(matrixStack, drawString, s.getY() + point.x, s.getX() + point.y, ColorMath.setAlpha(n3, (int)(public__2[6] * (Float) ((Supplier) this.clickableData[continue__2[34]]).get())), continue__2[35] != 0);
        }
    }

    public <T extends ClickableWidget> T setScaleSupplier(final Supplier<Float> scaleSupplier) {
        this.initClickableData();
        this.clickableData[continue__2[36]] = scaleSupplier;
        return (T)this;
    }

    /**
     * This is the only place where the array is created. On that first call it also seeds two
     * Boolean slots (from whether continue__2[39] and continue__2[41] are nonzero) and one Float
     * slot. The constructor runs it before writing its own slots.
     */
    public void initClickableData() {
        if (this.clickableData == null) {
            this.clickableData = new Object[continue__2[37]];
            this.clickableData[continue__2[38]] = continue__2[39] != 0;
            this.clickableData[continue__2[40]] = continue__2[41] != 0;
            this.clickableData[continue__2[42]] = public__2[7];
        }
    }

    public static native void final__2();

    public static native void short__2();

    public static native void throws__2();

    public static native void case__2();

    public static native void private__2();

    public static native String transient__3(String value) throws Exception;

    public static native long transient__4(long value);

    public static native int transient__5(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
