package game.entity;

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
      this.timeToTick = (long) RANDOM.nextInt(scanRate);
   }

   public Sensor() {
      this(20);
   }

   public final void tick(WorldBase level, E entity) {
      if (--this.timeToTick <= 0L) {
         this.timeToTick = (long) this.scanRate;
         this.doTick(level, entity);
      }
   }

   protected abstract void doTick(WorldBase level, E entity);

   public abstract Set<MemoryModuleType<?>> requires();
}
