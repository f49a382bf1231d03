/*
 * Base of brain sensors that throttles a scan to once every scanRate ticks. The constructor starts
 * the countdown at a random value below the rate, so sensors made together spread their scans over
 * different ticks. tick counts the countdown down and calls the subclass's doTick when it reaches
 * zero; requires names the memory types the sensor deals with.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * Fills some memories of a mob's brain from what is around it, every so many ticks.
 */
public abstract class Sensor<E extends Entity2> {
   private static final Random RANDOM = new Random();
   private final int scanRate;
   private long timeToTick;

   public Sensor(int scanRate) {
      this.scanRate = scanRate;
      // nextInt needs scanRate above 0; a start of 0 makes the first tick scan at once, because 0
      // minus 1 is already at or below zero.
      this.timeToTick = (long) RANDOM.nextInt(scanRate);
   }

   public Sensor() {
      this(20);
   }

   public final void tick(WorldBase level, E entity) {
      // Example: with rate 20 and the countdown at 1, this call scans, and after that every 20th
      // call scans.
      if (--this.timeToTick <= 0L) {
         this.timeToTick = (long) this.scanRate;
         this.doTick(level, entity);
      }
   }

   protected abstract void doTick(WorldBase level, E entity);

   public abstract Set<MemoryModuleType<?>> requires();

   /**
    * How a structure pool element meets the ground: built as it is, or bent to follow the terrain.
    */
   public enum Projection {
      TERRAIN_MATCHING,
      RIGID;

      /**
       * Names are stored in lower case and upper-cased on reading, so "rigid" decodes to RIGID; a
       * name that matches no constant makes valueOf throw.
       */
      public static final Codec<Sensor.Projection> CODEC = Codec.STRING.xmap((name) -> Sensor.Projection.valueOf(name.toUpperCase(Locale.ROOT)), (projection) -> projection.name().toLowerCase(Locale.ROOT));
   }
}
