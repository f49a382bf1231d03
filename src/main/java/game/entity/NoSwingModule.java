package game.entity;

import ntf.native_.Loader;

public class NoSwingModule extends Tab
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(402, NoSwingModule.class);
    ntfLoader();
    ntfClinit();
  }

  public NoSwingModule()
  {
    super(strings[0],
        strings[1],
        (Category) Category.instances[ints[9]]);
    ensureInitialized5();
    BooleanSetting all =
        new BooleanSetting(strings[2], ints[10] != 0);
    values[ints[11]] = all;
    BooleanSetting system =
        new BooleanSetting(strings[3], ints[12] != 0);
    values[ints[13]] = system;
    BooleanSetting player =
        new BooleanSetting(strings[4], ints[14] != 0);
    values[ints[15]] = player;
    BooleanSetting[] toggles = new BooleanSetting[ints[16]];
    toggles[ints[17]] = (BooleanSetting) values[ints[18]];
    toggles[ints[19]] = (BooleanSetting) values[ints[20]];
    toggles[ints[21]] = (BooleanSetting) values[ints[22]];
    addSetting(new ToggleGroup(
        strings[5], toggles));
  }

  public Object[] values;

  public void ensureInitialized5()
  {
    if (this.values == null)
    {
      this.values = new Object[ints[23]];
    }
  }

  @Override public void onAttach(ModuleBase event)
  {
    ensureInitialized5();
    if (event instanceof ChatEvent)
    {
      ChatEvent data = (ChatEvent) event;
      if (((BooleanSetting) values[ints[0]]).isEnabled()
          && data.getTarget() == (ChatEvent.ChatTarget) ChatEvent.ChatTarget.values[ints[1]])
      {
        data.setCancelled(ints[2] != 0);
      }
      else if (((BooleanSetting) values[ints[3]]).isEnabled()
          && data.getTarget() == (ChatEvent.ChatTarget) ChatEvent.ChatTarget.values[ints[4]])
      {
        data.setCancelled(ints[5] != 0);
      }
      else if (((BooleanSetting) values[ints[6]]).isEnabled()
          && data.getTarget() == (ChatEvent.ChatTarget) ChatEvent.ChatTarget.values[ints[7]])
      {
        data.setCancelled(ints[8] != 0);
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
