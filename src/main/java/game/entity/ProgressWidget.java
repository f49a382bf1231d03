/*
 * A card panel that draws a color editor: a two-axis area, a horizontal strip, a fill bar shown
 * only while the slider's power supplier reports true, and two clickable buttons that copy the
 * slider's color into a shared text field or parse it back. Per-instance state lives in slots15,
 * an Object array indexed by entries of ints2. mouseClicked records Boolean flags there, the draw
 * methods read flags to turn the mouse position into ratios, and applyColor pushes the resulting
 * color to the slider model and refreshes the stored HSB floats. The slider's change listener
 * keeps those floats in step with outside changes.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.function.Supplier;

import ntf.native_.Loader;

public class ProgressWidget extends AbstractCardPanel {

    /**
     * Static and shared by all instances; drawIndicator reads its bar image from this array as a
     * ResourceLocation.
     */
    public static Object[] sharedObjects;

    /**
     * Every index into this array comes from ints2, and each method that touches it calls
     * ensureInitialized first so it is allocated on first use.
     */
    public Object[] slots15;

    static {
        Loader.registerNativesForClass(152, ProgressWidget.class);
        ntfLoader();
        ntfClinit();
    }

    public static String[] strings;

    public static int[] ints2;

    public static long[] longs2;

    public static double[] doubles2;

    public static float[] floats2;

    // Lazily allocates the per-instance state array with its default values.
    public void ensureInitialized() {
        // Runs only once per instance: it fixes the array length at ints2[145] and writes three
        // Boolean and six Float defaults, leaving every other slot null until something assigns
        // it.
        if (slots15 == null) {
            slots15 = new Object[ints2[145]];
            slots15[ints2[146]] = Boolean.valueOf(ints2[147] != 0);
            slots15[ints2[148]] = Boolean.valueOf(ints2[149] != 0);
            slots15[ints2[150]] = Boolean.valueOf(ints2[151] != 0);
            slots15[ints2[152]] = Float.valueOf(floats2[57]);
            slots15[ints2[153]] = Float.valueOf(floats2[58]);
            slots15[ints2[154]] = Float.valueOf(floats2[59]);
            slots15[ints2[155]] = Float.valueOf(floats2[60]);
            slots15[ints2[156]] = Float.valueOf(floats2[61]);
            slots15[ints2[157]] = Float.valueOf(floats2[62]);
        }
    }


    public ProgressWidget(SliderWidget color, Supplier<Float> supplier, Supplier<Float> supplier2) {
        // The last two suppliers passed up always return fixed floats2 entries.
        super(supplier, supplier2, () -> floats2[11], () -> floats2[42]);
        ensureInitialized();

        WidgetList list = new WidgetList();
        slots15[ints2[28]] = list;

        // Each supplier is read once here, so these stored starting values do not follow later
        // changes; a null result makes floatValue throw NullPointerException.
        Float firstValue = supplier.get().floatValue();
        slots15[ints2[29]] = firstValue;
        Float secondValue = supplier2.get().floatValue();
        slots15[ints2[30]] = secondValue;
        slots15[ints2[31]] = color;

        // The lambda calls isPowered on every evaluation, so the width switches between
        // floats2[0]+floats2[1] and floats2[0]+floats2[2] whenever the slider's power state
        // changes.
        this.setWidthSupplier(() -> floats2[0] + (this.isPowered() ? floats2[1] : floats2[2]));

        // Seeds the stored HSB and alpha fields from the slider's current color before the buttons
        // are built; the three flags choose which groups updateColors overwrites.
        this.updateColors(color.getModel().getCurrentValue(), ints2[32] != 0, ints2[33] != 0, ints2[34] != 0);
        this.initButtons();

        ((SliderWidget) slots15[ints2[35]])
            .getModel()
            .addChangeListener(
                (source, change) -> {
                    // Only changes whose right element is true refresh the stored fields, and the
                    // listener calls updateColors rather than applyColor, so it never writes the
                    // color back into the model.
                    if (change.getRight()) {
                        this.updateColors((Integer) change.getLeft(), ints2[23] != 0, ints2[24] != 0, ints2[25] != 0);
                    }
                }
            );
    }

    private boolean isPowered() {
        ensureInitialized();
        // Unboxes the power supplier's result, so a null from it throws NullPointerException.
        return (Boolean) ((SliderWidget) slots15[ints2[110]]).getModel().getPowerSupplier().get();
    }

    /**
     * Splits color with three shift-and-mask pairs from ints2 and builds the fourth argument from
     * a stored Float times floats2[54], truncated toward zero by the int cast; ColorMath.argb
     * packs these, and the result goes to the slider model.
     */
    private void applyColor(int color, boolean hue, boolean saturation, boolean alpha) {
        ensureInitialized();
        ((SliderWidget) slots15[ints2[129]])
            .getModel()
            .setColor(
                ColorMath.argb(
                    color >> ints2[130] & ints2[131],
                    color >> ints2[132] & ints2[133],
                    color & ints2[134],
                    (int) ((Float) slots15[ints2[135]] * floats2[54])
                ),
                ints2[136] != 0
            );
        // The model is set first and the stored HSB floats are then recomputed from the same int,
        // so the local fields follow the color just sent to the model.
        this.updateColors(color, hue, saturation, alpha);
    }

    private void updateColors(int color, boolean hue, boolean saturation, boolean alpha) {
        ensureInitialized();
        // Each flag guards one group: hue sets one HSB component, saturation sets two more, and
        // alpha stores the alpha divided by floats2[24]; ColorMath.toHsb is called again for each
        // component.
        if (hue) {
            slots15[ints2[61]] = ColorMath.toHsb(color)[ints2[60]];
        }

        if (saturation) {
            slots15[ints2[63]] = ColorMath.toHsb(color)[ints2[62]];
            slots15[ints2[65]] = ColorMath.toHsb(color)[ints2[64]];
        }

        if (alpha) {
            slots15[ints2[66]] = ColorMath.alpha(color) / floats2[24];
        }
    }

    @Override
    public void resize(int startX, int startY, int width) {
        // initFlags runs after the superclass layout, so the three Boolean slots are reset each
        // time the panel is resized.
        super.resize(startX, startY, width);
        this.initFlags();
    }

    private void initButtons() {
        ensureInitialized();
        // Both buttons go into a fresh Element array at indexes ints2[100] and ints2[103], and the
        // array is handed to the list in a single addChildren call.
        WidgetList list = (WidgetList) slots15[ints2[98]];
        Element[] elements = new Element[ints2[99]];

        int index = ints2[100];
        // Text, position, size points and colors are all suppliers, so they are re-read on each
        // use and the position follows getX, getY and getPadding as the panel moves. Clicking this
        // button runs updateTooltip.
        GuiWidget outputButton = new ClickableWidget(
            ((FontPreset) FontPreset.presets[ints2[101]]).getFont(),
            () -> strings[9],
            () -> new Point(this.getX() + floats2[43], this.getY() + this.getPadding() - floats2[44]),
            () -> new Point(floats2[55], floats2[56]),
            () -> new Point(floats2[3], floats2[4]),
            () -> ((Integer) Palette.values[ints2[42]]).intValue(),
            () -> new CornerColors(
                ((Integer) Resources.values[ints2[137]]).intValue(),
                ((Integer) Resources.values[ints2[138]]).intValue(),
                ((Integer) Resources.values[ints2[139]]).intValue(),
                ((Integer) Resources.values[ints2[140]]).intValue()
            )
        )
            .setVisibleSupplier(() -> ints2[26] != 0)
            .setScaleSupplier(this::getAnimationFactor)
            .withClickable();
        slots15[ints2[102]] = outputButton;

        elements[index] = new Element(outputButton).onClick(this::updateTooltip);

        int inputIndex = ints2[103];
        // Built the same way with its own constants; clicking it runs readColorText, which parses
        // the shared text field back into a color.
        GuiWidget inputButton = new ClickableWidget(
            ((FontPreset) FontPreset.presets[ints2[104]]).getFont(),
            () -> strings[0],
            () -> new Point(this.getX() + floats2[18], this.getY() + this.getPadding() - floats2[19]),
            () -> new Point(floats2[22], floats2[23]),
            () -> new Point(floats2[20], floats2[21]),
            () -> ((Integer) Palette.values[ints2[86]]).intValue(),
            () -> new CornerColors(
                ((Integer) Resources.values[ints2[123]]).intValue(),
                ((Integer) Resources.values[ints2[124]]).intValue(),
                ((Integer) Resources.values[ints2[125]]).intValue(),
                ((Integer) Resources.values[ints2[126]]).intValue()
            )
        )
            .setVisibleSupplier(() -> ints2[0] != 0)
            .setScaleSupplier(this::getAnimationFactor)
            .withClickable();
        slots15[ints2[105]] = inputButton;

        elements[inputIndex] = new Element(inputButton).onClick(this::readColorText);

        list.addChildren(elements);
    }

    // Parses the color typed into the text field and applies it.
    private void readColorText() {
        ensureInitialized();
        try {
            // Skips ints2[89] leading characters, parses the rest as a long in radix ints2[90] and
            // keeps the low 32 bits through the int cast; a string that is too short or has bad
            // digits throws and lands in the catch block.
            int color = (int) Long.parseLong(((TextField) ((WidgetGroup) SharedWidgets.instances[ints2[87]]).widgets[ints2[88]]).getText().substring(ints2[89]), ints2[90]);
            // When none of the bits in the ints2[91] mask are set, the ints2[92] bits are ORed in
            // before the color is applied.
            if ((color & ints2[91]) == 0) {
                color |= ints2[92];
            }

            // On success the button text becomes strings[6]; any exception in the try block,
            // including a failed cast of the shared widgets, shows strings[7] instead.
            this.applyColor(color, ints2[93] != 0, ints2[94] != 0, ints2[95] != 0);
            ((GuiWidget) slots15[ints2[96]]).setText(GuiWidget.ScaledText.of(strings[6], floats2[40]));
        } catch (Exception exception) {
            ((GuiWidget) slots15[ints2[97]]).setText(GuiWidget.ScaledText.of(strings[7], floats2[41]));
        }
    }

    private void updateTooltip() {
        ensureInitialized();
        try {
            int color = ((SliderWidget) slots15[ints2[3]]).getModel().getCurrentValue();
            String string;
            // strings[1] is used only when isPowered is true and the color's alpha is below
            // ints2[4], otherwise strings[2]; in both cases the color int is placed in the
            // argument array at the index given by ints2.
            if (this.isPowered() && ColorMath.alpha(color) < ints2[4]) {
                Object[] args = new Object[ints2[5]];
                args[ints2[6]] = color;
                string = String.format(strings[1], args);
            } else {
                Object[] args = new Object[ints2[7]];
                args[ints2[8]] = color;
                string = String.format(strings[2], args);
            }
            ((TextField) ((WidgetGroup) SharedWidgets.instances[ints2[9]]).widgets[ints2[10]]).setText(string);
            ((GuiWidget) slots15[ints2[11]]).setText(GuiWidget.ScaledText.of(strings[3], floats2[5]));
        } catch (Exception exception) {
            ((GuiWidget) slots15[ints2[12]]).setText(GuiWidget.ScaledText.of(strings[4], floats2[6]));
        }
    }

    private void initFlags() {
        ensureInitialized();
        // Writes three Boolean slots from ints2 constants; resize and reset both call it, so every
        // relayout, update or drag step resets them.
        slots15[ints2[37]] = Boolean.valueOf(ints2[36] != 0);
        slots15[ints2[39]] = Boolean.valueOf(ints2[38] != 0);
        slots15[ints2[41]] = Boolean.valueOf(ints2[40] != 0);
    }

    @Override
    public void reset() {
        // update and mouseDragged both call reset, so they reach initFlags through this override.
        super.reset();
        this.initFlags();
    }

    @Override
    public boolean isActive() {
        // These overrides return fixed values from ints2 and strings, independent of any instance
        // state.
        return ints2[106] != 0;
    }

    @Override
    public String getName() {
        return strings[5];
    }

    @Override
    public String getTitle() {
        return strings[8];
    }

    @Override
    public boolean isTransparent() {
        return ints2[127] != 0;
    }

    public FloatRect getRightBounds() {

        // Each bounds rectangle is offset from the panel's current x and y by floats2 constants
        // and narrowed from its width, with a fixed height; mouseClicked hit-tests these same
        // rectangles and the draw methods render inside them, so changing an offset moves both
        // together.
        float startX = this.getX();
        float startY = this.getY();
        float width = this.getWidth();
        return new FloatRect(
            startX + floats2[25],
            startY + floats2[26] + floats2[27] + floats2[28],
            width - floats2[29],
            floats2[30]
        );
    }

    public FloatRect getSideBounds() {

        float startX = this.getX();
        float startY = this.getY();
        float width = this.getWidth();
        return new FloatRect(
            startX + floats2[45],
            startY + floats2[46] + floats2[47] + floats2[48],
            width - floats2[49],
            floats2[50]
        );
    }

    public FloatRect getLeftBounds() {

        float startX = this.getX();
        float startY = this.getY();
        float width = this.getWidth();
        return new FloatRect(
            startX + floats2[7],
            startY + floats2[8],
            width - floats2[9],
            floats2[10]
        );
    }

    @Override
    public boolean isClickable() {
        return ints2[1] != 0;
    }

    @Override
    public boolean canBeDragged() {
        return ints2[2] != 0;
    }

    @Override
    public void renderTranslated(MatrixStack poseStack, float scale) {
        ensureInitialized();
        // The factor is floats2[51] minus scale, so the translation is zero when scale equals
        // floats2[51]; the two stored Floats set how far each axis shifts per unit of that
        // difference.
        float off = floats2[51] - scale;
        poseStack.translate(off * (Float) slots15[ints2[108]], off * (Float) slots15[ints2[109]], doubles2[1]);
        poseStack.scale(scale, scale, scale);
    }

    private void renderContents(MatrixStack poseStack, ClickContext clickContext, int mouseX, int mouseY, boolean parentHovered, boolean override) {
        ensureInitialized();
        // Blend and alpha test stay off while the background and bars are drawn, and are switched
        // back on before the child widgets render.
        RenderSystem.disableBlend();
        RenderSystem.disableAlphaTest();
        double animationFactor = this.getAnimationFactor();
        // The cast truncates toward zero: a product of 127.5, for example, becomes 127.
        int alpha = (int) (doubles2[0] * animationFactor);
        this.drawBackground(poseStack, alpha);

        // When override is true only the background and children are drawn; the fill bar is also
        // skipped while isPowered is false.
        if (!override) {
            this.drawHueBar(poseStack, mouseX, mouseY, alpha);
            this.drawIndicator(poseStack, mouseX, alpha);
            if (this.isPowered()) {
                this.drawFill(poseStack, mouseX, alpha);
            }
        }

        RenderSystem.enableBlend();
        RenderSystem.enableAlphaTest();
        ((WidgetList) slots15[ints2[107]]).renderAll(poseStack, clickContext, mouseX, mouseY, parentHovered, override);
    }

    @Override
    public void render(MatrixStack poseStack, ClickContext clickContext, int mouseX, int mouseY, boolean parentHovered) {
        super.render(poseStack, clickContext, mouseX, mouseY, parentHovered);
        // renderContents receives the constant ints2[59] flag as parentHovered and this call's
        // parentHovered as override, so a hovered parent hides the three bars.
        this.getState().renderLayer(poseStack, () -> this.renderContents(poseStack, clickContext, mouseX, mouseY, ints2[59] != 0, parentHovered), clickContext, mouseX, mouseY, parentHovered);
    }

    private void drawBackground(MatrixStack poseStack, int alpha) {

        // getPadding is passed as the panel height, and the palette color gets the fade alpha.
        GuiDrawUtil.drawPanel(
            poseStack,
            this.getX(),
            this.getY(),
            this.getWidth(),
            this.getPadding(),
            floats2[17],
            ColorMath.setAlpha((Integer) Palette.values[ints2[57]], alpha)
        );
    }

    private void drawFill(MatrixStack poseStack, int mouseX, int alpha) {
        ensureInitialized();
        FloatRect sideBounds = this.getSideBounds();
        float x = sideBounds.getX();
        float y = sideBounds.getY();
        float width = sideBounds.getWidth();
        float height = sideBounds.getHeight();
        // java.awt.Color.HSBtoRGB turns the three stored Floats, read as hue, saturation and
        // brightness, into a packed RGB int with full alpha.
        int rgb = Color.HSBtoRGB((Float) slots15[ints2[43]], (Float) slots15[ints2[44]], (Float) slots15[ints2[45]]);
        // While this Boolean slot is set, the mouse x is clamped to the bar and stored as a ratio:
        // with x 100, width 50 and mouseX 130 the ratio is 30/50 = 0.6, and mouseX 200 clamps to
        // 150, giving 1.0. A zero width makes this 0/0, which stores NaN.
        if ((Boolean) slots15[ints2[46]]) {
            float progress = MathHelper.clamp(mouseX, (int) x, (int) (x + width)) - x;
            slots15[ints2[47]] = progress / width;
            this.applyColor(rgb, ints2[48] != 0, ints2[49] != 0, ints2[50] != 0);
        }

        GuiDrawUtil.drawGlowPanel(
            poseStack,
            x + floats2[12],
            y + floats2[13],
            width - 2.0F,
            height - 2.0F,
            floats2[14],
            ColorMath.setAlpha(ints2[51], alpha),
            ColorMath.setAlpha(ints2[52], alpha),
            ColorMath.setAlpha(ints2[53], alpha),
            ColorMath.setAlpha(ints2[54], alpha)
        );
        drawBarOutline(poseStack, x, y, width, height, 2.0F, floats2[15], alpha);
        // The marker's x is kept 2 units inside each end: with x 10, width 100 and a stored ratio
        // of 1.0, 110 is clamped to 108.
        GuiDrawUtil.drawPoint(
            poseStack,
            MathHelper.clamp(x + (Float) slots15[ints2[55]] * width, x + 2.0F, x + width - 2.0F),
            y + height / 2.0F,
            floats2[16],
            ColorMath.setAlpha((Integer) Palette.values[ints2[56]], alpha),
            this.getAnimationFactor()
        );
    }

    private void drawHueBar(MatrixStack poseStack, int mouseX, int mouseY, int alpha) {
        ensureInitialized();
        FloatRect leftBounds = this.getLeftBounds();
        float x = leftBounds.getX();
        float y = leftBounds.getY();
        float width = leftBounds.getWidth();
        float height = leftBounds.getHeight();
        // A drag sets two ratios: the horizontal one is the clamped x over the width, and the
        // vertical one is floats2[33] minus the clamped offset over the height, so moving down
        // lowers it. With y 20, height 40 and mouseY 30 that offset is 0.25; the y clamp starts at
        // y plus ints2[70].
        if ((Boolean) slots15[ints2[69]]) {
            int clampedMouseX = MathHelper.clamp(mouseX, (int) x, (int) (x + width));
            int clampedMouseY = MathHelper.clamp(mouseY, (int) y + ints2[70], (int) (y + height));
            slots15[ints2[71]] = (clampedMouseX - x) / width;
            slots15[ints2[72]] = floats2[33] - (clampedMouseY - y) / height;
            this.applyColor(
                Color.HSBtoRGB((Float) slots15[ints2[73]], (Float) slots15[ints2[74]], (Float) slots15[ints2[75]]),
                ints2[76] != 0,
                ints2[77] != 0,
                ints2[78] != 0
            );
        }

        drawBarOutline(poseStack, x, y, width, height, floats2[34], 2.0F, alpha);
        // The third of the four colors is the stored hue at the fixed floats2[36] and floats2[37]
        // values, so that part of the panel tracks the chosen hue.
        GuiDrawUtil.drawGlowPanel(
            poseStack,
            x,
            y,
            width,
            height,
            floats2[35],
            ColorMath.setAlpha(ints2[79], alpha),
            ColorMath.setAlpha(ints2[80], alpha),
            ColorMath.setAlpha(Color.HSBtoRGB((Float) slots15[ints2[81]], floats2[36], floats2[37]), alpha),
            ColorMath.setAlpha(ints2[82], alpha)
        );
        // Unlike the other two bars, this marker is not clamped and sits exactly at the stored
        // ratios; its y measures the stored value back from floats2[38].
        GuiDrawUtil.drawPoint(
            poseStack,
            x + (Float) slots15[ints2[83]] * width,
            y + (floats2[38] - (Float) slots15[ints2[84]]) * height,
            floats2[39],
            ColorMath.setAlpha((Integer) Palette.values[ints2[85]], alpha),
            this.getAnimationFactor()
        );
    }

    private void drawIndicator(MatrixStack poseStack, int xPos, int alpha) {
        ensureInitialized();
        FloatRect rightBounds = this.getRightBounds();
        float x = rightBounds.getX();
        float y = rightBounds.getY();
        float width = rightBounds.getWidth();
        float height = rightBounds.getHeight();
        // Uses the same clamp-and-divide rule as drawFill over the right bounds, and the
        // recomputed color goes through applyColor, so the slider model follows the drag on each
        // frame.
        if ((Boolean) slots15[ints2[111]]) {
            float progress = MathHelper.clamp(xPos, (int) x, (int) (x + width)) - x;
            slots15[ints2[112]] = progress / width;
            this.applyColor(
                Color.HSBtoRGB((Float) slots15[ints2[113]], (Float) slots15[ints2[114]], (Float) slots15[ints2[115]]),
                ints2[116] != 0,
                ints2[117] != 0,
                ints2[118] != 0
            );
        }

        // The bar image comes from the static sharedObjects array and is tinted with the
        // ints2[120] color at the fade alpha.
        GuiDrawUtil.drawTexturedImage(
            poseStack,
            (ResourceLocation) sharedObjects[ints2[119]],
            x,
            y,
            width,
            height,
            ColorMath.setAlpha(ints2[120], alpha)
        );
        drawBarOutline(poseStack, x, y, width, height, 2.0F, floats2[52], alpha);
        GuiDrawUtil.drawPoint(
            poseStack,
            MathHelper.clamp(x + (Float) slots15[ints2[121]] * width, x + 2.0F, x + width - 2.0F),
            y + height / 2.0F,
            floats2[53],
            ColorMath.setAlpha((Integer) Palette.values[ints2[122]], alpha),
            this.getAnimationFactor()
        );
    }

    // Draws a frame around a bar, grown by the padding on every side.
    private static void drawBarOutline(MatrixStack poseStack, float x, float y, float width, float height, float rounding, float padding, int alpha) {
        // All four color arguments get the same Resources color with the fade alpha; with x 10,
        // width 100 and padding 2 the frame spans 8 to 112.
        int color = ColorMath.setAlpha((Integer) Resources.values[ints2[68]], alpha);
        GuiDrawUtil.drawTexturedPanel(poseStack, x - padding, y - padding, width + padding * 2.0F, height + padding * 2.0F, rounding, floats2[31], floats2[32], color, color, color, color);
    }

    @Override
    public void update() {
        super.update();
        // reset runs after every update.
        this.reset();
    }

    @Override
    public boolean mouseClicked(ClickContext clickContext, int mouseX, int mouseY, int button, boolean hasClicked, boolean isSubClick) {
        ensureInitialized();
        // The superclass sees the click first. For button 0 the left, right and side bounds are
        // tested in that order, and the first hit records a Boolean in the state array and returns
        // a constant; the side bar is tested only while isPowered is true. Every other click,
        // including other buttons and misses, goes to the child list.
        super.mouseClicked(clickContext, mouseX, mouseY, button, hasClicked, isSubClick);
        if (button == 0) {
            if (this.getLeftBounds().contains(mouseX, mouseY)) {
                slots15[ints2[14]] = Boolean.valueOf(ints2[13] != 0);
                return ints2[15] != 0;
            }

            if (this.getRightBounds().contains(mouseX, mouseY)) {
                slots15[ints2[17]] = Boolean.valueOf(ints2[16] != 0);
                return ints2[18] != 0;
            }

            if (this.isPowered() && this.getSideBounds().contains(mouseX, mouseY)) {
                slots15[ints2[20]] = Boolean.valueOf(ints2[19] != 0);
                return ints2[21] != 0;
            }
        }

        return ((WidgetList) slots15[ints2[22]]).dispatchMouseClick(clickContext, mouseX, mouseY, button, hasClicked);
    }

    @Override
    public void mouseDragged(ClickContext clickContext, int mouseX, int mouseY, int button, boolean parentHovered, boolean hasUsed) {
        super.mouseDragged(clickContext, mouseX, mouseY, button, parentHovered, hasUsed);
        // Each drag step re-runs reset and so initFlags.
        this.reset();
    }

    public float getProgress() {
        // Unboxes the stored Float, so the slot must hold a non-null Float by the time this is
        // called.
        ensureInitialized();
        return (Float) slots15[ints2[58]];
    }

    public void setProgress(float progress) {
        ensureInitialized();
        // The float is autoboxed to Float, which matches the Float casts used when slots are read
        // back.
        slots15[ints2[27]] = progress;
    }

    public float getFillRatio() {
        ensureInitialized();
        return (Float) slots15[ints2[67]];
    }

    public void setOpacity(float opacity) {
        ensureInitialized();
        slots15[ints2[128]] = opacity;
    }

    public static native void return__2();

    public static native void char__2();

    public static native void native__2();

    public static native void double__2();

    public static native void long__2();

    public static native String class__27(String p0) throws Exception;

    public static native long class__28(long p0);

    public static native int class__29(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
