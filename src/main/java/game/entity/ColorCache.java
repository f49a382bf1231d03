/*
 * Keeps a process-wide map from integer ids to ColorInterpolator instances, each created on first
 * use, plus a counter that hands out ids. Each shared static is guarded by synchronizing on that
 * object itself.
 */
package game.entity;

import java.util.HashMap;
import java.util.Map;

public class ColorCache {
   private static Map<Integer,ColorInterpolator> cache = new HashMap<>();
   private static SyncCounter counter = new SyncCounter(1);

   public static void clearCache() {
      synchronized(cache) {
         cache.clear();
      }
   }

   /**
    * The three floats build the interpolator only on the first call for an id; later calls reuse
    * the cached one and pass the floats only to interpolate.
    */
   public static float interpolate(int id, float first, float second, float third) {
      synchronized(cache) {
         Integer key = Integer.valueOf(id);
         ColorInterpolator interpolator = cache.get(key);
         if(interpolator == null) {
            interpolator = new ColorInterpolator(first, second, third);
            cache.put(key, interpolator);
         }

         return interpolator.interpolate(first, second, third);
      }
   }

   /**
    * Locking on the counter serializes calls to next() across threads.
    */
   public static int nextId() {
      synchronized(counter) {
         return counter.next();
      }
   }
}
