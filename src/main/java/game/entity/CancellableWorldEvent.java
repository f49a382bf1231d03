package game.entity;

import ntf.native_.Loader;

public class CancellableWorldEvent extends CancellableModule {

   public static Object[] instances;
   public static String[] strings;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   @Override
   public boolean requiredPlayerInWorld() {
      // Any nonzero value reads as true.
      return ints[0] != 0;
   }

   public static native String class__5(String var0) throws Exception;

   public static native void volatile__4();

   public static native int class__7(int var0);

   /**
    * Sets the flag on a stored instance instead of creating one, so every call hands back a shared
    * object rather than a fresh event.
    */
   public static CancellableWorldEvent createDefault() {
      ((CancellableWorldEvent)instances[ints[1]]).setCancelled(ints[2] != 0);
      return (CancellableWorldEvent)instances[ints[3]];
   }

   public static native void float__2();

   public static native void transient__2();

   public static native long class__6(long var0);

   public static native void instanceof__2();

   public static native void protected__2();

   private static native void ntfClinit();

   public static native void ntfLoader();

   public CancellableWorldEvent() {
   }

   static {
      // Registration must precede the two native calls below, which are unbound until then.
      Loader.registerNativesForClass(414, CancellableWorldEvent.class);
      ntfLoader();
      ntfClinit();
   }


}
