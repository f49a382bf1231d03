package game.entity;

import baritone.BaritoneEventBridge;

import ntf.native_.Loader;

public class ConnectionEvent extends ModuleBase {

   public static Object[] instances;
   public Object[] values;
   public static String[] strings;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   public static native int class__8(int var0);

   public static native void float__2();

   public static native void transient__2();

   /**
    * Modules receive the event before the Baritone bridge, and both get the same object that wrap
    * returned.
    */
   public static void handleConnection(TextComponent component) {
      ConnectionEvent event = wrap(component);
      ModuleManager.dispatchModule(event);
      BaritoneEventBridge.INSTANCE.onConnection(event);
   }

   public static native void instanceof__2();

   public TextComponent getSession() {
      this.ensureFields();
      return (TextComponent)this.values[ints[4]];
   }

   public static native void protected__2();

   public static native String class__6(String var0) throws Exception;

   @Override
   public boolean requiredPlayerInWorld() {
      return ints[0] != 0;
   }

   public static native void super__2();

   public ConnectionEvent() {
      this.ensureFields();
      // ensureFields runs first because values stays null until it allocates the slots, and the
      // store below would throw without it.
      TextComponent component = TextComponent.of(strings[0]);
      this.values[ints[3]] = component;
   }

   public static native long class__7(long var0);

   private static native void ntfClinit();

   public static native void ntfLoader();

   /**
    * Reuses a stored instance, so the component written here replaces whatever the previous call
    * stored when the entries coincide.
    */
   public static ConnectionEvent wrap(TextComponent component) {
      ((ConnectionEvent)instances[ints[5]]).values[ints[6]] = component;
      return (ConnectionEvent)instances[ints[7]];
   }

   // Creates the per-instance value slots on first use.
   public void ensureFields() {
      if (this.values == null) {
         this.values = new Object[ints[8]];
      }

   }

   static {
      // Natives are registered before ntfLoader and ntfClinit, since calling either unbound throws
      // UnsatisfiedLinkError.
      Loader.registerNativesForClass(462, ConnectionEvent.class);
      ntfLoader();
      ntfClinit();
   }
}
