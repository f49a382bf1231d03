/*
 * Holds the sensor kinds, each a supplier made from a constructor reference. create calls the
 * supplier every time, so every caller gets a new sensor instance and no two brains share one.
 */
package game.entity;

import java.util.function.Supplier;

/**
 * A kind of sensor that a brain is made with; each brain gets its own sensor from the factory.
 * SENSOR_1 to SENSOR_5 are the same kinds, in the order that the piglin lists name them.
 */
public class SensorType<U extends TickThrottle<?>> {
   public static final SensorType<NearbyEntitySensor> NEAREST_LIVING_ENTITIES = new SensorType<>(NearbyEntitySensor::new);
   public static final SensorType<PlayerSensor> NEAREST_PLAYERS = new SensorType<>(PlayerSensor::new);
   public static final SensorType<TargetSelectionTask> NEAREST_ITEMS = new SensorType<>(TargetSelectionTask::new);
   public static final SensorType<HurtBySensor> HURT_BY = new SensorType<>(HurtBySensor::new);
   public static final SensorType<ThreatSensor> PIGLIN_BRUTE_SPECIFIC_SENSOR = new SensorType<>(ThreatSensor::new);
   /**
    * These are aliases, not new kinds: SENSOR_1 is the very same object as
    * NEAREST_LIVING_ENTITIES, so identity checks treat the two as one.
    */
   public static final SensorType<NearbyEntitySensor> SENSOR_1 = NEAREST_LIVING_ENTITIES;
   public static final SensorType<PlayerSensor> SENSOR_2 = NEAREST_PLAYERS;
   public static final SensorType<TargetSelectionTask> SENSOR_3 = NEAREST_ITEMS;
   public static final SensorType<HurtBySensor> SENSOR_4 = HURT_BY;
   public static final SensorType<ThreatSensor> SENSOR_5 = PIGLIN_BRUTE_SPECIFIC_SENSOR;
   private final Supplier<U> factory;

   public SensorType(Supplier<U> factory) {
      this.factory = factory;
   }

   public U create() {
      return this.factory.get();
   }
}
