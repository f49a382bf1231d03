package game.entity;

import ntf.native_.Loader;

public class SlotSelection extends ModuleBase {

   public static Object[] instances;
   public Object[] values;
   public static String[] strings;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   public static native void transient__2();

   public static native void instanceof__2();

   public int getSlot() {
      this.ensureFields();
      // Unboxes the Integer, so a null slot throws NullPointerException.
      return (Integer)this.values[ints[2]];
   }

   public static native int class__8(int var0);

   public static native void protected__2();

   public static native void super__2();

   /**
    * Writes into stored instances instead of allocating, so a later call overwrites the type and
    * slot that an earlier caller holds when the entries are shared.
    */
   public static SlotSelection create(SlotSelection.Type theobjectofthiseventr, int slot) {
      ((SlotSelection)instances[ints[3]]).values[ints[4]] = theobjectofthiseventr;
      ((SlotSelection)instances[ints[5]]).values[ints[6]] = slot;
      return (SlotSelection)instances[ints[7]];
   }

   public SlotSelection() {
      this.ensureFields();
   }

   public static native void finally__2();

   /**
    * Modules see the event before any registry updates below run.
    */
   public static void onSlotChanged(SlotSelection.Type theobjectofthiseventr, int slot) {
      ModuleManager.dispatchModule(create(theobjectofthiseventr, slot));
      // The slot watcher refreshes only for one Type and a slot equal to that variant's id. The
      // update and the macro removal after it run on every change.
      if (theobjectofthiseventr == (SlotSelection.Type)SlotSelection.Type.instances[ints[8]]
            && slot == ((Registry2.Variant)Registry2.Variant.instances[ints[9]]).getId()) {
         ((NativeRegistry)NativeRegistry.instances[ints[10]]).getSlotWatcher().refresh();

      }
      ((NativeRegistry)NativeRegistry.instances[ints[11]]).getAfter().update(slot);
      ((MacroManager)MacroManager.instances[ints[12]]).removeByOwnerId(slot);


   }

   private static native void ntfClinit();

   public static native long class__7(long var0);

   public static native String class__6(String var0) throws Exception;

   public SlotSelection.Type getType() {
      this.ensureFields();
      return (SlotSelection.Type)this.values[ints[13]];
   }

   // Creates the per-instance value slots on first use.
   public void ensureFields() {
      if (this.values == null) {
         this.values = new Object[ints[14]];
         this.values[ints[15]] = ints[16];
      }

   }

   public static native void ntfLoader();

   static {
      // Registration must come before the native loader and initializer calls.
      Loader.registerNativesForClass(131, SlotSelection.class);
      ntfLoader();
      ntfClinit();
   }

   /**
    * No constants are declared in the body. onSlotChanged compares against Type.instances by
    * identity.
    */
   public static enum Type {
      ;

  public static Type[] constants;
  public static Object[] instances;
  public static String[] strings;
  public static int[] ints;
  public static long[] longs;
  public static double[] doubles;
  public static float[] floats;
  public static native void class__3();
  public static native void volatile__3();
   public static native String class__4(String var0) throws Exception;
  public static native int class__6(int var0);
  public static native void float__2();

  public static native void transient__2();
  public static native void instanceof__2();
   public static native long class__5(long var0);
  private static native void ntfClinit();
  public static native void ntfLoader();
   static {
         Loader.registerNativesForClass(1, Type.class);
         ntfLoader();
         ntfClinit();
      }
   }
}
