package game.entity;

import ntf.native_.Loader;

public class CancelEventModule2 extends Tab
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(169, CancelEventModule2.class);
    ntfLoader();
    ntfClinit();
  }

  public CancelEventModule2()
  {
    super(strings[0],
        strings[1],
        (Category) Category.instances[ints[0]]);
  }

  @Override public void onAttach(ModuleBase event)
  {
    if (event instanceof CancellableWorldEvent)
    {
      var world = (CancellableWorldEvent) event;
      world.setCancelled(ints[1] != 0);
    }
  }

  public static native void long__2();

  public static native void package__2();

  public static native void strictfp__2();

  public static native void throw__2();

  public static native void void__2();

  public static native String volatile__5(String value) throws Exception;

  public static native long volatile__6(long value);

  public static native int volatile__7(int value);

  private static native void ntfClinit();

  public static native void ntfLoader();
}
