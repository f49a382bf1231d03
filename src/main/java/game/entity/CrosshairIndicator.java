/*
 * Draws a HUD crosshair of a centre rectangle and four arms around the screen middle, configured
 * by six options built in the constructor and stored in the per-instance state array at slots
 * taken from INTS. On each HUD render event onAttach reads the options back from state. The gap to
 * the arms can follow the player's attack strength scale, and the colour switches while the hit
 * result is an entity.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import ntf.native_.Loader;

public class CrosshairIndicator extends Tab {
   /**
    * Allocated lazily by initState; holds the options so the colour-condition lambda and onAttach
    * can reach them after construction.
    */
   public Object[] state;
   public static String[] STRINGS;
   public static int[] INTS;
   public static long[] LONGS;
   public static double[] DOUBLES;
   public static float[] FLOATS;

   static {
      // Runs once at class load, before any constructor, binding the natives and then calling
      // ntfLoader and ntfClinit; every member reads its strings, indexes and constants from the
      // static arrays.
      Loader.registerNativesForClass(36, CrosshairIndicator.class);
      ntfLoader();
      ntfClinit();
   }

   public CrosshairIndicator() {
      super(STRINGS[0], STRINGS[1], (Category) Category.VALUES[INTS[0]]);
      initState();
      ConditionFlag colorSetting = new ConditionFlag(STRINGS[2], INTS[1]).withSupplier();
      state[INTS[2]] = colorSetting;
      BooleanSetting firstToggle = new BooleanSetting(STRINGS[3], INTS[3] != 0);
      state[INTS[4]] = firstToggle;
      // The condition runs later, whenever the option's visibility is checked, so it reads the
      // toggle from state instead of a captured local, with initState guarding the access.
      ConditionFlag conditionalColor = (ConditionFlag) new ConditionFlag(STRINGS[4], INTS[5]).withSupplier().withCondition(() -> {
         initState();
         return ((BooleanSetting) state[INTS[25]]).isOn();
      });
      state[INTS[6]] = conditionalColor;
      BooleanSetting secondToggle = new BooleanSetting(STRINGS[5], INTS[7] != 0);
      state[INTS[8]] = secondToggle;
      BooleanSetting thirdToggle = new BooleanSetting(STRINGS[6], INTS[9] != 0);
      state[INTS[10]] = thirdToggle;
      FloatSlider offsetSlider = new FloatSlider(STRINGS[7], FLOATS[0], 2.0F, FLOATS[1], FLOATS[2]);
      state[INTS[11]] = offsetSlider;
      // The slots are filled by reading state back, so the array holds whatever was stored above,
      // in the order the INTS indexes give.
      Option[] options = new Option[INTS[12]];
      options[INTS[13]] = (BooleanSetting) state[INTS[14]];
      options[INTS[15]] = (BooleanSetting) state[INTS[16]];
      options[INTS[17]] = (ConditionFlag) state[INTS[18]];
      options[INTS[19]] = (BooleanSetting) state[INTS[20]];
      options[INTS[21]] = (ConditionFlag) state[INTS[22]];
      options[INTS[23]] = (FloatSlider) state[INTS[24]];
      addOptions(options);
   }

   @Override
   public void onAttach(ModuleBase event) {
      initState();
      if (event instanceof HudRenderEvent render) {
         MatrixStack poseStack = render.getTarget();
         // Returns before any GL state change outside first-person view or while the HUD is
         // hidden.
         if (((GameSettings) ((Minecraft) Notifier.INSTANCES[INTS[26]]).services[INTS[27]]).getCameraMode() != CameraMode.FIRST_PERSON
               || ((GameSettings) ((Minecraft) Notifier.INSTANCES[INTS[28]]).services[INTS[29]]).hideHud) {
            return;
         }
         final float midX = ((GameWindow) Notifier.INSTANCES[INTS[30]]).getHalfFramebufferWidth() / 2.0f;
         final float midY = ((GameWindow) Notifier.INSTANCES[INTS[31]]).getHalfFramebufferHeight() / 2.0f;
         // calculate offset between center to starting point
         final float off = ((FloatSlider) state[INTS[32]]).getValue().floatValue() + (((BooleanSetting) state[INTS[33]])
               .isOn().booleanValue()
               ? (FLOATS[3] - ((LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[34]]).services[INTS[35]])
                     .getAttackStrengthScale(FLOATS[4])) * FLOATS[5] : FLOATS[6]);
         // off is the slider value plus, when the toggle at state[INTS[33]] is on, FLOATS[5] times
         // (FLOATS[3] minus the attack strength scale), else FLOATS[6].
         final float midSize = FLOATS[7];
         // a different color while an entity is targeted
         final int rgb = ((BooleanSetting) state[INTS[36]]).isOn()
               && (HitResult) ((Minecraft) Notifier.INSTANCES[INTS[37]]).services[INTS[38]] != null
               && ((HitResult) ((Minecraft) Notifier.INSTANCES[INTS[39]]).services[INTS[40]]).getType() == HitResult.Type2.ENTITY
               ? (Integer) ((ConditionFlag) state[INTS[41]]).getValue()
               : (Integer) ((ConditionFlag) state[INTS[42]]).getValue();
         // The entity colour needs its toggle on and a non-null hit result of type ENTITY; a null
         // hit result falls to the base colour without calling getType.
         final int alpha = INTS[43];

         // Render state is changed here and undone in reverse after the buffer ends, so later HUD
         // drawing gets texture on and blending off again.
         poseStack.push();
         RenderSystem.disableTexture();
         RenderSystem.enableBlend();
         RenderSystem.defaultBlendFunc();
         RenderSystem.enableSmoothShadeModel();

         ((BufferBuilder) Notifier.INSTANCES[INTS[44]]).begin(INTS[45], CurveConstants.POSITION_COLOR_NORMAL);

         // The centre rectangle is optional; the four arms are always drawn. With midX 100, off 3
         // and midSize m, the left arm is at x 95 - m and the right arm at 103 + m.
         if (((BooleanSetting) state[INTS[46]]).isOn()) {
            // draw center indicator
            GuiDrawUtil.drawDoubleRect(poseStack, midX, midY, FLOATS[8], FLOATS[9], rgb, alpha);
         }

         // draw left indicator
         GuiDrawUtil.drawDoubleRect(poseStack, midX - (off + 2f) - midSize, midY, FLOATS[10], FLOATS[11], rgb, alpha);

         // draw top indicator
         GuiDrawUtil.drawDoubleRect(poseStack, midX, midY - (off + 2f) - midSize, FLOATS[12], FLOATS[13], rgb, alpha);

         // draw right indicator
         GuiDrawUtil.drawDoubleRect(poseStack, midX + off + midSize, midY, FLOATS[14], FLOATS[15], rgb, alpha);

         // draw bottom indicator
         GuiDrawUtil.drawDoubleRect(poseStack, midX, midY + off + midSize, FLOATS[16], FLOATS[17], rgb, alpha);

         ((Tessellator) Notifier.INSTANCES[INTS[47]]).end();

         RenderSystem.disableSmoothShadeModel();
         RenderSystem.disableBlend();
         RenderSystem.enableTexture();

         poseStack.pop();
      } else if (event instanceof LifecycleEvent renderHp) {
         // A lifecycle event is cancelled or not according to a constant flag; other event types
         // are ignored.
         renderHp.setCancelled(INTS[48] != 0);
      }
   }

   /**
    * Only the first call allocates, so calling it at the top of each method and inside the lambda
    * costs a null check.
    */
   public void initState() {
      if (state == null) {
         state = new Object[INTS[49]];
      }
   }

   public static native void package__2();

   public static native void strictfp__2();

   public static native void throw__2();

   public static native void void__2();

   public static native void byte__2();

   public static native String volatile__5(String value) throws Exception;

   public static native long volatile__6(long value);

   public static native int volatile__7(int value);

   private static native void ntfClinit();

   public static native void ntfLoader();
}
