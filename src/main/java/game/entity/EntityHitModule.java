package game.entity;

import ntf.native_.Loader;

public class EntityHitModule extends Tab
{
  // Constant tables, filled in by the native class initializer.
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;

  static
  {
    Loader.registerNativesForClass(49, EntityHitModule.class);
    ntfLoader();
    ntfClinit();
  }

  public EntityHitModule()
  {
    super(strings[0],
        strings[1],
        (Category) Category.instances[ints[0]]);
    ensureInitialized8();
    TargetBinding bind = new TargetBinding(strings[2],
        (Registry2.Variant) Registry2.Variant.objectConstants[ints[1]]);
    values[ints[2]] = bind;
    addSetting((TargetBinding) values[ints[3]]);
  }
  public Object[] values;

  public void ensureInitialized8()
  {
    if (this.values == null)
    {
      this.values = new Object[ints[11]];
    }
  }

  @Override public void onAttach(ModuleBase event)
  {
    ensureInitialized8();
    if (event instanceof SlotSelection)
    {
      var data = (SlotSelection) event;
      if (data.getSlot() == ((TargetBinding) values[ints[4]]).getTarget().getSlot()
          && ((Minecraft) ClientGlobals.optimizerCache[ints[5]]).objects[ints[6]] instanceof EntityHitResult)
      {
        var result = (EntityHitResult) ((Minecraft) ClientGlobals.optimizerCache[ints[5]]).objects[ints[6]];
        if (!(result.getEntity() instanceof AbstractClientPlayer)) { return; }
        AbstractClientPlayer entity = (AbstractClientPlayer) result.getEntity();
        if (entity == getPlayer())
        {
          return;
        }
        if (((ChatListenerRegistry) ChatListenerRegistry.registry[ints[7]]).containsPlayer(entity))
        {
          ((ChatListenerRegistry) ChatListenerRegistry.registry[ints[8]]).notifyRemoved(
              entity.getName().getString());
        }
        else
        {
          ((ChatListenerRegistry) ChatListenerRegistry.registry[ints[9]]).addEntry(
              new Friend(entity.getName().getString()),
              ints[10] != 0);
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
