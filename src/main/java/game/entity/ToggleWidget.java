/*
 * Shows a binding option as a label with a key-name box at its right edge, and rebinds it from
 * input. A left click accepted by the base class sets the listening flag; while it is true, the
 * next key press or mouse release is turned into a target through Registry2, applied to the
 * binding, and the flag is set again from a constant. The box width measured while drawing is kept
 * in state so createBounds matches the last drawn box.
 */
package game.entity;

import ntf.native_.Loader;

public class ToggleWidget extends AbstractCardItem {
   public static Object[] OBJECTS;
   public Object[] state;
   public static String[] STRINGS;
   public static int[] INTS;
   public static long[] LONGS;
   public static double[] DOUBLES;
   public static float[] FLOATS;

   static {
      Loader.registerNativesForClass(460, ToggleWidget.class);
      ntfLoader();
      ntfClinit();
   }

   @Override
   public boolean handleClick(ClickContext context, int x, int y, int button, boolean b) {
      initState();
      // Only button 0 can start listening, and only when the base class reports the click as
      // handled; both return values come from constants.
      if (button == 0 && super.handleClick(context, x, y, button, b)) {
         Boolean listening = INTS[0] != 0;
         state[INTS[1]] = listening;
         return INTS[2] != 0;
      }

      return INTS[3] != 0;
   }

   @Override
   public void reset() {
      initState();
      super.reset();
      Boolean listening = INTS[4] != 0;
      state[INTS[5]] = listening;
   }

   public ToggleWidget(AbstractCardPanel panel, TargetBinding key, float l, float offset, float size, float anim) {
      super(l, offset, size, anim);
      initState();
      state[INTS[6]] = panel;
      state[INTS[7]] = key;
   }

   @Override
   public float getValue() {
      return this.getSize();
   }

   @Override
   public void render(MatrixStack poseStack, ClickContext context, int mouseX, int mouseY) {
      initState();
      super.render(poseStack, context, mouseX, mouseY);
      final float left = getBottom();
      final float top = computeTop();
      final float width = getOffset();
      final Registry2.Variant keycode = ((TargetBinding) state[INTS[8]]).getTarget();
      // While listening the box shows STRINGS[0] instead of the bound key's name.
      final String text = ((Boolean) state[INTS[9]]).booleanValue() ? STRINGS[0] : keycode.getName();
      // Positions and text are computed now and captured; the drawing itself is deferred through
      // the panel's schedule call.
      this.getPanel().getState().schedule(poseStack, () -> {
         this.drawLabel(poseStack, left, top, width, text);
      });
   }

   @Override
   public void onKeyEvent(int keycode, int scancode, int modifiers) {
      initState();
      if ((Boolean) state[INTS[10]]) {
         // Escape and delete bind the fixed variant at VALUES[INTS[12]]; any other key code is
         // looked up with Registry2.findById.
         switch (keycode) {
            // escape / delete
            case 256, 261 -> ((TargetBinding) state[INTS[11]])
                  .applyTarget((Registry2.Variant) Registry2.Variant.VALUES[INTS[12]], INTS[13] != 0);
            // register key
            default -> ((TargetBinding) state[INTS[14]]).applyTarget(Registry2.findById(keycode), INTS[15] != 0);
         }

         Boolean listening = INTS[16] != 0;
         state[INTS[17]] = listening;
      }

      // The base handler runs on every key event, listening or not.
      super.onKeyEvent(keycode, scancode, modifiers);
   }

   @Override
   public AbstractCardPanel getPanel() {
      initState();
      return (AbstractCardPanel) state[INTS[18]];
   }

   private void drawLabel(MatrixStack poseStack, float left, float top, float width, String text) {
      initState();
      WidgetBatch.DrawHelper.drawTextCentered(poseStack, this, ((FontPreset) FontPreset.VALUES[INTS[19]]).getFont(),
            ((TargetBinding) state[INTS[20]]).getKey(), left, top, (Integer) Palette.VALUES[INTS[21]], INTS[22]);
      // The measured width plus FLOATS[0] padding is stored first, so the indicator, the text
      // position and createBounds all use one value.
      Float textWidth = ((FontPreset) FontPreset.VALUES[INTS[23]]).getFont().measureWidth(text) + FLOATS[0];
      state[INTS[24]] = textWidth;
      // The box ends at left + width and starts the stored width before that, with text 2 units
      // inside: left 10, width 100, stored 30 gives a box from 80 to 110 and text at 82.
      Component.drawIndicator(poseStack, this, left + width - (Float) state[INTS[25]], top - 2F, (Float) state[INTS[26]],
            FLOATS[1]);
      WidgetBatch.DrawHelper.drawTextCentered(poseStack, this, ((FontPreset) FontPreset.VALUES[INTS[27]]).getFont(), text,
            left + width - (Float) state[INTS[28]] + 2F, top + FLOATS[2], (Integer) Palette.VALUES[INTS[29]], INTS[30]);
   }

   @Override
   public FloatRect createBounds() {
      initState();
      // Uses the width from the last drawLabel; before any draw it is the FLOATS[4] default from
      // initState.
      return new FloatRect(getBottom() + getOffset() - (Float) state[INTS[31]], this.computeTop() - 2F,
            (Float) state[INTS[32]], FLOATS[3]);
   }

   @Override
   public Option<?> getOption() {
      initState();
      return (TargetBinding) state[INTS[33]];
   }

   @Override
   public void onClose() {
      initState();
      super.onClose();
      Boolean listening = INTS[34] != 0;
      state[INTS[35]] = listening;
   }

   @Override
   public boolean handleRelease(ClickContext context, int mouseX, int mouseY, int button) {
      initState();
      super.handleRelease(context, mouseX, mouseY, button);
      // A release while listening binds the released button through the same findById lookup used
      // for key codes; the base handler runs first regardless.
      if ((Boolean) state[INTS[36]]) {
         ((TargetBinding) state[INTS[37]]).applyTarget(Registry2.findById(button), INTS[38] != 0);
         Boolean listening = INTS[39] != 0;
         state[INTS[40]] = listening;
      }

      return INTS[41] != 0;
   }

   /**
    * Seeds the width and listening slots so createBounds, render and the handlers can unbox them
    * before any draw or click.
    */
   public void initState() {
      if (state == null) {
         state = new Object[INTS[45]];
         state[INTS[46]] = FLOATS[4];
         state[INTS[47]] = INTS[48] != 0;
      }
   }

   public static native void interface__2();

   public static native void new__2();

   public static native void final__2();

   public static native void short__2();

   public static native void throws__2();

   public static native String volatile__10(String value) throws Exception;

   public static native long volatile__11(long value);

   public static native int float__3(int value);

   private static native void ntfClinit();

   public static native void ntfLoader();
}
