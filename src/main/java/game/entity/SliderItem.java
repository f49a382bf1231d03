/*
 * Draws a labelled slider card for a FloatSlider and turns mouse drags into model values. Clicks
 * and selections set the dragging flag. On each render while dragging, the cursor's x position is
 * mapped onto the model's range and written back. After that, a deferred draw is submitted for the
 * key, the min and max labels, the formatted value, the track, the fill and the knob. Two
 * animators ease the shown number and the bar fraction toward their targets. Many offsets, colours
 * and flags come from static tables set up before any instance exists.
 */
package game.entity;

import game.entity.WidgetBatch.DrawHelper;
import ntf.native_.Loader;

/**
 * SliderItem draws and manipulates a slider whose value is driven by a {@link game.entity.FloatSlider}. While dragging, the slider
 * invokes {@link game.entity.FloatSlider#setValue} so the widget stays in sync with the underlying configuration item.
 *
 * @see game.entity.AbstractCardItem
 * 
 * @see game.entity.FloatSlider
 * 
 * @see game.entity.Scheduler
 */
public class SliderItem extends AbstractCardItem {
    // Constant tables, filled in by native code.
    public static String[] strings;
    /**
     * Each flag read as ints[n] != 0 turns an int entry of this table into a boolean.
     */
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // The static block runs once before any instance exists, so the dragging initializer and
        // every method read the tables only after registration, ntfLoader and ntfClinit.
        Loader.registerNativesForClass(377, SliderItem.class);
        ntfLoader();
        ntfClinit();
    }

    private final AbstractCardPanel panel;
    private final FloatSlider model;

    /**
     * Its batch holds the target bar fraction and hands back the eased current value each frame.
     */
    private final WidgetBatch sliderAnimation;
    /**
     * Holds the value shown as text and hands back the eased current value each frame.
     */
    private final ScriptHandler processRef;

    /**
     * The starting value comes from ints[56]; onAttach later resets it to ints[0].
     */
    private boolean dragging = ints[56] != 0;

    public SliderItem(
            AbstractCardPanel panel,
            FloatSlider model,
            float moveLength,
            float width,
            float xOffset,
            float yOffset) {
        // moveLength, width and the two offsets go only to the superclass, which later supplies
        // getBottom, computeTop and getOffset.
        super(moveLength, width, xOffset, yOffset);

        // The elastic easing and its parameters come from floats[24] and ints[48]; processRef
        // takes floats[25] and ints[50].
        this.sliderAnimation = new WidgetBatch(
                NativeFunctions.Easing.BOTH_ELASTIC,
                floats[24],
                ints[48] != 0);
        this.panel = panel;
        this.model = model;
        this.processRef = new ScriptHandler(floats[25], ints[50] != 0);
    }

    @Override
    public FloatRect createBounds() {
        // The bounds are built from the same getBottom, computeTop and getOffset values that
        // render uses as drawX, drawY and width, each shifted by a table entry.
        return new FloatRect(
                this.getBottom() - floats[0],
                this.computeTop() + floats[1],
                this.getOffset() + floats[2],
                floats[3]);
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // Attaching resets dragging, so a drag does not carry over from before the attach.
        this.dragging = ints[0] != 0;
    }

    private void updateValue(
            float drawX,
            float width,
            float leftBound,
            float rightBound,
            float step,
            int mouseX) {
        // No model change happens unless handleClick or handleSelect has set dragging.
        if (!this.dragging) {
            return;
        }

        // Map the cursor position onto the value range, snap to the step and clamp.
        float newValue = (mouseX - drawX) * (rightBound - leftBound) / width + leftBound;
        // Example: drawX=100, width=200, bounds 0..10 and mouseX=150 give 2.5. A step of 0.5 keeps
        // 2.5, and a cursor past the right edge clamps to 10. A width of 0 yields an infinite or
        // NaN value.
        newValue = MathUtils.roundToStep(newValue, step);
        // Clamping after rounding keeps a rounded value from leaving the bounds.
        this.model.setValue(MathHelper.clamp(newValue, leftBound, rightBound), ints[10] != 0);
    }

    private void drawLabelsAndBars(
            MatrixStack matrices,
            float drawX,
            float drawY,
            float width,
            float leftBound,
            float rightBound,
            float rawProgress) {
        // Both colours come from float table entries through ColorMath.toColorInt; accentGlow is
        // shared by the corners, the fill and the knob.
        int accentColor = ColorMath.toColorInt(floats[4]);
        int accentGlow = ColorMath.toColorInt(floats[5]);

        // String.valueOf on a float always has a decimal part, so bounds 0 and 10 show as 0.0 and
        // 10.0.
        String minLabel = String.valueOf(leftBound);
        String maxLabel = String.valueOf(rightBound);

        // processRef animates the number shown as text, while sliderAnimation animates the
        // fraction used by the bar and knob.
        this.processRef.setValue(rawProgress);
        // The format pattern comes from strings[0] and is applied to the eased number, not to the
        // raw model value.
        String formatted = String.format(strings[0], this.processRef.getCurrent());
        // If the two bounds are equal this divides by zero, and the infinite or NaN result flows
        // into the bar and knob.
        float targetProgress =
                (this.model.getValue() - leftBound) / (rightBound - leftBound);

        // The target is set first and the eased value is read right after, so each frame moves the
        // bar one easing step toward the new fraction.
        this.sliderAnimation.getBatch().setValue(targetProgress);
        float animatedProgress = this.sliderAnimation.getBatch().getCurrent();

        DrawHelper.drawTextCentered(
                matrices,
                this,
                FontPreset.INSTANCE.getFontPreset119(),
                this.model.getKey(),
                drawX, drawY,
                Palette.ACTIVE,
                ints[21]);

        DrawHelper.drawTextCentered(
                matrices,
                this,
                FontPreset.INSTANCE.getFontPreset12(),
                minLabel,
                drawX, drawY + floats[6],
                Palette.HEADER,
                ints[24]);

        // The max label is right-aligned by subtracting its measured width.
        float rightLabelX = drawX + width + floats[7]
                - FontPreset.INSTANCE.getFontPreset12().measureWidth(maxLabel);

        // The max label is drawn at rightLabelX with its own table offsets, separate from the min
        // label's y shift.
        DrawHelper.drawTextCentered(
                matrices,
                this,
                FontPreset.INSTANCE.getFontPreset12(),
                maxLabel,
                rightLabelX, drawY + floats[8],
                Palette.BODY,
                ints[28]);

        // The value text is placed at the horizontal middle of the slider.
        DrawHelper.drawTextShadow(
                matrices,
                this,
                FontPreset.INSTANCE.getFontPreset12(),
                formatted,
                drawX + width / 2.0F,
                drawY + floats[9],
                Palette.ACTIVE,
                ints[31]);

        // The corner decoration is drawn only when Options.isEnabled returns true.
        if (Options.isEnabled()) {
            DrawHelper.drawCorners(
                    matrices,
                    drawX, drawY + floats[10],
                    width + floats[11], floats[12],
                    ints[32],
                    accentGlow,
                    this.colorAt(ints[33]));
        }

        DrawHelper.drawRectOutline(
                matrices,
                drawX + floats[13],
                drawY + floats[14],
                width - floats[15],
                2.0F,
                floats[16],
                ints[34],
                this.colorAt(ints[35]));

        // The fill width scales with the animated fraction, so 0 draws nothing and 1 fills width
        // minus floats[19].
        DrawHelper.drawQuad(
                matrices,
                drawX + floats[17],
                drawY + floats[18],
                (width - floats[19]) * animatedProgress,
                2.0F,
                floats[20],
                accentColor,
                accentColor,
                accentGlow,
                accentGlow,
                this.colorAt(ints[36]));

        // The knob is clamped inside the track even when animatedProgress is outside 0..1.
        DrawHelper.drawFillBar(
                matrices,
                this,
                MathHelper.clamp(
                        drawX + width * animatedProgress,
                        drawX + floats[21],
                        drawX + width - 2.0F),
                drawY + floats[22],
                floats[23],
                Palette.ACCENT,
                ints[38],
                this.getPanel().getHeight() * Scheduler.getScale());
    }

    /**
     * Renders the control along with its value labels. While the widget is in drag mode every frame updates the underlying model by
     * interpolating the cursor position over the value range and rounding it to the configured step size.
     */
    @Override
    public void render(
            MatrixStack matrices,
            ClickContext context,
            int mouseX,
            int mouseY) {
        // The superclass renders first, before this class reads its layout values.
        super.render(matrices, context, mouseX, mouseY);

        // drawX comes from getBottom, drawY sits 2 above computeTop, and width is getOffset;
        // updateValue uses the same values to map the cursor.
        var drawX = this.getBottom();
        var drawY = this.computeTop() - 2.0F;
        var width = this.getOffset();

        // Roles as wired: getMinValue feeds leftBound, getMaxValue feeds rightBound, and
        // getStepValue is passed as the step.
        float leftBound = this.model.getMinValue();
        float rightBound = this.model.getMaxValue();
        // rawProgress is read before updateValue, so the formatted text shows the value from
        // before this frame's drag. targetProgress reads the model after the update.
        float rawProgress = this.model.getValue();

        // The update runs before submit, so the bar reflects the dragged value in the same frame.
        this.updateValue(
                drawX, width,
                leftBound, rightBound,
                this.model.getStepValue(),
                mouseX);

        // Drawing is deferred through submit. The lambda captures this frame's locals, so it uses
        // these bounds and rawProgress whenever it runs.
        this.getPanel().getState().submit(matrices, () -> {
            this.drawLabelsAndBars(
                    matrices,
                    drawX, drawY,
                    width,
                    leftBound, rightBound,
                    rawProgress);
        });
    }

    @Override
    public boolean handleClick(ClickContext context, int mouseX, int mouseY, int button, boolean force) {
        // Only button 0 can start dragging.
        if (button != 0 || !super.handleClick(context, mouseX, mouseY, button, force)) {
            return ints[46] != 0;
        }

        // Once a button-0 click is accepted by the superclass, dragging takes ints[43], and the
        // result comes from ints[45] rather than from the superclass.
        this.dragging = ints[43] != 0;
        return ints[45] != 0;
    }

    @Override
    public boolean handleSelect(int mouseX, int mouseY, int button) {
        if (super.handleSelect(mouseX, mouseY, button)) {
            // Whether the superclass accepts the event decides which table flag dragging takes.
            this.dragging = ints[4] != 0;
            return ints[6] != 0;
        }

        return ints[7] != 0;
    }

    /**
     * Returns the superclass size, not the model's value.
     */
    @Override
    public float getValue() {
        return this.getSize();
    }

    /**
     * The FloatSlider is exposed as the card's option, so callers reach the same object that
     * dragging writes to.
     */
    @Override
    public Option<?> getOption() {
        return this.model;
    }

    @Override
    public AbstractCardPanel getPanel() {
        return this.panel;
    }

    public static native void interface__2();

    public static native void new__2();

    public static native void final__2();

    public static native void short__2();

    public static native void throws__2();

    public static native String volatile__10(String value) throws Exception;

    public static native long volatile__11(long value);

    public static native int float__3(int value);

    /**
     * Called from the static block after ntfLoader.
     */
    private static native void ntfClinit();

    public static native void ntfLoader();
}
