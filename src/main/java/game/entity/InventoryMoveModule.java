package game.entity;

import baritone.api.event.events.PlayerUpdateEvent;
import baritone.api.event.events.type.EventState;

import ntf.native_.Loader;

public class InventoryMoveModule extends Tab
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(314, InventoryMoveModule.class);
    ntfLoader();
    ntfClinit();
  }

  public InventoryMoveModule()
  {
    super(strings[0],
        strings[1],
        (Category) Category.instances[ints[15]]);
    ensureInitialized7();
  }
  public Object[] values;

  public void ensureInitialized7()
  {
    if (this.values == null)
    {
      this.values = new Object[ints[30]];
      this.values[ints[31]] = ints[32];
      this.values[ints[33]] = ints[34] != 0;
    }
  }

  private void resetCounter()
  {
    ensureInitialized7();
    values[ints[17]] = ints[16];
    values[ints[19]] = (ints[18] != 0);
  }

  @Override public void notifyActivated(boolean isActive)
  {
    super.notifyActivated(isActive);
    resetCounter();
  }

  private void trySwapTo(Hand hand)
  {
    ensureInitialized7();
    if (!((Boolean) values[ints[2]]) && ((LocalPlayer) ((Minecraft) ClientGlobals.optimizerCache[ints[3]]).objects[ints[4]]).hooks[ints[5]] != null
        && ((FishingBobberEntity) ((LocalPlayer) ((Minecraft) ClientGlobals.optimizerCache[ints[6]]).objects[ints[7]]).hooks[ints[8]]).checkLeftOwner())
    {
      if (((PlayerInteractionController) ((Minecraft) ClientGlobals.optimizerCache[ints[9]]).objects[ints[10]]).interactItem(
          hand) == InteractionResult.SUCCESS)
      {
        ((LocalPlayer) ((Minecraft) ClientGlobals.optimizerCache[ints[11]]).objects[ints[12]]).swingHand(
            hand);
      }
      values[ints[14]] = (ints[13] != 0);
    }
  }

  @Override public void onAttach(ModuleBase event)
  {
    if (event instanceof PlayerUpdateEvent)
    {
      var data = (PlayerUpdateEvent) event;
      if (data.getState() == EventState.PRE)
      {
        var optional = AttributeRules.findSlotType(((LocalPlayer) ((Minecraft) ClientGlobals.optimizerCache[ints[0]]).objects[ints[1]]),
            Items.FISHING_ROD);
        if (optional != null)
        {
          trySwapTo(optional);
          tryCountdownAction(optional);
        }
      }
    }
  }

  private void tryCountdownAction(Hand hand)
  {
    ensureInitialized7();
    if ((Boolean) values[ints[20]])
    {
      values[ints[23]] =
          ((Integer) values[ints[21]])
              + ints[22];
      if ((Integer) values[ints[24]] >= ints[25])
      {
        if (((PlayerInteractionController) ((Minecraft) ClientGlobals.optimizerCache[ints[26]]).objects[ints[27]]).interactItem(
            hand) == InteractionResult.SUCCESS)
        {
          ((LocalPlayer) ((Minecraft) ClientGlobals.optimizerCache[ints[28]]).objects[ints[29]]).swingHand(
              hand);
        }
        resetCounter();
      }
    }
  }

  public static native void package__2();

  public static native void strictfp__2();

  public static native void throw__2();

  public static native void void__2();

  public static native void byte__2();

  public static native String volatile__6(String value) throws Exception;

  public static native long volatile__7(long value);

  public static native int volatile__8(int value);

  private static native void ntfClinit();

  public static native void ntfLoader();
}
