package game.entity;

import ntf.native_.Loader;

import org.apache.commons.lang3.tuple.Pair;

public class DrownedTimingModule extends Tab
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(277, DrownedTimingModule.class);
    ntfLoader();
    ntfClinit();
  }

  public DrownedTimingModule()
  {
    super(
        strings[0],
        strings[1],
        (Category) Category.instances[ints[0]]);
    ensureInitialized2();
    Pair<BooleanSetting, FloatSlider> pair1 = OptionPairs
        .pairWith(
            new BooleanSetting(
                strings[2], ints[1] != 0),
            new FloatSlider(
                strings[3],
                floats[0],
                floats[1],
                floats[2],
                floats[3]));
    values[ints[2]] = pair1;
    Pair<BooleanSetting, FloatSlider> pair2 = OptionPairs
        .pairWith(
            new BooleanSetting(
                strings[4], ints[3] != 0),
            new FloatSlider(
                strings[5],
                floats[4],
                floats[5],
                floats[6],
                floats[7]));
    values[ints[4]] = pair2;
    BooleanSetting invisible = new BooleanSetting(strings[6],
        ints[5] != 0);
    values[ints[6]] = invisible;
    Option[] options =
        new Option[ints[7]];
    BooleanSetting[] toggles = new BooleanSetting[ints[9]];
    toggles[ints[10]] = (BooleanSetting) ((Pair<?, ?>) values[ints[11]]).getLeft();
    toggles[ints[12]] = (BooleanSetting) ((Pair<?, ?>) values[ints[13]]).getLeft();
    options[ints[8]] =
        new ToggleGroup(strings[7], toggles);
    options[ints[14]] =
        (Option) ((Pair<?, ?>) values[ints[15]]).getRight();
    options[ints[16]] =
        (Option) ((Pair<?, ?>) values[ints[17]]).getRight();
    options[ints[18]] =
        (BooleanSetting) values[ints[19]];
    addOptions(options);
  }

  private float getPrimaryFloat()
  {
    ensureInitialized2();
    return ((FloatSlider) ((Pair<?, ?>) values[ints[28]]).getRight()).getValue();
  }

  private boolean isLeftToggled()
  {
    ensureInitialized2();
    return ((BooleanSetting) ((Pair<?, ?>) values[ints[20]]).getLeft()).isEnabled();
  }

  private boolean isOverrideEnabled()
  {
    ensureInitialized2();
    if (!((BooleanSetting) values[ints[21]]).isEnabled())
    {
      return (ints[22] != 0);
    }
    return OverrideState.isOverrideEnabled();
  }

  private boolean isRightToggled()
  {
    ensureInitialized2();
    return ((BooleanSetting) ((Pair<?, ?>) values[ints[23]]).getLeft()).isEnabled();
  }

  @Override public void onAttach(ModuleBase event)
  {
    ensureInitialized2();
    if (event instanceof PlayerFloat)
    {
      PlayerFloat data = (PlayerFloat) event;
      if (!isOverrideEnabled())
      {
        restoreTimestamps();
        return;
      }
      var player = data.getPlayer5();
      if (isRightToggled() && AttributeRules.isNotSpecial(player))
      {
        applyTimedFade(data, (Long) values[ints[29]],
            getSecondaryFloat());
      }
      if (isLeftToggled() && player instanceof ThrowingWeaponItem)
      {
        applyTimedFade(data, (Long) values[ints[30]],
            getPrimaryFloat());
      }
    }
    else if (event instanceof CancellableEvent)
    {
      var obj = ((CancellableEvent) event).getEvent();
      if (obj instanceof StatEntry)
      {
        var data = (StatEntry) obj;
        if (data.getItem() == Items.TRIGGER_ITEM
            && data.getVersion() > 0)
        {
          values[ints[31]] = System.currentTimeMillis();
        }
      }
    }
    else if (event instanceof PlayerWorld)
    {
      PlayerWorld data = (PlayerWorld) event;
      if (AttributeRules.isNotSpecial(data.getPlayer4()))
      {
        values[ints[32]] = System.currentTimeMillis();
      }
    }
    else if (event instanceof TargetEvent2)
    {
      var data = (TargetEvent2) event;
      if (!isOverrideEnabled())
      {
        return;
      }
      if (isLeftToggled() && data.getTarget().getEntity() instanceof Drowned)
      {
        if (isWithinWindow((Long) values[ints[33]], getPrimaryFloat()))
        {
          data.setCancelled((ints[34] != 0));
        }
        return;
      }
      if (isRightToggled() && AttributeRules.isNotSpecial(data.getTarget().getEntity())
          && isWithinWindow((Long) values[ints[35]],
          getSecondaryFloat()))
      {
        data.setCancelled((ints[36] != 0));
      }
    }
  }

  private void applyTimedFade(PlayerFloat event,
      long timestamp,
      float threshold)
  {
    long diff = System.currentTimeMillis() - timestamp;
    float duration = threshold * floats[8];
    if (diff < duration)
    {
      event.setValue(floats[9] - diff / duration);
    }
  }

  private boolean isWithinWindow(long timestamp, float threshold)
  {
    return System.currentTimeMillis() - timestamp
        < threshold * floats[10] ?
        ((ints[24] & 1) != 0) : ((ints[25] & 1) != 0);
  }

  private void restoreTimestamps()
  {
    ensureInitialized2();
    values[ints[26]] = longs[0];
    values[ints[27]] = longs[1];
  }

  private float getSecondaryFloat()
  {
    ensureInitialized2();
    return ((FloatSlider) ((Pair<?, ?>) values[ints[37]]).getRight()).getValue();
  }
  public Object[] values;

  public void ensureInitialized2()
  {
    if (this.values == null)
    {
      this.values = new Object[ints[38]];
      this.values[ints[39]] = longs[2];
      this.values[ints[40]] = longs[3];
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
