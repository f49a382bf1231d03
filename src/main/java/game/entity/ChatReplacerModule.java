package game.entity;

import java.util.regex.Pattern;

import ntf.native_.Loader;

public class ChatReplacerModule extends Tab
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(207, ChatReplacerModule.class);
    ntfLoader();
    ntfClinit();
  }

  public ChatReplacerModule()
  {
    super(strings[0],
        strings[1],
        (Category) Category.instances[ints[5]]);
    ensureInitialized3();
    ConfigItem name =
        addSetting(new ConfigItem(strings[2], strings[3],
            InputFilter.fromPattern((Pattern) Variables.allFlags[ints[6]]))
            .markEnabled()
            .setWeight(floats[0]));
    state[ints[7]] = name;
    BooleanSetting friends =
        addSetting(new BooleanSetting(strings[4], ints[8] != 0));
    state[ints[9]] = friends;
  }

  public String getReplacement()
  {
    ensureInitialized3();
    return ((ConfigItem) state[ints[0]]).getValueText();
  }

  public Object[] state;

  public void ensureInitialized3()
  {
    if (this.state == null)
    {
      this.state = new Object[ints[10]];
    }
  }

  @Override public void onAttach(ModuleBase event)
  {
    ensureInitialized3();
    if (event instanceof CommandEvent)
    {
      CommandEvent data = (CommandEvent) event;
      String username =
          ((Minecraft) ClientGlobals.optimizerCache[ints[1]]).getSession().getName();
      data.setCommand(data.getCommand().replace(username, getReplacement()));
      if (((BooleanSetting) state[ints[2]]).isEnabled()
          && !((ChatListenerRegistry) ChatListenerRegistry.registry[ints[3]]).getEntries()
          .isEmpty())
      {
        for (Friend friend : ((ChatListenerRegistry) ChatListenerRegistry.registry[ints[4]]).getEntries())
        {
          data.setCommand(
              data.getCommand().replace(friend.getName(), getReplacement()));
        }
      }
    }
  }

  public static native void strictfp__2();

  public static native void throw__2();

  public static native void void__2();

  public static native void byte__2();

  public static native void this__2();

  public static native String volatile__5(String value) throws Exception;

  public static native long volatile__6(long value);

  public static native int volatile__7(int value);

  private static native void ntfClinit();

  public static native void ntfLoader();
}
