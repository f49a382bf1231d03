/*
 * Holds static pools of ints, offsets, strings, keys, longs, doubles and floats, all starting
 * null, and declares native methods. Class initialisation registers these natives with Loader
 * under 284 and then runs ntfLoader before ntfClinit, so no native here can run before the class
 * is loaded.
 */
package game.entity;

import ntf.native_.Loader;

public class NativeTables {
   public static int[] intPool = null;
   public static int[] offsetPool = null;
   public static String[] stringPool = null;
   public static int[] keyPool = null;
   public static long[] longPool = null;
   public static double[] doublePool = null;
   public static float[] floatPool = null;

   public static native long class__5(long value);

   public static native void class__3();

   public static native String class__4(String input) throws Exception;

   public static native void instanceof__2();

   public static native int class__6(int value);

   public static native void transient__2();

   public static native void float__2();

   public static native void volatile__3();

   private static native void ntfClinit();

   public static native void ntfLoader();

   static {
      Loader.registerNativesForClass(284, NativeTables.class);
      ntfLoader();
      ntfClinit();
   }
}
