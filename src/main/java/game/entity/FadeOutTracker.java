/*
 * Animates render chunks vertically: chunks reported by one event type are put in a WeakHashMap,
 * and on each render event for a tracked chunk a translation eases it toward its final height over
 * a time set by the speed slider. An entry's timer starts on its first render, not when tracked,
 * and the entry is removed once the time has passed. Activation clears the map and refreshes the
 * level renderer; closing and visibility changes also refresh it.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.WeakHashMap;

import ntf.native_.Loader;

public class FadeOutTracker extends Tab {
   public Object[] state;
   public static String[] STRINGS;
   public static int[] INTS;
   public static long[] LONGS;
   public static double[] DOUBLES;
   public static float[] FLOATS;

   static {
      Loader.registerNativesForClass(311, FadeOutTracker.class);
      ntfLoader();
      ntfClinit();
   }

   public FadeOutTracker() {
      super(STRINGS[0], STRINGS[1], (Category) Category.VALUES[INTS[0]]);
      initState();
      FloatSlider animationSpeed = new FloatSlider(STRINGS[2], FLOATS[0], FLOATS[1], FLOATS[2], FLOATS[3]);
      state[INTS[1]] = animationSpeed;
      // Weak keys let an entry vanish once its chunk is no longer strongly referenced elsewhere.
      WeakHashMap changedTime = new WeakHashMap<>();
      state[INTS[2]] = changedTime;
      addOption((FloatSlider) state[INTS[3]]);
   }

   public void clearTracked() {
      initState();
      ((WeakHashMap) state[INTS[4]]).clear();
   }

   @Override
   public void onClose() {
      super.onClose();
      ((LevelRenderer) ((Minecraft) Notifier.INSTANCES[INTS[5]]).services[INTS[6]]).refresh();
   }

   @Override
   public void notifyActivated(boolean currentState) {
      super.notifyActivated(currentState);

      // Clearing before the refresh keeps entries from an earlier activation out of the next one.
      this.clearTracked();
      ((LevelRenderer) ((Minecraft) Notifier.INSTANCES[INTS[7]]).services[INTS[8]]).refresh();
   }

   public void renderFade(ChunkBatcher.RenderChunk c) {
      initState();
      FadeEntry fade = (FadeEntry) ((WeakHashMap) state[INTS[9]]).get(c);
      if (fade == null) {
         return;
      }
      // intValue truncates before scaling, so a slider value of 2.7 gives the same duration as 2.
      int animationTime = ((FloatSlider) state[INTS[10]]).getValue().intValue() * INTS[11];
      long startTime = fade.getStartTime();
      // A start time equal to LONGS[0] marks a timer that has not run; this render replaces it
      // with the current time.
      if (startTime == LONGS[0]) {
         fade.setStartTime(startTime = System.currentTimeMillis());
      }

      long time = System.currentTimeMillis() - startTime;
      // During the window the y shift is easeOutQuad minus y, which is b - y at time 0 and reaches
      // b at the end (b is FLOATS[4]); afterwards no shift is applied and the entry is dropped, so
      // later renders of that chunk return early.
      if (time < animationTime) {
         int y = c.getPosition().getY();
         RenderSystem.translated(DOUBLES[0], -y + easeOutQuad(time, FLOATS[4], y, animationTime), DOUBLES[1]);
      } else { // the animation is over, the entry can now be removed from the map
         ((WeakHashMap) state[INTS[12]]).remove(c);
      }
   }

   @Override
   public void fireVisibility(boolean currentState) {
      super.fireVisibility(currentState);
      ((LevelRenderer) ((Minecraft) Notifier.INSTANCES[INTS[13]]).services[INTS[14]]).refresh();
   }

   /**
    * Existing entries are left alone, so a chunk reported again keeps its running start time.
    */
   public void trackEntity(ChunkBatcher.RenderChunk c) {
      initState();
      if (!((WeakHashMap) state[INTS[15]]).containsKey(c)) {
         ((WeakHashMap) state[INTS[16]]).put(c, new FadeEntry(LONGS[1], null));
      }
   }

   /**
    * Quadratic ease-out from b to b + c over d, with t rewritten as the fraction t/d: at t = d/2
    * it gives -c*0.5*(0.5-2)+b = b + 0.75c, so most of the motion happens early.
    */
   private static float easeOutQuad(float t, float b, float c, float d) {
      return -c * (t /= d) * (t - 2) + b;
   }

   @Override
   public void onAttach(ModuleBase event) {
      // ModeHolder events drive rendering, ColorHolder events start tracking, and a SlotHolder
      // whose handle is a ClientLevel empties the map; anything else is ignored.
      if (event instanceof ModeHolder resorting) {
         this.renderFade(resorting.getMode());
      } else if (event instanceof ColorHolder dirty) {
         this.trackEntity(dirty.getMode());
      } else if (event instanceof SlotHolder worldChanged && worldChanged.getHandle() instanceof ClientLevel) {
         this.clearTracked(); // clear entries, cache gets cleared
      }
   }

   public void initState() {
      if (state == null) {
         state = new Object[INTS[17]];
      }
   }

   public static native void strictfp__2();

   public static native void throw__2();

   public static native void void__2();

   public static native void byte__2();

   public static native void this__2();

   public static native String volatile__6(String value) throws Exception;

   public static native long volatile__7(long value);

   public static native int volatile__8(int value);

   private static native void ntfClinit();

   public static native void ntfLoader();

   /**
    * Contains an animation entry for one chunk and the associated start time
    * of its animation.
    */
   static class FadeEntry {
      public Object[] state;
      public static String[] STRINGS;
      public static int[] INTS;
      public static long[] LONGS;
      public static double[] DOUBLES;
      public static float[] FLOATS;

      static {
         Loader.registerNativesForClass(43, FadeEntry.class);
         ntfLoader();
         ntfClinit();
      }

      public Direction2 getFacing() {
         return (Direction2) state[INTS[0]];
      }

      /**
       * renderFade compares this value with LONGS[0] to detect an unstarted timer.
       */
      public long getStartTime() {
         return (Long) state[INTS[1]];
      }

      /**
       * initState first writes a default into the slot at INTS[6]; the given start time and facing
       * then go into their own slots.
       */
      public FadeEntry(long startTime, Direction2 facing) {
         initState();
         Long start = startTime;
         state[INTS[2]] = start;
         state[INTS[3]] = facing;
      }

      /**
       * No initState call here, so it relies on the constructor having allocated state.
       */
      public void setStartTime(long startTime) {
         Long start = startTime;
         state[INTS[4]] = start;
      }

      public void initState() {
         if (state == null) {
            state = new Object[INTS[5]];
            state[INTS[6]] = LONGS[0];
         }
      }

      public static native void transient__2();

      public static native void instanceof__2();

      public static native void protected__2();

      public static native void super__2();

      public static native void finally__2();

      public static native String class__5(String value) throws Exception;

      public static native long volatile__4(long value);

      public static native int class__6(int value);

      private static native void ntfClinit();

      public static native void ntfLoader();
   }
}
