/*
 * Helpers for mob brains that read and write memories. The push helpers set LOOK_TARGET and
 * WALK_TARGET to trackers on an entity or block. The target checks combine a memory's entity with
 * the RIDERS list. Distance helpers compare squared distances throughout, so no square roots are
 * taken.
 */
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
	 * Sets LOOK_TARGET to a tracker built with true and WALK_TARGET to one built with false, at
	 * the given speed and distance.
	 */
	public static void applyPushEffect(Entity2 entity, Entity target, float sprintSpeed, int distance) {
		WalkTarget walk = new WalkTarget(new EntityTrackerEntry(target, false), sprintSpeed, distance);
		entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(target, true));
		entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, walk);
	}

	public static void applyPushEffect(Entity2 entity, BlockPos pos, float sprintSpeed, int distance) {
		WalkTarget walk = new WalkTarget(new BlockPosTracker(pos), sprintSpeed, distance);
		entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(pos));
		entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, walk);
	}

	/**
	 * With a projectile weapon that isSuitableFood accepts, range comes from the weapon's
	 * getNutrition minus i. Any other main-hand item falls back to the bounding-box test in
	 * isWithinRange.
	 */
	public static boolean canStrikeTarget(LivingEntity4 entity, Entity2 target, int i) {
		Item item = entity.getMainHandItem().getItem();
		return item instanceof ProjectileWeaponItem && entity.isSuitableFood((ProjectileWeaponItem)item)
				? entity.canStrike(target, ((ProjectileWeaponItem)item).getNutrition() - i)
				: isWithinRange(entity, target);
	}

	/**
	 * True only when the memory holds a live entity of exactly this type that is also in the
	 * RIDERS list.
	 */
	public static boolean hasMatchingTarget(Brain<?> brain, MemoryModuleType<? extends Entity2> memory, EntityType<?> type) {
		return anyMatchingTarget(brain, memory, engineEntity -> engineEntity.getType() == type);
	}

	/**
	 * An empty candidate returns the fallback without any distance check.
	 */
	public static Entity2 pickCloser(Entity2 entity, Optional<Entity2> candidate, Entity2 fallback) {
		return !candidate.isPresent() ? fallback : pickCloserOf(entity, candidate.get(), fallback);
	}

	public static Optional<Entity2> findEntityByUuid(Entity2 entity, MemoryModuleType<UUID> memory) {
		// An absent memory gives an empty result. A lookup that returns null also gives empty,
		// since Optional.map maps null to empty.
		return entity.getBrain().getMemory(memory).map(uuid -> (Entity2) ((ServerWorld) (WorldBase) entity.level[26]).getEntity(uuid));
	}

	private static void applyMutualPush(Entity2 entity, Entity2 target, float speed) {
		// Both entities walk toward each other and stop within 2 blocks.
		final int k = 2;
		applyPushEffect(entity, target, speed, k);
		applyPushEffect(target, entity, speed, k);
	}

	public static void applyMutualPushes(Entity2 entity, Entity2 target, float fracOfSpeed) {
		// Look targets are set first; applyMutualPush then sets LOOK_TARGET again along with
		// WALK_TARGET.
		applyMutualPull(entity, target);
		applyMutualPush(entity, target, fracOfSpeed);
	}

	public static Stream<Villager> streamNearbyEntities(Villager villager, Predicate<Villager> predicate) {
		// Gives an empty stream when the memory is absent, and leaves out the villager itself,
		// non-villagers and dead ones.
		return villager.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES)
				.map(
						list -> list.stream()
								.filter(other -> other instanceof Villager && other != villager)
								.map(other -> (Villager) other)
								.filter(Entity2::isAlive)
								.filter(predicate)
				)
				.orElseGet(Stream::empty);
	}

	public static boolean isRiderOf(Entity2 target, Entity2 entity) {
		Brain<?> brain = target.getBrain();
		return !brain.isMemoryPresent(MemoryModuleType.RIDERS) ? false : brain.getMemory(MemoryModuleType.RIDERS).get().contains(entity);
	}

	private static boolean anyMatchingTarget(Brain<?> brain, MemoryModuleType<? extends Entity2> memory, Predicate<Entity2> predicate) {
		return brain.getMemory(memory)
				.filter(predicate)
				.filter(Entity2::isAlive)
				.filter(target -> isTargetListed(brain, target))
				.isPresent();
	}

	/**
	 * Example: with entity width 0.6, (0.6·2)² = 1.44, and a target width of 0.6 makes the limit
	 * 2.04 on squared distance.
	 */
	public static boolean isWithinRange(final Entity2 entity, final Entity2 target) {
		int extra = 2;
		double square = entity.distanceToSqr(target.getX(), target.getY(), target.getZ());
		float squareEntity = entity.getBbWidth() * extra * entity.getBbWidth() * extra;
		float squareTar = target.getBbWidth();
		return square <= squareEntity + squareTar;
	}

	public static boolean isTargetListed(Brain<?> brain, Entity2 target) {
		return brain.getMemory(MemoryModuleType.RIDERS).filter(list -> list.contains(target)).isPresent();
	}

	public static void applyMutualPull(Entity2 entity, Entity2 target) {
		applyPushTo(entity, target);
		applyPushTo(target, entity);
	}

	public static SectionPos findBestNode(ServerWorld world, SectionPos origin, int rad) {
		// The origin is returned unless a section within the radius scores strictly lower, in
		// which case the lowest-scoring section is returned.
		int score = world.scoreOf(origin);
		return SectionPos.withinDistance(origin, rad)
				.filter(pos -> world.scoreOf(pos) < score)
				.min(Comparator.comparingInt(world::scoreOf))
				.orElse(origin);
	}

	public static void launchProjectile(Entity2 entity, ItemStack item, Vec3 target) {
		// The item spawns 0.3 below eye height and moves toward the target at 0.3 per tick along
		// the normalised direction.
		double yAdjusted = entity.getEyeY() - (double)0.3F;
		ItemEntity itementity = new ItemEntity((WorldBase) entity.level[26], entity.getX(), yAdjusted, entity.getZ(), item);
		float speed = 0.3F;
		itementity.setDeltaMovement(target.subtract(entity.position()).normalize().scale(0.3F));
		itementity.setDefaultPickupDelay();
		((WorldBase) entity.level[26]).addFreshEntity(itementity);
	}

	public static boolean isFartherThan(Entity2 entity, Entity2 target, double distance) {
		Optional<Entity2> engineEntity = entity.getBrain().getMemory(MemoryModuleType.NEAREST_TARGET);
		if (! engineEntity.isPresent()) {
			return false;
		}
		else {
			Vec3 engineA = engineEntity.get().position();
			double d0 = entity.distanceToSqr(engineA);
			Vec3 entityB = target.position();
			// Compares squared sums. Example: nearest target at 4 gives 16, and a distance of 3
			// adds 9, so the target must be beyond 5 blocks.
			return entity.distanceToSqr(entityB) > d0 + distance * distance;
		}
	}

	public static void applyPushTo(Entity2 entity, Entity2 target) {
		entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(target, true));
	}

	public static Entity2 pickCloserOf(Entity2 entity, Entity2 first, Entity2 second) {
		Vec3 aPos = first.position();
		Vec3 bPos = second.position();
		// On equal distances, second is returned.
		return entity.distanceToSqr(aPos) < entity.distanceToSqr(bPos) ? first : second;
	}
}
