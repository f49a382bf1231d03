package game.entity;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Small behavior helpers shared by mob goals: targeting checks, reach/“can strike” tests for equipped mobs,
 * and utilities like applying WALK_TARGET / LOOK_TARGET memories for push and approach behaviors.
 */
public class MobInteractionUtil {
	/**
	 * Points both look and walk memories at the target entity; the two trackers differ only in
	 * their boolean flag, and distance is passed through to the walk target unchanged.
	 */
	public static void applyPushEffect(EngineEntity entity, BaseEntity target, float sprintSpeed, int distance) {
		WalkTarget walk = new WalkTarget(new EntityTrackerEntry(target, false), sprintSpeed, distance);
		entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(target, true));
		entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, walk);
	}

	public static void applyPushEffect(EngineEntity entity, BlockPos pos, float sprintSpeed, int distance) {
		WalkTarget walk = new WalkTarget(new BlockPosTracker(pos), sprintSpeed, distance);
		entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(pos));
		entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, walk);
	}

	/**
	 * A suitable food item in the main hand switches to canStrike with nutrition reduced by i
	 * (nutrition 6, i 2 gives 4); any other item falls back to the plain range check.
	 */
	public static boolean canStrikeTarget(LivingEntity4 entity, EngineEntity target, int i) {
		Item item = entity.getMainHandItem().getItem();
		return item instanceof FoodItem && entity.isSuitableFood((FoodItem)item)
				? entity.canStrike(target, ((FoodItem)item).getNutrition() - i)
				: isWithinRange(entity, target);
	}

	public static boolean hasMatchingTarget(Brain<?> brain, MemoryModuleType<? extends EngineEntity> memory, EntityType<?> type) {
		return anyMatchingTarget(brain, memory, engineEntity -> engineEntity.getType() == type);
	}

	/**
	 * An empty candidate returns fallback without any distance check.
	 */
	public static EngineEntity pickCloser(EngineEntity entity, Optional<EngineEntity> candidate, EngineEntity fallback) {
		return !candidate.isPresent() ? fallback : pickCloserOf(entity, candidate.get(), fallback);
	}

	public static Optional<EngineEntity> findEntityByUuid(EngineEntity entity, MemoryModuleType<UUID> memory) {
		// Empty when the memory is absent; a null lookup result also yields empty, since
		// Optional.map turns null into empty.
		return entity.getBrain().getMemory(memory).map(uuid -> (EngineEntity) ((ServerWorld) (WorldBase) entity.level[26]).getEntity(uuid));
	}

	private static void applyMutualPush(EngineEntity entity, EngineEntity target, float speed) {
		final int k = 2;
		applyPushEffect(entity, target, speed, k);
		applyPushEffect(target, entity, speed, k);
	}

	/**
	 * The pull sets each look target first, then the push sets it again and adds walk targets, so
	 * both end up walking toward each other with distance 2.
	 */
	public static void applyMutualPushes(EngineEntity entity, EngineEntity target, float fracOfSpeed) {
		applyMutualPull(entity, target);
		applyMutualPush(entity, target, fracOfSpeed);
	}

	/**
	 * Excludes the villager itself and dead entities; yields an empty stream when the memory is
	 * absent.
	 */
	public static Stream<Villager> streamNearbyEntities(Villager villager, Predicate<Villager> predicate) {
		return villager.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES)
				.map(
						list -> list.stream()
								.filter(other -> other instanceof Villager && other != villager)
								.map(other -> (Villager) other)
								.filter(EngineEntity::isAlive)
								.filter(predicate)
				)
				.orElseGet(Stream::empty);
	}

	/**
	 * True only when the target's RIDERS memory exists and contains entity.
	 */
	public static boolean isRiderOf(EngineEntity target, EngineEntity entity) {
		Brain<?> brain = target.getBrain();
		return !brain.isMemoryPresent(MemoryModuleType.RIDERS) ? false : brain.getMemory(MemoryModuleType.RIDERS).get().contains(entity);
	}

	/**
	 * The remembered entity must pass the predicate, be alive and also appear in the RIDERS list.
	 */
	private static boolean anyMatchingTarget(Brain<?> brain, MemoryModuleType<? extends EngineEntity> memory, Predicate<EngineEntity> predicate) {
		return brain.getMemory(memory)
				.filter(predicate)
				.filter(EngineEntity::isAlive)
				.filter(target -> isTargetListed(brain, target))
				.isPresent();
	}

	/**
	 * Squared distance against (2 × own width)² plus the target's width; widths of 0.6 give 1.44 +
	 * 0.6 = 2.04, a reach of about 1.43 blocks.
	 */
	public static boolean isWithinRange(final EngineEntity entity, final EngineEntity target) {
		int extra = 2;
		double square = entity.distanceToSqr(target.getX(), target.getY(), target.getZ());
		float squareEntity = entity.getBbWidth() * extra * entity.getBbWidth() * extra;
		float squareTar = target.getBbWidth();
		return square <= squareEntity + squareTar;
	}

	public static boolean isTargetListed(Brain<?> brain, EngineEntity target) {
		return brain.getMemory(MemoryModuleType.RIDERS).filter(list -> list.contains(target)).isPresent();
	}

	private static void applyMutualPull(EngineEntity entity, EngineEntity target) {
		applyPushTo(entity, target);
		applyPushTo(target, entity);
	}

	/**
	 * Returns the lowest-scoring section within rad that scores strictly below origin, or origin
	 * if none does.
	 */
	public static SectionPos findBestNode(ServerWorld world, SectionPos origin, int rad) {
		int score = world.scoreOf(origin);
		return SectionPos.withinDistance(origin, rad)
				.filter(pos -> world.scoreOf(pos) < score)
				.min(Comparator.comparingInt(world::scoreOf))
				.orElse(origin);
	}

	/**
	 * Spawns the stack 0.3 below eye height and sends it toward target at speed 0.3.
	 */
	public static void launchProjectile(EngineEntity entity, ItemStack item, Vec3 target) {
		double yAdjusted = entity.getEyeY() - (double)0.3F;
		ItemEntity itementity = new ItemEntity((WorldBase) entity.level[26], entity.getX(), yAdjusted, entity.getZ(), item);
		float speed = 0.3F;
		itementity.setDeltaMovement(target.subtract(entity.position()).normalize().scale(0.3F));
		itementity.setDefaultPickupDelay();
		((WorldBase) entity.level[26]).addFreshEntity(itementity);
	}

	/**
	 * False without a NEAREST_TARGET; otherwise compares squared distances with a squared margin:
	 * nearest at 4 blocks and distance 3 need target beyond 5 blocks.
	 */
	public static boolean isFartherThan(EngineEntity entity, EngineEntity target, double distance) {
		Optional<EngineEntity> engineEntity = entity.getBrain().getMemory(MemoryModuleType.NEAREST_TARGET);
		if (! engineEntity.isPresent()) {
			return false;
		}
		else {
			Vec3 engineA = engineEntity.get().position();
			double d0 = entity.distanceToSqr(engineA);
			Vec3 entityB = target.position();
			return entity.distanceToSqr(entityB) > d0 + distance * distance;
		}
	}

	public static void applyPushTo(EngineEntity entity, EngineEntity target) {
		entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(target, true));
	}

	public static EngineEntity pickCloserOf(EngineEntity entity, EngineEntity first, EngineEntity second) {
		Vec3 aPos = first.position();
		Vec3 bPos = second.position();
		// Ties go to second.
		return entity.distanceToSqr(aPos) < entity.distanceToSqr(bPos) ? first : second;
	}
}
