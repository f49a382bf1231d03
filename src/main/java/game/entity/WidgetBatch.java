package game.entity;

import ntf.native_.Loader;

/**
 * WidgetBatch holds an animation state ({@link game.entity.ScriptHandler}) together with a {@link DrawHelper}.
 *
 * @see game.entity.ScriptHandler
 * @see game.entity.WidgetBatch.DrawHelper
 * @see game.entity.GuiDrawUtil
 */
public class WidgetBatch {
  // Constant tables, filled in by native code.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static {
    // Natives must be registered before ntfLoader and ntfClinit run, because both are native
    // methods of this class and an unlinked native call throws UnsatisfiedLinkError. The tables
    // must be filled before any constructor runs, since the boolean-only constructor reads
    // floats[0].
    Loader.registerNativesForClass(475, WidgetBatch.class);
    ntfLoader();
    ntfClinit();
  }

  /**
   * Both fields are final and set in the only constructor that assigns them, so neither getter
   * ever returns null.
   */
  private final ScriptHandler batch;
  private final DrawHelper global;

  /**
   * Each instance owns its own ScriptHandler. DrawHelper declares no instance fields, so the
   * DrawHelper created here carries no state and exists only to be returned by getDrawing.
   */
  public WidgetBatch(NativeFunctions.Easing easing, float start, boolean preTransform) {
    batch = new ScriptHandler(easing, start, preTransform);
    global = new DrawHelper();
  }

  public WidgetBatch(float start, boolean preTransform) {
    this(NativeFunctions.Easing.BOTH_ELASTIC, start, preTransform);
  }

  public WidgetBatch(boolean preTransform) {
    // floats[0] is copied at construction time, so later changes to the table affect only
    // instances created afterwards.
    this(
        NativeFunctions.Easing.BOTH_ELASTIC,
        floats[0],
        preTransform);
  }

  public ScriptHandler getBatch() {
    return this.batch;
  }

  public DrawHelper getDrawing() {
    return this.global;
  }

  /**
   * Stateless rendering primitives for widgets. All methods are static and operate on the provided {@link MatrixStack}.
   *
   * @see game.entity.WidgetBatch
   * @see game.entity.GuiDrawUtil
   * @see game.entity.AbstractCardItem
   */
  public static class DrawHelper {
    // Constant tables, filled in by native code.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
      // DrawHelper is a static nested class, so it is initialized on its own. Calling one of its
      // static draw methods does not run WidgetBatch's static block, and the reverse is also true.
      // Each class registers and fills its own tables.
      Loader.registerNativesForClass(112, DrawHelper.class);
      ntfLoader();
      ntfClinit();
    }

    /**
     * Draws a label whose alpha is the widget's color multiplier at the given index.
     *
     * @see game.entity.ColorMath#setAlpha
     * 
     * @see game.entity.ColoredFontRenderer#drawCenteredShadowedString
     * 
     * @see game.entity.AbstractCardItem#colorAt
     */
    public static void drawLabel(
        MatrixStack matrices,
        AbstractCardItem widget,
        ColoredFontRenderer font,
        String label,
        float x, float y,
        int color,
        int colorIndex) {
      // The shadow flag comes from ints[0] and is the same for every call; callers cannot change
      // it.
      font.drawCenteredShadowedString(
          matrices,
          label, x, y,
          ColorMath.setAlpha(color, widget.colorAt(colorIndex)),
          ints[0] != 0);
    }

    /**
     * Draws an arrow icon whose alpha is taken from the widget's color multiplier.
     *
     * @see game.entity.GuiDrawUtil#drawArrowIcon
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawBar(
        MatrixStack matrices,
        AbstractCardItem widget,
        float x, float y,
        float length,
        int color,
        float progress) {
      // Unlike drawBarOutline, the color index here is fixed to ints[1] and cannot be chosen by
      // the caller.
      GuiDrawUtil.drawArrowIcon(
          matrices,
          x, y, length,
          ColorMath.setAlpha(color, widget.colorAt(ints[1])),
          progress);
    }

    /**
     * Draws a text label whose alpha is the widget's color multiplier at the given index.
     *
     * @see game.entity.ColoredFontRenderer#renderStringWithShadowBatch
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawFramedLabel(
        MatrixStack matrices,
        AbstractCardItem widget,
        ColoredFontRenderer font,
        String text,
        float x, float y,
        int color,
        int colorIndex) {
      // Both boolean flags come from ints[2] and ints[3] and cannot be set per call.
      font.renderStringWithShadowBatch(
          matrices,
          text,
          x, y,
          ColorMath.setAlpha(color, widget.colorAt(colorIndex)),
          ints[2] != 0, ints[3] != 0);
    }

    /**
     * Draws a quad with per-corner colors. All four corners share the same opacity.
     *
     * @see game.entity.GuiDrawUtil#drawGlowPanel
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawQuad(
        MatrixStack matrices,
        float x, float y,
        float width, float height,
        float arcRadius,
        int colorTL, int colorTR, int colorBR, int colorBL,
        int opacity) {
      // Corners are passed in the order top-left, top-right, bottom-right, bottom-left. Reordering
      // the arguments moves colors to other corners. The single opacity value is applied to every
      // corner.
      GuiDrawUtil.drawGlowPanel(
          matrices,
          x, y,
          width, height,
          arcRadius,
          ColorMath.setAlpha(colorTL, opacity),
          ColorMath.setAlpha(colorTR, opacity),
          ColorMath.setAlpha(colorBR, opacity),
          ColorMath.setAlpha(colorBL, opacity));
    }

    /**
     * Draws a rectangle with the given color and opacity.
     *
     * @see game.entity.GuiDrawUtil#drawColoredBox
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawRect(
        MatrixStack matrices,
        float x, float y,
        float width,
        float height,
        int color,
        int opacity) {
      GuiDrawUtil.drawColoredBox(matrices, x, y, width, height,
          ColorMath.setAlpha(color, opacity));
    }

    /**
     * Draws a panel with the given color and opacity.
     *
     * @see game.entity.GuiDrawUtil#drawPanel
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawRectOutline(
        MatrixStack matrices,
        float x, float y,
        float width, float height,
        float arcRadius,
        int color,
        int opacity) {
      GuiDrawUtil.drawPanel(
          matrices,
          x, y, width, height, arcRadius,
          ColorMath.setAlpha(color, opacity));
    }

    /**
     * Draws a label whose alpha is the widget's color multiplier at the given index.
     *
     * @see game.entity.ColoredFontRenderer#drawStringWithFlags
     * 
     * @see game.entity.AbstractCardItem#colorAt
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawTextCentered(
        MatrixStack matrices,
        AbstractCardItem widget,
        ColoredFontRenderer font,
        String label,
        float x, float y,
        int color,
        int colorIndex) {
      // The flag from ints[4] is shared by every call; drawTextPlain uses ints[5] instead, so the
      // two can differ.
      font.drawStringWithFlags(
          matrices,
          label, x, y,
          ColorMath.setAlpha(color, widget.colorAt(colorIndex)),
          ints[4] != 0);
    }

    /**
     * Draws a point whose alpha is the widget's color multiplier at the given index.
     *
     * @see game.entity.GuiDrawUtil#drawPoint
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawFillBar(
        MatrixStack matrices,
        AbstractCardItem widget,
        float x, float y,
        float progress, int color, int colorIndex,
        float scaleFactor) {
      // progress is the third positional argument to drawPoint, and scaleFactor is the last.
      GuiDrawUtil.drawPoint(
          matrices,
          x, y,
          progress,
          ColorMath.setAlpha(color, widget.colorAt(colorIndex)),
          scaleFactor);
    }

    /**
     * Draws a rectangle whose alpha is the widget's color multiplier at the given index.
     *
     * @see game.entity.GuiDrawUtil#drawColoredBox
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawTile(
        MatrixStack matrices,
        AbstractCardItem widget,
        float x, float y,
        float width, float height,
        int color,
        int colorIndex) {
      GuiDrawUtil.drawColoredBox(
          matrices,
          x, y, width, height,
          ColorMath.setAlpha(color, widget.colorAt(colorIndex)));
    }

    /**
     * Draws a rectangle with a separate shadow color; width and height are truncated to whole numbers.
     *
     * @see game.entity.GuiDrawUtil#drawShadowedRect
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawCorners(
        MatrixStack matrices,
        float x, float y,
        float width, float height,
        int shadowColor,
        int fillColor,
        int opacity) {
      // The casts truncate toward zero, so 10.9 becomes 10 and -0.5 becomes 0. Only fillColor gets
      // the opacity; shadowColor is passed through unchanged.
      GuiDrawUtil.drawShadowedRect(
          matrices,
          x, y,
          (int) width, (int) height,
          shadowColor,
          ColorMath.setAlpha(fillColor, opacity));
    }

    /**
     * Draws an arrow icon like {@link #drawBar}, with an explicit color index.
     *
     * @see game.entity.GuiDrawUtil#drawArrowIcon
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawBarOutline(
        MatrixStack matrices,
        AbstractCardItem widget,
        float x, float y,
        float progress, float length,
        int color,
        int colorIndex) {
      // The signature takes progress before length, but drawArrowIcon receives length first and
      // progress last. Keep this swap in mind when changing either signature.
      GuiDrawUtil.drawArrowIcon(
          matrices,
          x, y, length,
          ColorMath.setAlpha(color, widget.colorAt(colorIndex)),
          progress);
    }

    /**
     * Draws text with the given color and opacity.
     *
     * @see game.entity.ColoredFontRenderer#drawStringWithFlags
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawTextPlain(
        MatrixStack matrices,
        ColoredFontRenderer font,
        String label,
        float x, float y,
        int color,
        int opacity) {
      font.drawStringWithFlags(matrices, label, x, y,
          ColorMath.setAlpha(color, opacity),
          ints[5] != 0);
    }

    /**
     * Draws a textured image.
     *
     * @see game.entity.GuiDrawUtil#drawTexturedImage
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawSprite(
        MatrixStack matrices,
        ResourceLocation texture,
        float x, float y,
        float width, float height,
        int color,
        int opacity) {
      GuiDrawUtil.drawTexturedImage(
          matrices, texture,
          x, y, width, height,
          ColorMath.setAlpha(color, opacity));
    }

    /**
     * Draws text with the given color and opacity plus extra layout arguments.
     *
     * @see game.entity.ColoredFontRenderer#drawStringWithShaderColor
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawWrapped(
        MatrixStack matrices,
        ColoredFontRenderer font,
        String text,
        float x, float y,
        int color, int opacity, int maxLines,
        float lineHeight,
        float scale) {
      // maxLines, lineHeight and scale are forwarded in this exact order.
      font.drawStringWithShaderColor(
          matrices, text, x, y,
          ColorMath.setAlpha(color, opacity),
          maxLines, lineHeight, scale);
    }

    /**
     * Draws a label whose alpha is the widget's color multiplier at the given index.
     *
     * @see game.entity.ColoredFontRenderer#drawCenteredStringWithShadowFlags
     * 
     * @see game.entity.AbstractCardItem#colorAt
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawTextShadow(
        MatrixStack matrices,
        AbstractCardItem widget,
        ColoredFontRenderer font,
        String label,
        float x, float y,
        int color,
        int colorIndex) {
      // The flag comes from ints[6] and is fixed for all callers.
      font.drawCenteredStringWithShadowFlags(matrices, label, x, y,
          ColorMath.setAlpha(color, widget.colorAt(colorIndex)),
          ints[6] != 0);
    }

    /**
     * Draws text with the given color and opacity and an extra integer argument.
     *
     * @see game.entity.ColoredFontRenderer#drawStringWithShaderAlpha
     * 
     * @see game.entity.ColorMath#setAlpha
     */
    public static void drawTextOutlined(
        MatrixStack matrices,
        ColoredFontRenderer font,
        String text,
        float x, float y,
        int textColor, int textOpacity,
        int outlineOpacity) {
      // outlineOpacity is forwarded as a raw int; it is not combined with a color through
      // setAlpha.
      font.drawStringWithShaderAlpha(
          matrices, text, x, y,
          ColorMath.setAlpha(textColor, textOpacity),
          outlineOpacity);
    }

    public static native void class__15();

    public static native void volatile__5();

    public static native void float__3();

    public static native void transient__3();

    public static native void instanceof__2();

    public static native String class__16(String value) throws Exception;

    public static native long class__17(long value);

    public static native int class__18(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

  }

  public static native void transient__2();

  public static native void instanceof__2();

  public static native void protected__2();

  public static native void super__2();

  public static native void finally__2();

  public static native String class__4(String value) throws Exception;

  public static native long class__5(long value);

  public static native int class__6(int value);

  private static native void ntfClinit();

  public static native void ntfLoader();

}
