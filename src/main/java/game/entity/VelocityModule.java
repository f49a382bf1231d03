package game.entity;

import ntf.native_.Loader;

import org.apache.commons.lang3.tuple.Pair;

public class VelocityModule extends Tab
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(25, VelocityModule.class);
    ntfLoader();
    ntfClinit();
  }

  public VelocityModule()
  {
    super(strings[0],
        strings[1],
        (Category) Category.instances[ints[4]]);
    ensureInitialized4();
    Pair<BooleanSetting, FloatSlider> pair1 = OptionPairs
        .pairWith(
            new BooleanSetting(
                strings[2], ints[5] != 0),
            new FloatSlider(
                strings[3],
                floats[0],
                floats[1],
                floats[2],
                floats[3]));
    values[ints[6]] = pair1;
    Pair<BooleanSetting, FloatSlider> pair2 = OptionPairs
        .pairWith(
            new BooleanSetting(
                strings[4], ints[7] != 0),
            new FloatSlider(
                strings[5],
                floats[4],
                floats[5],
                floats[6],
                floats[7]));
    values[ints[8]] = pair2;
    Pair<BooleanSetting, FloatSlider> pair3 = OptionPairs
        .pairWith(
            new BooleanSetting(
                strings[6], ints[9] != 0),
            new FloatSlider(
                strings[7],
                floats[8],
                floats[9],
                floats[10],
                floats[11]));
    values[ints[10]] = pair3;
    Option[] options = new Option[ints[11]];
    BooleanSetting[] toggles = new BooleanSetting[ints[13]];
    toggles[ints[14]] = (BooleanSetting) ((Pair<?, ?>) values[ints[15]]).getLeft();
    toggles[ints[16]] = (BooleanSetting) ((Pair<?, ?>) values[ints[17]]).getLeft();
    toggles[ints[18]] = (BooleanSetting) ((Pair<?, ?>) values[ints[19]]).getLeft();
    options[ints[12]] =
        new ToggleGroup(strings[8], toggles);
    options[ints[20]] = (Option) ((Pair<?, ?>) values[ints[21]]).getRight();
    options[ints[22]] = (Option) ((Pair<?, ?>) values[ints[23]]).getRight();
    options[ints[24]] = (Option) ((Pair<?, ?>) values[ints[25]]).getRight();
    addOptions(options);
  }
  public Object[] values;

  public void ensureInitialized4()
  {
    if (this.values == null)
    {
      this.values = new Object[ints[28]];
    }
  }

  private boolean isKnockbackEnabled()
  {
    ensureInitialized4();
    return ((BooleanSetting) ((Pair<?, ?>) values[ints[0]]).getLeft()).isEnabled();
  }

  private Float getHorizontalMultiplier()
  {
    ensureInitialized4();
    return ((FloatSlider) ((Pair<?, ?>) values[ints[1]]).getRight()).getValue();
  }

  private Float getVerticalMultiplier()
  {
    ensureInitialized4();
    return ((FloatSlider) ((Pair<?, ?>) values[ints[2]]).getRight()).getValue();
  }

  private boolean isHorizontalEnabled()
  {
    ensureInitialized4();
    return ((BooleanSetting) ((Pair<?, ?>) values[ints[3]]).getLeft()).isEnabled();
  }

  @Override public void onAttach(ModuleBase event)
  {
    if (event instanceof FloatIntPair)
    {
      FloatIntPair data = (FloatIntPair) event;
      if (isHorizontalEnabled())
      {
        data.setCount(getVerticalMultiplier().intValue());
      }
    }
    else if (event instanceof HandSlot)
    {
      HandSlot data = (HandSlot) event;
      if (isVerticalEnabled())
      {
        data.setCount(getExtraMultiplier().intValue());
      }
    }
    else if (event instanceof CounterEvent)
    {
      CounterEvent data = (CounterEvent) event;
      if (isKnockbackEnabled())
      {
        data.setCount(getHorizontalMultiplier().intValue());
      }
    }
  }

  private boolean isVerticalEnabled()
  {
    ensureInitialized4();
    return ((BooleanSetting) ((Pair<?, ?>) values[ints[27]]).getLeft()).isEnabled();
  }

  private Float getExtraMultiplier()
  {
    ensureInitialized4();
    return ((FloatSlider) ((Pair<?, ?>) values[ints[26]]).getRight()).getValue();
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
