package game.entity;

import ntf.native_.Loader;

public class SpeedCapModule extends Tab implements Tickable3
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(229, SpeedCapModule.class);
    ntfLoader();
    ntfClinit();
  }

  @Override public void onAttach(ModuleBase event)
  {
    if (event instanceof MovementInputState)
    {
      MovementInputState data = (MovementInputState) event;
      Minecraft mc = (Minecraft) ClientGlobals.optimizerCache[ints[0]];
      if (((LocalPlayer) mc.objects[ints[1]]).isOnline())
      {
        var player = ((Minecraft) ClientGlobals.optimizerCache[ints[3]]).objects[ints[4]];
        var motion = data.getTarget();
        var isOnGround = data.isOnGround();
        if (isOnGround)
        {
          data.setSprinting(ints[2] != 0);
        }
        if (motion.y > doubles[0] || ((MovementInput) ((LocalPlayer) player)
            .fieldCache[ints[5]]).sneaking)
        {
          data.setFlying(ints[6] != 0);
        }
        motion.y =
            Math.min(motion.y, doubles[1]);
      }
    }
  }

  public SpeedCapModule()
  {
    super(strings[0],
        strings[1],
        (Category) Category.instances[ints[7]]);
  }

  @Override public void run()
  {
    this.setLoaded(ints[8] != 0);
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
