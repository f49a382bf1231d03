/*
 * Registers the dragon's phases in declaration order. Each call to create takes the next id and
 * grows the phases array by one, so ids 0 to 8 follow the order of the constants and byId indexes
 * that same array. Each phase keeps a factory that builds its phase object for a given dragon. The
 * alias constants declared after them only copy references and register nothing, so getCount stays
 * at nine.
 */
package game.entity;

import java.util.Arrays;
import java.util.function.Function;

/**
 * A phase of the dragon's fight: the id that the dragon saves and syncs, and how its phase
 * manager makes the phase for a dragon. Several names stand for one phase where the phases call
 * their neighbours differently.
 */
public class DragonPhaseType<T extends MobNavigationControl> {
   /**
    * Must be declared before the constants, because static fields initialise in textual order and
    * create needs an empty array on its first call.
    */
   private static DragonPhaseType<?>[] phases = new DragonPhaseType[0];
   /**
    * Id 0, and the phase that byId falls back to.
    */
   public static final DragonPhaseType<PathTowardsGoal> HOLDING_PATTERN = create(PathTowardsGoal::new, "HoldingPattern");
   public static final DragonPhaseType<StrafePhase> STRAFE_PLAYER = create(StrafePhase::new, "StrafePlayer");
   public static final DragonPhaseType<DeathTargetMob> LANDING_APPROACH = create(DeathTargetMob::new, "LandingApproach");
   public static final DragonPhaseType<CloudSpiritEffect> LANDING = create(CloudSpiritEffect::new, "Landing");
   public static final DragonPhaseType<WanderToSurfaceGoal> TAKEOFF = create(WanderToSurfaceGoal::new, "Takeoff");
   public static final DragonPhaseType<BlazeEntity> SITTING_FLAMING = create(BlazeEntity::new, "SittingFlaming");
   public static final DragonPhaseType<ScanningPhase> SITTING_SCANNING = create(ScanningPhase::new, "SittingScanning");
   public static final DragonPhaseType<ChargePlayerGoal> CHARGING_PLAYER = create(ChargePlayerGoal::new, "ChargingPlayer");
   /**
    * Id 8, the last phase registered.
    */
   public static final DragonPhaseType<ParticleSpawner> DYING = create(ParticleSpawner::new, "Dying");
   /** The phase that a dragon starts in, and the synced default. */
   public static final DragonPhaseType<PathTowardsGoal> INITIAL_PHASE = HOLDING_PATTERN, DEFAULT = HOLDING_PATTERN;
   /** Where a strafe or a charge hands back when it is over. */
   public static final DragonPhaseType<PathTowardsGoal> FALLBACK_PHASE = HOLDING_PATTERN, FINISHED = HOLDING_PATTERN;
   /** The phases under the names that they give themselves. */
   public static final DragonPhaseType<StrafePhase> STRAFE_PHASE = STRAFE_PLAYER;
   public static final DragonPhaseType<ChargePlayerGoal> CHARGE_PLAYER = CHARGING_PLAYER;
   public static final DragonPhaseType<DeathTargetMob> DEATH_TARGET = LANDING_APPROACH;
   public static final DragonPhaseType<WanderToSurfaceGoal> WANDER_TO_SURFACE = TAKEOFF;
   public static final DragonPhaseType<CloudSpiritEffect> CLOUD_SPIRIT = LANDING;
   public static final DragonPhaseType<ParticleSpawner> PARTICLE_SPAWNER = DYING;
   /** The sitting phases under the names that the landing gives them. */
   public static final DragonPhaseType<BlazeEntity> LANDED = SITTING_FLAMING;
   public static final DragonPhaseType<ScanningPhase> CRIMSON = SITTING_SCANNING;

   private final Function<DragonEntity, T> factory;
   private final int id;
   private final String name;

   private DragonPhaseType(int id, Function<DragonEntity, T> factory, String name) {
      this.id = id;
      this.factory = factory;
      this.name = name;
   }

   public T create(DragonEntity dragon) {
      // Each call builds a new phase object through the factory; nothing is kept here.
      return this.factory.apply(dragon);
   }

   public int getId() {
      return this.id;
   }

   @Override
   public String toString() {
      // Gives, for example, "Landing (#3)".
      return this.name + " (#" + this.id + ")";
   }

   /** The phase with the id; an unknown id gives the first phase. */
   public static DragonPhaseType<?> byId(int id) {
      // An id that is out of range, such as -1 or 9, falls back to the holding pattern instead of
      // failing.
      return id >= 0 && id < phases.length ? phases[id] : HOLDING_PATTERN;
   }

   public static int getCount() {
      return phases.length;
   }

   private static <T extends MobNavigationControl> DragonPhaseType<T> create(Function<DragonEntity, T> factory, String name) {
      DragonPhaseType<T> phase = new DragonPhaseType<>(phases.length, factory, name);
      // The array is copied one slot longer on every registration; create is called only from
      // these static initialisers, nine times.
      phases = Arrays.copyOf(phases, phases.length + 1);
      phases[phase.id] = phase;
      return phase;
   }
}
