package game.entity;

import java.util.Arrays;
import java.util.function.Function;

/**
 * A phase of the dragon's fight: the id that the dragon saves and syncs, and how its phase
 * manager makes the phase for a dragon. Several names stand for one phase where the phases call
 * their neighbours differently.
 */
public class EntityType2<T extends MobNavigationControl> {
   private static EntityType2<?>[] phases = new EntityType2[0];
   public static final EntityType2<PathTowardsGoal> HOLDING_PATTERN = create(PathTowardsGoal::new, "HoldingPattern");
   public static final EntityType2<StrafePhase> STRAFE_PLAYER = create(StrafePhase::new, "StrafePlayer");
   public static final EntityType2<DeathTargetMob> LANDING_APPROACH = create(DeathTargetMob::new, "LandingApproach");
   public static final EntityType2<CloudSpiritEffect> LANDING = create(CloudSpiritEffect::new, "Landing");
   public static final EntityType2<WanderToSurfaceGoal> TAKEOFF = create(WanderToSurfaceGoal::new, "Takeoff");
   public static final EntityType2<BlazeEntity> SITTING_FLAMING = create(BlazeEntity::new, "SittingFlaming");
   public static final EntityType2<ScanningPhase> SITTING_SCANNING = create(ScanningPhase::new, "SittingScanning");
   public static final EntityType2<ChargePlayerGoal> CHARGING_PLAYER = create(ChargePlayerGoal::new, "ChargingPlayer");
   public static final EntityType2<ParticleSpawner> DYING = create(ParticleSpawner::new, "Dying");
   /** The phase that a dragon starts in, and the synced default. */
   public static final EntityType2<PathTowardsGoal> INITIAL_PHASE = HOLDING_PATTERN, DEFAULT = HOLDING_PATTERN;
   /** Where a strafe or a charge hands back when it is over. */
   public static final EntityType2<PathTowardsGoal> FALLBACK_PHASE = HOLDING_PATTERN, FINISHED = HOLDING_PATTERN;
   /** The phases under the names that they give themselves. */
   public static final EntityType2<StrafePhase> STRAFE_PHASE = STRAFE_PLAYER;
   public static final EntityType2<ChargePlayerGoal> CHARGE_PLAYER = CHARGING_PLAYER;
   public static final EntityType2<DeathTargetMob> DEATH_TARGET = LANDING_APPROACH;
   public static final EntityType2<WanderToSurfaceGoal> WANDER_TO_SURFACE = TAKEOFF;
   public static final EntityType2<CloudSpiritEffect> CLOUD_SPIRIT = LANDING;
   public static final EntityType2<ParticleSpawner> PARTICLE_SPAWNER = DYING;
   /** The sitting phases under the names that the landing gives them. */
   public static final EntityType2<BlazeEntity> LANDED = SITTING_FLAMING;
   public static final EntityType2<ScanningPhase> CRIMSON = SITTING_SCANNING;

   private final Function<DragonEntity, T> factory;
   private final int id;
   private final String name;

   private EntityType2(int id, Function<DragonEntity, T> factory, String name) {
      this.id = id;
      this.factory = factory;
      this.name = name;
   }

   public T create(DragonEntity dragon) {
      return this.factory.apply(dragon);
   }

   public int getId() {
      return this.id;
   }

   @Override
   public String toString() {
      return this.name + " (#" + this.id + ")";
   }

   /** The phase with the id; an unknown id gives the first phase. */
   public static EntityType2<?> byId(int id) {
      return id >= 0 && id < phases.length ? phases[id] : HOLDING_PATTERN;
   }

   public static int getCount() {
      return phases.length;
   }

   private static <T extends MobNavigationControl> EntityType2<T> create(Function<DragonEntity, T> factory, String name) {
      EntityType2<T> phase = new EntityType2<>(phases.length, factory, name);
      phases = Arrays.copyOf(phases, phases.length + 1);
      phases[phase.id] = phase;
      return phase;
   }
}
