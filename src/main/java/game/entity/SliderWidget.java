/*
 * Shows a ConditionFlag as a row with its key text and a swatch colored by the option's integer
 * value, plus a bordered indicator while the ProgressWidget is highlighted. A qualifying click
 * places the ProgressWidget to the right of the panel, or pulls it back when it would overflow the
 * window. It then defers the widget's press through the ClickContext instead of pressing it at
 * once. Drawing runs inside the panel state's submit call. Each render ends by passing values
 * derived from this row's bounds into the ProgressWidget.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import game.entity.WidgetBatch.DrawHelper;
import ntf.native_.Loader;

/**
 * SliderWidget shows an integer option ({@link game.entity.ConditionFlag}) as a label and a colored swatch. Clicking it places a
 * {@link game.entity.ProgressWidget} beside the panel and hands it the click context.
 *
 * @see game.entity.AbstractCardItem
 * 
 * @see game.entity.ProgressWidget
 * 
 * @see game.entity.Scheduler
 */
public class SliderWidget extends AbstractCardItem {
    // Constant tables, filled in by native code.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Runs once during class initialization, before any instance or handler reads the ints and
        // floats tables.
        Loader.registerNativesForClass(396, SliderWidget.class);
        ntfLoader();
        ntfClinit();
    }

    private final AbstractCardPanel panel;
    private final ConditionFlag model;
    private final ProgressWidget progressRenderer;

    public SliderWidget(
            AbstractCardPanel panel,
            ConditionFlag model,
            float width,
            float height,
            float x,
            float y) {
        super(width, height, x, y);
        this.panel = panel;
        this.model = model;
        // The suppliers close over the constructor arguments, so they always return the width and
        // height given at creation.
        this.progressRenderer = new ProgressWidget(this, () -> width, () -> height);
    }

    @Override
    public boolean handleClick(ClickContext context, int mouseX, int mouseY, int button, boolean force) {
        // The accepted button is a table value, not a literal. A mismatched button or a click the
        // superclass rejects returns ints[17] without opening anything.
        if (button != ints[7] || !super.handleClick(context, mouseX, mouseY, button, force)) {
            return ints[17] != 0;
        }

        // Placement is scheduled only while the state reads false. Otherwise the click still
        // returns ints[16] but schedules nothing.
        if (!progressRenderer.getState().get()) {
            // Example: with getBottom 100 and a panel width of 150, the candidate x is 250 plus
            // floats[4].
            float targetX = this.getBottom() + this.getPanel().getWidth() + floats[4];
            float targetY = this.computeTop();

            // Keep the element inside the window.
            if (targetX > Notifier.getWindow().getHalfFramebufferWidth()
                    - this.progressRenderer.getWidth()) {
                // If the widget's right edge would pass half the framebuffer width, x falls back
                // to this row's own x.
                targetX = this.getBottom();
            }

            if (targetY + this.progressRenderer.getPadding() > Notifier.getWindow()
                    .getFramebufferHeight()) {
                // An overflow at the bottom lifts y by only half the padding. For example, a top
                // of 400 with padding 60 gives 370.
                targetY = this.computeTop() - this.progressRenderer.getPadding() / 2.0f;
            }

            Locatable target = this.progressRenderer.locate(targetX, targetY);
            // The press is not called here; the context runs it later against the located target.
            context.defer(target, () -> this.progressRenderer.press(context));
        }

        return ints[16] != 0;
    }

    /**
     * Renders the option's key and its color swatch through the panel's state.
     */
    @Override
    public void render(MatrixStack matrices, ClickContext context, int mouseX, int mouseY) {
        super.render(matrices, context, mouseX, mouseY);

        var bottom = this.getBottom();
        var top = this.computeTop();
        var width = this.getOffset();
        // The option's integer value is used directly as the swatch color.
        var overlay = this.getModel().getValue().intValue();

        this.getPanel().getState().submit(matrices, () -> {
            this.drawHighlight(matrices, bottom, top, width, overlay);
        });
    }

    private void drawHighlight(MatrixStack matrices, float x, float y, float width, int color) {
        // Bounds are taken before drawing and used at the end to update the ProgressWidget.
        FloatRect bounds = this.createBounds();
        float height = this.progressRenderer.getHeight();

        DrawHelper.drawTextCentered(
                matrices,
                this,
                FontPreset.INSTANCE.getFontPreset119(),
                this.getModel().getKey(),
                x, y,
                Palette.ACTIVE,
                ints[22]);

        if (this.progressRenderer.isHighlighted()) {
            float barX = x + width;
            float barY = y + 2.0f;

            float indicatorTop = barX;
            // If the widget's y lies left of barX, the far edge is y plus the widget's width.
            // Example: barX 200, y 150 and width 80 give 230, so the span is 30 before it is
            // scaled by height.
            float indicatorBottom = this.progressRenderer.getY() < indicatorTop
                    ? this.progressRenderer.getY() + this.progressRenderer.getWidth()
                    : this.progressRenderer.getY();
            indicatorBottom -= indicatorTop;
            indicatorBottom *= height;

            // The vertical extent is x plus padding divided by floats[5], minus barY, then scaled
            // by height.
            float indicatorHeight = this.progressRenderer.getX()
                    + this.progressRenderer.getPadding() / floats[5]
                    - barY;
            indicatorHeight *= height;

            var fillColor = Palette.TEXT_ACCENT;
            int alpha = ColorMath.setAlpha(fillColor, (int) (floats[6] * height));

            GuiDrawUtil.drawBorder(
                    matrices,
                    barX,
                    barY,
                    barX + indicatorBottom,
                    barY + indicatorHeight,
                    alpha);
        }

        // The alpha test wraps both swatch draws, so this call must stay paired with the disable
        // call below.
        RenderSystem.enableAlphaTest();

        // The inset panel is drawn only when Options.isEnabled() holds; the quad below is drawn
        // every time.
        if (Options.isEnabled()) {
            GuiDrawUtil.drawInsetPanel(
                    matrices,
                    x + width - floats[7],
                    y - floats[8],
                    floats[9], floats[10], 2.0f,
                    floats[11],
                    color,
                    color,
                    ColorMath.scaleBrightness(color, floats[12]),
                    ColorMath.scaleBrightness(color, floats[13]),
                    this.colorAt(ints[31]));
        }

        // The top-left and top-right corners use the raw color, and the bottom corners use
        // brightness-scaled versions. All four share the opacity from colorAt.
        DrawHelper.drawQuad(matrices, x + width - floats[14], y, floats[15], floats[16],
                floats[17],
                color, color,
                ColorMath.scaleBrightness(color, floats[18]),
                ColorMath.scaleBrightness(color, floats[19]),
                this.colorAt(ints[32]));

        RenderSystem.disableAlphaTest();

        // Both setters receive the bounds' coordinates shifted by table offsets, so the
        // ProgressWidget picks up this frame's position.
        this.progressRenderer.setOpacity(bounds.getY() + floats[20]);
        this.progressRenderer.setProgress(bounds.getX() + floats[21]);
    }

    public ConditionFlag getModel() {
        return this.model;
    }

    @Override
    public Option<Integer> getOption() {
        // Returns the same ConditionFlag, exposed as an Option<Integer>.
        return this.getModel();
    }

    @Override
    public float getValue() {
        return this.getSize();
    }

    @Override
    public FloatRect createBounds() {
        // The box has a fixed size from floats[2] and floats[3] and is anchored near the row's
        // right edge, at getBottom plus getOffset minus floats[0].
        return new FloatRect(
                this.getBottom() + this.getOffset() - floats[0],
                this.computeTop() - floats[1],
                floats[2],
                floats[3]);
    }

    @Override
    public AbstractCardPanel getPanel() {
        return this.panel;
    }

    public static native void new__2();

    public static native void final__2();

    public static native void short__2();

    public static native void throws__2();

    public static native void case__2();

    public static native String volatile__10(String value) throws Exception;

    public static native long volatile__11(long value);

    public static native int float__3(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
