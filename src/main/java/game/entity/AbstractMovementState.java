package game.entity;

import ntf.native_.Loader;

/**
 * Base for list rows. Subclasses supply getState and getStatus, the lifecycle hooks here do
 * nothing, and the default input answers come from ints.
 */
public abstract class AbstractMovementState implements Notifier {
   public static String[] strings;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;
   public abstract Layout getStatus();

   public static native void protected__2();

   public static native long class__11(long var0);

   public boolean isBlocked(int keyCode, int scanCode, int modifiers) {
      return ints[3] != 0;
   }

   public static native String class__10(String var0) throws Exception;

   public abstract FloatRect getState();

   public void onMessage(Category category) {
   }

   public static native void super__2();

   public static native void finally__2();

   public boolean isPassable(ClickContext context, int mouseX, int mouseY, int button, boolean handled) {
      // Only the low bit counts, so 2 reads false and 3 reads true. ints[0] applies while the
      // pointer is inside getState and the layout is not collapsed.
      return this.getState().contains(mouseX, mouseY) && !this.getStatus().isCollapsed() ? (ints[0] & 1) != 0 : (ints[1] & 1) != 0;
   }
   public void onStart() {
   }

   public boolean isKeyPressed(char chr, int modifiers) {
      return ints[2] != 0;
   }

   public void onMoveStart(MatrixStack matrices, ClickContext context, int mouseX, int mouseY, boolean hovered, boolean focused) {
   }

   public static native void else__2();

   public static native void import__2();

   public static native int class__12(int var0);

   public void onReset() {
   }

   public void onStop() {
   }

   private static native void ntfClinit();

   public static native void ntfLoader();

   static {
      // Registration must precede the two native calls.
      Loader.registerNativesForClass(338, AbstractMovementState.class);
      ntfLoader();
      ntfClinit();
   }
}
