/*
 * Sets up and updates a Hoglin's brain. initBrain registers the CORE, FIGHT, IDLE and REST
 * behavior lists and starts in FIGHT, and the protected methods react to a given entity or
 * re-evaluate the activity. All targeting state lives in brain memories. rememberTarget writes
 * ATTACK_TARGET and clears AVOID_TARGET, while setAttackTarget writes AVOID_TARGET and clears
 * ATTACK_TARGET, so neither path leaves both set. Reactions spread through the VISIBLE_MOBS
 * memory, so each listed mob takes up the same target unless its own checks stop it.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Optional;

public class BehaviorSetup {

   private static final IntRange SLEEP_TIME;
   /**
    * Sampled by setAttackTarget for how long AVOID_TARGET lasts; it is built with PosHelper.of(5,
    * 20) in the static block.
    */
   private static final IntRange RETRY_TIME;

   /**
    * Reacts only when all checks pass: the hoglin is not resting with a piglin in view, the target
    * passes NOT_PEACEFUL_PLAYER and is not a hoglin, and it is within 4.0. On success the hoglin
    * remembers the target, and each visible mob that is not hurt keeps the closer of its current
    * attack target and this one.
    */
   private static void tryAttackOnSight(Hoglin hoglin, Entity2 target) {
      if(!hoglin.getBrain().isActiveActivity(Activity.REST) || target.getType() != EntityType.PIGLIN) {
         if(EntityPredicates.NOT_PEACEFUL_PLAYER.test(target) && target.getType() != EntityType.HOGLIN) {
            if(!MobInteractionUtil.isFartherThan(hoglin, target, 4.0D)) {
               rememberTarget(hoglin, target);
               wanderNearby(hoglin, target);
            }
         }
      }
   }

   private static void attackNearbyTarget(Hoglin hoglin, Entity2 target) {
      Brain brain = hoglin.getBrain();
      // Keeps whichever is closest among the remembered AVOID_TARGET, ATTACK_TARGET and the new
      // target, and makes it the target to avoid.
      Entity2 closerAngry = MobInteractionUtil.pickCloser(hoglin, brain.getMemory(MemoryModuleType.AVOID_TARGET), target);
      // Because setAttackTarget erases ATTACK_TARGET, a remembered attack target that wins here is
      // moved out of ATTACK_TARGET and into AVOID_TARGET.
      Entity2 closer = MobInteractionUtil.pickCloser(hoglin, brain.getMemory(MemoryModuleType.ATTACK_TARGET), closerAngry);
      setAttackTarget(hoglin, closer);
   }

   /**
    * Feeds BehaviorApplyTarget. It returns the NEAREST_TARGETABLE memory, or empty while a HURT_BY
    * or INVULNERABLE memory is present.
    */
   private static Optional<? extends Entity2> getFollowTarget(Hoglin hoglin) {
      return !isHurt(hoglin) && !isInvulnerable(hoglin)?hoglin.getBrain().getMemory(MemoryModuleType.NEAREST_TARGETABLE):Optional.empty();
   }

   private static boolean isHunting(Hoglin hoglin) {
      return hoglin.getBrain().isMemoryPresent(MemoryModuleType.HOME);
   }

   private static boolean isInvulnerable(Hoglin hoglin) {
      return hoglin.getBrain().isMemoryPresent(MemoryModuleType.INVULNERABLE);
   }

   /**
    * REST, or any activity while converting, gives HOGLIN_ANGRY, and IDLE gives HOGLIN_AMBIENT.
    * Any other activity gives HOGLIN_ANGRY with a HOME memory and HOGLIN_RETREAT without one, so
    * FIGHT with no HOME yields HOGLIN_RETREAT.
    */
   private static SoundEvent getActivityStatus(Hoglin hoglin, Activity activity) {
      return activity != Activity.REST && !hoglin.isConverting()?(activity == Activity.IDLE?SoundEvents.HOGLIN_AMBIENT:(isHunting(hoglin)?SoundEvents.HOGLIN_ANGRY:SoundEvents.HOGLIN_RETREAT)):SoundEvents.HOGLIN_ANGRY;
   }

   /**
    * Babies ignore the call. A crowded adult facing a piglin takes it as its own AVOID_TARGET and
    * passes it to every visible mob as an avoid candidate. In every other case only the visible
    * mobs are pushed to attack it, and this hoglin's memory is left untouched.
    */
   protected static void updateActivity(Hoglin hoglin, Entity2 target) {
      if(!hoglin.isBaby()) {
         if(target.getType() == EntityType.PIGLIN && isTooCrowded(hoglin)) {
            setAttackTarget(hoglin, target);
            attackNearby(hoglin, target);
         } else {
            wanderNearby(hoglin, target);
         }
      }
   }

   private static void initRestActivity(Brain<Hoglin> brain) {
      brain.addActivityRequiringMemory(Activity.REST, 10, ImmutableList.of(WalkAwayTask.fromEntity(MemoryModuleType.AVOID_TARGET, 1.3F, 15, false), createIdleBehavior(), new IntermittentGoal(new NearestEntityTask(8.0F), IntRange.of(30, 60)), new MemoryCheckBehavior<>(BehaviorSetup::canWander, MemoryModuleType.AVOID_TARGET)), MemoryModuleType.AVOID_TARGET);
   }

   /**
    * The 200 expiry lets the attack target lapse unless it is refreshed. Clearing INVULNERABLE
    * also lifts one of the two blocks in getFollowTarget.
    */
   private static void rememberTarget(Hoglin hoglin, Entity2 target) {
      Brain brain = hoglin.getBrain();
      brain.eraseMemory(MemoryModuleType.AVOID_TARGET);
      brain.eraseMemory(MemoryModuleType.INVULNERABLE);
      brain.setMemoryWithExpiry(MemoryModuleType.ATTACK_TARGET, target, 200L);
   }

   private static void initCoreActivity(Brain<Hoglin> brain) {
      brain.addActivityWithPriority(Activity.FIGHT, 10, ImmutableList.of(new MemoryTask(MemoryModuleType.HOME, 200), new PairingBehavior(EntityType.HOGLIN, 0.6F), WalkAwayTask.fromPos(MemoryModuleType.HOME, 1.0F, 8, true), new BehaviorApplyTarget<>(BehaviorSetup::getFollowTarget), new RunIfBehavior<>(Hoglin::isAdult, WalkAwayTask.fromEntity(MemoryModuleType.NEAREST_PLAYER, 0.4F, 8, false)), new IntermittentGoal(new NearestEntityTask(8.0F), IntRange.of(30, 60)), new TargetRetaliateBehavior(SLEEP_TIME, 0.6F), createIdleBehavior()));
   }

   private static RandomOrderBehavior<Hoglin> createIdleBehavior() {
      return new RandomOrderBehavior(ImmutableList.of(Pair.of(new RandomTargetedEffect(0.4F), Integer.valueOf(2)), Pair.of(new BehaviorSetMemory(0.4F, 3), Integer.valueOf(2)), Pair.of(new SimpleGoal(30, 60), Integer.valueOf(1))));
   }

   private static void attackNearby(Hoglin hoglin, Entity2 target) {
      getVisibleMobs(hoglin).forEach((other) -> {
         attackNearbyTarget(other, target);
      });
   }

   private static void setAttackTarget(Hoglin hoglin, Entity2 target) {
      hoglin.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
      hoglin.getBrain().eraseMemory(MemoryModuleType.ATTACK_COOLDOWN);
      // AVOID_TARGET lasts a random duration sampled from RETRY_TIME with the level's random, and it
      // replaces any attack target and cooldown.
      hoglin.getBrain().setMemoryWithExpiry(MemoryModuleType.AVOID_TARGET, target, (long)RETRY_TIME.sample(((WorldBase)hoglin.fields[26]).random));
   }

   /**
    * Clearing HURT_BY and INVULNERABLE first lets getFollowTarget report a target again. Babies
    * then treat the entity as something to avoid, while adults go through the range and type
    * checks of tryAttackOnSight.
    */
   protected static void updateActivities(Hoglin hoglin, Entity2 target) {
      Brain brain = hoglin.getBrain();
      brain.eraseMemory(MemoryModuleType.HURT_BY);
      brain.eraseMemory(MemoryModuleType.INVULNERABLE);
      if(hoglin.isBaby()) {
         attackNearbyTarget(hoglin, target);
      } else {
         tryAttackOnSight(hoglin, target);
      }

   }

   /**
    * The first non-core activity is compared before and after the switch, so a sound plays only on
    * a real change, and a missing activity compares as null. Zombification immunity then follows
    * whether an ATTACK_TARGET is remembered, on every call.
    */
   protected static void updateActivityMemory(Hoglin hoglin) {
      Brain brain = hoglin.getBrain();
      Activity previous = (Activity)brain.getFirstActivityNotCore().orElse((Object)null);
      brain.setActiveActivityIfPossible(ImmutableList.of(Activity.IDLE, Activity.REST, Activity.FIGHT));
      Activity current = (Activity)brain.getFirstActivityNotCore().orElse((Object)null);
      if(previous != current) {
         getActivityFor(hoglin).ifPresent(hoglin::playHoglinSound);
      }

      hoglin.setImmuneToZombification(brain.isMemoryPresent(MemoryModuleType.ATTACK_TARGET));
   }

   public static Optional<SoundEvent> getActivityFor(Hoglin hoglin) {
      return hoglin.getBrain().getFirstActivityNotCore().map(activity -> {
         return getActivityStatus(hoglin, activity);
      });
   }

   static boolean isNearHome(Hoglin hoglin, BlockPos pos) {
      Optional home = hoglin.getBrain().getMemory(MemoryModuleType.HOME);
      return home.isPresent() && ((BlockPos)home.get()).withinDistance(pos, 8.0D);
   }

   /**
    * Babies are never crowded. For adults, missing counts default to 0 and the test is adults >
    * babies + 1. For example, 3 adults with 1 baby gives 3 > 2 and is crowded, while 2 adults with
    * 1 baby gives 2 > 2 and is not.
    */
   private static boolean isTooCrowded(Hoglin hoglin) {
      return hoglin.isBaby()?false:hoglin.getBrain().getMemory(MemoryModuleType.VISIBLE_ADULT_COUNT).orElse(Integer.valueOf(0)).intValue() > hoglin.getBrain().getMemory(MemoryModuleType.VISIBLE_BABY_COUNT).orElse(Integer.valueOf(0)).intValue() + 1;
   }

   private static boolean canWander(Hoglin hoglin) {
      return hoglin.isAdult() && !isTooCrowded(hoglin);
   }

   static {
      SLEEP_TIME = IntRange.of(5, 16);
      RETRY_TIME = PosHelper.of(5, 20);
   }

   protected static boolean isHurt(Hoglin hoglin) {
      return hoglin.getBrain().isMemoryPresent(MemoryModuleType.HURT_BY);
   }

   private static List<Hoglin> getVisibleMobs(Hoglin hoglin) {
      return (List)hoglin.getBrain().getMemory(MemoryModuleType.VISIBLE_MOBS).orElse(ImmutableList.of());
   }

   /**
    * A hurt mob keeps its memory unchanged. Otherwise the closer of its existing ATTACK_TARGET and
    * the new target is stored, with a fresh 200 expiry.
    */
   private static void tryAttack(Hoglin hoglin, Entity2 target) {
      if(!isHurt(hoglin)) {
         rememberTarget(hoglin, MobInteractionUtil.pickCloser(hoglin, hoglin.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET), target));
      }

   }

   private static void wanderNearby(Hoglin hoglin, Entity2 target) {
      getVisibleMobs(hoglin).forEach((other) -> {
         tryAttack(other, target);
      });
   }

   /**
    * All activity lists are registered before the core set and the default are chosen. That way
    * FIGHT already exists when resetToDefaultActivity switches to it.
    */
   protected static Brain<?> initBrain(Brain<Hoglin> brain) {
      initCoreBehaviors(brain);
      initCoreActivity(brain);
      initIdleActivity(brain);
      initRestActivity(brain);
      brain.setCoreActivities(ImmutableSet.of(Activity.CORE));
      brain.setDefaultActivity(Activity.FIGHT);
      brain.resetToDefaultActivity();
      return brain;
   }

   private static void initCoreBehaviors(Brain<Hoglin> brain) {
      brain.addActivityWithPriority(Activity.CORE, 0, ImmutableList.of(new EffectApplyingStatus(45, 90), new FollowTargetTask()));
   }

   private static void initIdleActivity(Brain<Hoglin> brain) {
      brain.addActivityRequiringMemory(Activity.IDLE, 10, ImmutableList.of(new MemoryTask(MemoryModuleType.HOME, 200), new PairingBehavior(EntityType.HOGLIN, 0.6F), new RadiusBehavior(1.0F), new RunIfBehavior<>(Hoglin::isAdult, new ItemUsedTrigger(40)), new RunIfBehavior<>(AgeableMob::isBaby, new ItemUsedTrigger(15)), new ClearTargetTask(), new MemoryCheckBehavior<>(BehaviorSetup::isInvulnerable, MemoryModuleType.ATTACK_TARGET)), MemoryModuleType.ATTACK_TARGET);
   }
}
