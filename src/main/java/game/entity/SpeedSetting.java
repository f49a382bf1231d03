package game.entity;

import ntf.native_.Loader;

public class SpeedSetting extends ModuleBase {

   public static Object[] instances;
   public Object[] values;
   public static String[] strings;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   public SpeedSetting() {
      this.ensureFields();
   }

   public static native void transient__2();

   public float getSpeed() {
      this.ensureFields();
      // Unboxes the stored slot, so a slot still holding null throws NullPointerException.
      return (float)this.values[ints[8]];
   }

   public static native void instanceof__2();

   public static native void protected__2();

   // Creates the per-instance value slots on first use.
   public void ensureFields() {
      if (this.values == null) {
         this.values = new Object[ints[10]];
         this.values[ints[11]] = floats[0];
      }

   }

   public void setSpeed(float speed) {
      this.ensureFields();
      this.values[ints[9]] = speed;
   }

   public static native void super__2();

   public static native void finally__2();

   /**
    * Allocates nothing: the arguments go into entries of the static instances array and one entry
    * is returned, so a later call overwrites what an earlier caller holds whenever they share an
    * entry.
    */
   public static SpeedSetting create(Entity theobjectofthiseventr, float speed) {
      ((SpeedSetting)instances[ints[3]]).values[ints[4]] = theobjectofthiseventr;
      ((SpeedSetting)instances[ints[5]]).values[ints[6]] = speed;
      return (SpeedSetting)instances[ints[7]];
   }

   public Entity getTarget() {
      this.ensureFields();
      return (Entity)this.values[ints[0]];
   }

   public static native String class__7(String var0) throws Exception;

   public static native long class__8(long var0);

   public static native int class__9(int var0);

   private static native void ntfClinit();

   public static native void ntfLoader();

   static {
      // Natives are registered before ntfLoader and ntfClinit run, because both are native and
      // would throw UnsatisfiedLinkError if still unbound.
      Loader.registerNativesForClass(179, SpeedSetting.class);
      ntfLoader();
      ntfClinit();
   }
}
