package game.entity;

import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;

import ntf.native_.Loader;

import org.apache.commons.lang3.RandomStringUtils;

public class RandomHomeModule extends Tab
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(113, RandomHomeModule.class);
    ntfLoader();
    ntfClinit();
  }

  public RandomHomeModule()
  {
    super(strings[0],
        strings[1],
        (Category) Category.instances[ints[0]]);
    ensureInitialized6();
    ElapsedTimer timer = new ElapsedTimer();
    values[ints[1]] = timer;
  }
  public Object[] values;

  public void ensureInitialized6()
  {
    if (this.values == null)
    {
      this.values = new Object[ints[8]];
    }
  }

  @Override public void onAttach(ModuleBase event)
  {
    ensureInitialized6();
    if (event instanceof PlayerUpdateEvent)
    {
      PlayerUpdateEvent data = (PlayerUpdateEvent) event;
      if (data.getState() == EventState.PRE)
      {
        if (!PlayerMovementUtil.canSprint())
        {
          if (((ElapsedTimer) values[ints[2]]).hasTimedOut(
              doubles[0]))
          {
            ((LocalPlayer) ((Minecraft) ClientGlobals.optimizerCache[ints[3]]).objects[ints[4]]).sendCommand(
                "/ho" + RandomStringUtils
                    .randomAlphabetic(
                        ints[5])
                    .toLowerCase() + "me");
            ((ElapsedTimer) values[ints[6]]).mark();
          }
        }
        else
        {
          ((ElapsedTimer) values[ints[7]]).mark();
        }
      }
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
