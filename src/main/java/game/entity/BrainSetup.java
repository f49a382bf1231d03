/*
 * Assembles and drives the brain of a PiglinBrute. buildBrain registers an IDLE activity as core,
 * plus FIGHT and AVOID, each as an ordered task list, and starts in FIGHT. refreshActivity picks
 * AVOID over FIGHT whenever AVOID can run and plays the angry sound on switching into AVOID;
 * maybeUpdateActivity repeats that sound check at random. findAttackTarget is shared by the FIGHT
 * targeting task and the AVOID clearing predicate, and updateMemories stores the HOME position
 * that the attack-weight tasks read.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import java.util.Optional;

public class BrainSetup {
	private static void addIdleTasks(PiglinBrute brute, Brain<PiglinBrute> brain) {
		brain.addActivityWithPriority(Activity.IDLE, 0, ImmutableList.of(new EffectApplyingStatus(45, 90), new FollowTargetTask(),
				new BehaviorClaimBlock(), new StopBeingAngryTask<>()));
	}

	/**
	 * Any sensed entity that isn't a ConvertibleMob starts the retreat flag on the brute;
	 * ConvertibleMobs are ignored.
	 */
	protected static void reactToSensedEntity(PiglinBrute brute, Entity2 entity) {
		if (!(entity instanceof ConvertibleMob)) {
			BehaviorUtils.startRetreatFlag(brute, entity);
		}
	}

	/**
	 * Reads the given memory and keeps the entity only if it is within 12.0 of the brute; an empty
	 * memory or a farther entity gives empty.
	 */
	private static Optional<? extends Entity2> findNearbyEntity(ConvertibleMob brute, MemoryModuleType<? extends Entity2> type) {
		return brute.getBrain().getMemory(type).filter((entity) -> entity.isWithinDistance(brute, 12.0D));
	}

	private static boolean matchesPredicate(Entity2 entity) {
		return EntityPredicates.NOT_PEACEFUL_PLAYER.test(entity);
	}

	private static void addAvoidTasks(PiglinBrute brute, Brain<PiglinBrute> brain) {
		 // AVOID is registered as requiring an AVOID_TARGET memory. Its first task gets a
		 // predicate that holds for any entity other than the one findAttackTarget currently
		 // returns.
		 brain.addActivityRequiringMemory(Activity.AVOID, 10, ImmutableList.of(new ClearTargetTask<>((entity) ->
		 		!isCurrentTarget(brute, entity)), new RadiusBehavior(1.0F), new ItemUsedTrigger(20)),
		 		MemoryModuleType.AVOID_TARGET);
	}

	private static boolean isCurrentTarget(ConvertibleMob brute, Entity2 entity) {
		return findAttackTarget(brute).filter((entity2) -> entity2 == entity).isPresent();
	}

	private static RandomOrderBehavior<PiglinBrute> createStrollWeights() {
		return new RandomOrderBehavior<>(ImmutableList.of(Pair.of(new NearestEntityTask(EntityType.PLAYER, 8.0F), 1),
				Pair.of(new NearestEntityTask(EntityType.PIGLIN, 8.0F), 1),
				Pair.of(new NearestEntityTask(EntityType.ZOMBIFIED_PIGLIN, 8.0F), 1),
				Pair.of(new NearestEntityTask(8.0F), 1), Pair.of(new SimpleGoal(30, 60), 1)));
	}

	protected static Brain<?> buildBrain(PiglinBrute brute, Brain<PiglinBrute> brain) {
		addIdleTasks(brute, brain);
		addFightTasks(brute, brain);
		addAvoidTasks(brute, brain);
		// The core set and the default are assigned before resetToDefaultActivity, which then
		// switches to the FIGHT default just chosen.
		brain.setCoreActivities(ImmutableSet.of(Activity.IDLE));
		brain.setDefaultActivity(Activity.FIGHT);
		brain.resetToDefaultActivity();
		return brain;
	}

	private static void addFightTasks(PiglinBrute brute, Brain<PiglinBrute> brain) {
		brain.addActivityWithPriority(Activity.FIGHT, 10, ImmutableList.of(new BehaviorApplyTarget<>(BrainSetup::findAttackTarget),
				createStrollWeights(), createAttackWeights(),
				new LookAndInteractTask<>(EntityType.PLAYER, 4)));
	}

	protected static void updateMemories(PiglinBrute brute) {
		// HOME is recorded as the brute's current dimension and block position, with the world
		// taken from fields[26]. The attack-weight tasks built with MemoryModuleType.HOME are
		// given this memory.
		GlobalBlockPos globalpos = GlobalBlockPos.create(((WorldBase)brute.fields[26]).getDimensionKey(), brute.getBlockPos());
		brute.getBrain().setMemory(MemoryModuleType.HOME, globalpos);
	}

	private static RandomOrderBehavior<PiglinBrute> createAttackWeights() {
		return new RandomOrderBehavior<>(ImmutableList.of(Pair.of(new RandomTargetedEffect(0.6F), 2),
				Pair.of(InteractWithTask.create(EntityType.PIGLIN, 8, MemoryModuleType.INTERACTION_TARGET, 0.6F, 2), 2),
				Pair.of(InteractWithTask.create(EntityType.ZOMBIFIED_PIGLIN, 8, MemoryModuleType.INTERACTION_TARGET, 0.6F, 2), 2),
				Pair.of(new ProximityMemoryTask(MemoryModuleType.HOME, 0.6F, 2, 100), 2),
				Pair.of(new StrollNearPositionTask(MemoryModuleType.HOME, 0.6F, 5), 2),
				Pair.of(new SimpleGoal(30, 60), 1)));
	}

	protected static void maybeUpdateActivity(PiglinBrute brute) {
		// A 0.0125 chance per call, about once in 80 calls, to repeat the angry-sound check for
		// the current activity.
		if (((WorldBase)brute.fields[26]).random.nextFloat() < 0.0125D) {
			resetActivity(brute);
		}
	}

	private static void resetActivity(PiglinBrute brute) {
		brute.getBrain().getFirstActivityNotCore().ifPresent((activity) -> {
			if (activity == Activity.AVOID) {
				brute.playAngrySound();
			}
		});
	}

	protected static void refreshActivity(PiglinBrute brute) {
		Brain<?> brain = brute.getBrain();
		// Snapshots the active non-core activity before the switch so that a change can be
		// detected; null stands for none.
		Activity activity = brain.getFirstActivityNotCore().orElse((Activity)null);
		// AVOID is listed before FIGHT, so it is tried first and FIGHT is the fallback.
		brain.setActiveActivityIfPossible(ImmutableList.of(Activity.AVOID, Activity.FIGHT));
		if (activity != brain.getFirstActivityNotCore().orElse((Activity)null)) {
			resetActivity(brute);
		}

		// The flag mirrors whether an AVOID_TARGET is remembered, read after the switch.
		brute.setFlagFour(brain.isMemoryPresent(MemoryModuleType.AVOID_TARGET));
	}

	/**
	 * Priority order: the ANGRY_AT entity looked up by UUID, if it passes NOT_PEACEFUL_PLAYER.
	 * Otherwise the NEAREST_TARGETABLE memory within 12.0. Otherwise whatever ATTACK_TARGET holds,
	 * which may be empty.
	 */
	private static Optional<? extends Entity2> findAttackTarget(ConvertibleMob brute) {
		Optional<? extends Entity2> optional = MobInteractionUtil.findEntityByUuid(brute, MemoryModuleType.ANGRY_AT);
		if (optional.isPresent() && matchesPredicate(optional.get())) {
			return optional;
		} else {
			Optional<? extends Entity2> optional1 = findNearbyEntity(brute, MemoryModuleType.NEAREST_TARGETABLE);
			if (optional1.isPresent()) {
				return optional1;
			} else {
				return brute.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
			}
		}
	}
}
