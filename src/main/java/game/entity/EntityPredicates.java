/*
 * Shared entity filters. Constant predicates check spectator, alive, riding and hidden states.
 * Factory methods build range filters, vehicle-chain filters, team collision filters and an item
 * pick-up filter. Each result is a plain Predicate, so callers can combine them with and().
 */
package game.entity;

import com.google.common.base.Predicates;

import java.util.function.Predicate;

public final class EntityPredicates {
	public static final Predicate<Entity> NOT_SPECTATOR = (entity) -> {
		return !entity.isSpectator();
	};
	public static final Predicate<Entity> IS_ALIVE = Entity::isAlive;
	/**
	 * Passes only entities that are alive, not removed and not riding anything.
	 */
	public static final Predicate<Entity> VALID_TARGET = (entity) -> {
		return entity.isAlive() && !entity.isRemoved() && !entity.isPassenger();
	};
	/**
	 * Only alive ItemContainer instances pass.
	 */
	public static final Predicate<Entity> IS_ALIVE_LIVING = (entity) -> {
		return entity instanceof ItemContainer && entity.isAlive();
	};
	public static final Predicate<Entity2> IS_ALIVE_LIVING_ENTITY = Entity2::isAlive;
	/**
	 * Non-Animal entities always pass. Animals pass only when they are neither spectators nor
	 * hidden.
	 */
	public static final Predicate<Entity> NOT_HIDDEN_PLAYER = entity -> {
		return !(entity instanceof Animal) || !entity.isSpectator() && !((Animal) entity).isHidden();
	};
	/**
	 * Same test as NOT_HIDDEN_PLAYER, but an Animal must also be in a world whose difficulty is
	 * not PEACEFUL.
	 */
	public static final Predicate<Entity> NOT_PEACEFUL_PLAYER = entity -> {
		return !(entity instanceof Animal) || !entity.isSpectator() && !((Animal) entity).isHidden()
				&& ((WorldBase) entity.levelRef[26]).difficulty() != Difficulty.PEACEFUL;
	};

	public static Predicate<Entity> withinRange(double deltaX, double deltaY, double deltaZ, double max) {
		// The limit is squared once so each test compares squared distances. For example, max 8
		// gives a threshold of 64. Null entities fail.
		double d0 = max * max;
		return (entity) -> {
			return entity != null && entity.distanceToSqr(deltaX, deltaY, deltaZ) <= d0;
		};
	}

	/**
	 * Walks up the vehicle chain from the tested entity and fails if ancestor appears anywhere
	 * above it. An entity that rides nothing, or the ancestor itself, passes.
	 */
	public static Predicate<Entity> excludingAncestorsOf(Entity ancestor) {
		return (entity) -> {
			while (entity.isPassenger()) {
				entity = entity.getVehicle();
				if (entity == ancestor) {
					return false;
				}
			}

			return true;
		};
	}

	public static Predicate<Entity> isValidTargetFor(Entity entity) {
		Team team = entity.getTeam();
		// An entity without a team counts as ALWAYS. A NEVER rule turns the whole filter into
		// alwaysFalse.
		Team.CollisionRule collisionRule = team == null ? Team.CollisionRule.ALWAYS : team.getCollisionRule();
		return collisionRule == Team.CollisionRule.NEVER ? Predicates.alwaysFalse()
				: NOT_SPECTATOR.and((other) -> {
					// Non-attackable entities fail. On the client side, only tamed Animals go on
					// to the team checks.
					if (!other.isAttackable()) {
						return false;
					} else if (((WorldBase) entity.levelRef[26]).isClientSide
							&& (!(other instanceof Animal)
									|| !((Animal) other).isTamed())) {
						return false;
					} else {
						Team otherTeam = other.getTeam();
						Team.CollisionRule otherCollisionRule = otherTeam == null ? Team.CollisionRule.ALWAYS
								: otherTeam.getCollisionRule();
						if (otherCollisionRule == Team.CollisionRule.NEVER) {
							return false;
						} else {
							// flag is true only when this entity has a team that is allied to the
							// other's team.
							boolean flag = team != null && team.isAlliedTo(otherTeam);
							if ((collisionRule == Team.CollisionRule.PUSH_OWN_TEAM
									|| otherCollisionRule == Team.CollisionRule.PUSH_OWN_TEAM) && flag) {
								return false;
							} else {
								// If either rule is PUSH_OTHER_TEAMS, only allied pairs pass.
								// Otherwise the pair passes.
								return collisionRule != Team.CollisionRule.PUSH_OTHER_TEAMS
										&& otherCollisionRule != Team.CollisionRule.PUSH_OTHER_TEAMS || flag;
							}
						}
					}
				});
	}

	/**
	 * A raw Predicate: test casts its argument to Entity without checking, so callers must pass
	 * entities.
	 */
	public static class OwnedBy implements Predicate {
		private final ItemStack owner;

		public OwnedBy(ItemStack owner) {
			this.owner = owner;
		}

		@Override
		public boolean test(Object object) {
			return this.isOwnedBy((Entity) object);
		}

		/**
		 * Passes only alive Entity2 instances for which canPickUp accepts the stored stack.
		 */
		public boolean isOwnedBy(Entity entity) {
			if (!entity.isAlive()) {
				return false;
			} else if (!(entity instanceof Entity2)) {
				return false;
			} else {
				Entity2 livingentity = (Entity2)entity;
				return livingentity.canPickUp(this.owner);
			}
		}
	}
}
