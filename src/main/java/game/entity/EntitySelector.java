/*
 * Holds a parsed entity query and resolves it against a command source into entities or server
 * players. getEntities and getPlayers first check the permission flag, then take one path: lookup
 * by name, lookup by UUID, the source entity alone when single is set, or a scan. The scan filter
 * is built from the base predicate, an optional box and a distance range, all around a position
 * derived from the source. Scan results are sorted and cut to limit by sortAndLimit.
 * getSinglePlayer and getSingleEntity wrap these and throw unless exactly one result remains.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

public class EntitySelector {
	/**
	 * Most results kept from a scan after sorting.
	 */
	private final int limit;
	/**
	 * When false, getEntities returns only players, through getPlayers.
	 */
	private final boolean sorted;
	/**
	 * When true, scans cover only the source's own dimension; when false, they cover every level.
	 */
	private final boolean aggregate;
	private final Predicate<Entity> predicate;
	private final NumberRange.FloatRange distance;
	/**
	 * Maps the source position to the reference point used for the box, the distance test and
	 * sorting.
	 */
	private final Function<Vec3, Vec3> positionFunction;
	/**
	 * Box placed relative to the reference point; null means no box limit.
	 */
	private final AxisAlignedBox area;
	/**
	 * Reorders the result list in place, relative to the reference point.
	 */
	private final BiConsumer<Vec3, List<? extends Entity>> sorter;
	/**
	 * When set, the only possible match is the source's own entity.
	 */
	private final boolean single;
	private final String name;
	private final UUID uuid;
	private final EntityType<?> entityType;
	/**
	 * When set, the source needs permission level 2.
	 */
	private final boolean needsPermission;

	public EntitySelector(int limit, boolean sorted, boolean aggregate, Predicate<Entity> predicate,
			NumberRange.FloatRange distance, Function<Vec3, Vec3> positionFunction, AxisAlignedBox area,
			BiConsumer<Vec3, List<? extends Entity>> sorter, boolean single, String name, UUID uuid,
			EntityType<?> potentialEntityType, boolean needsPermission) {
		this.limit = limit;
		this.sorted = sorted;
		this.aggregate = aggregate;
		this.predicate = predicate;
		this.distance = distance;
		this.positionFunction = positionFunction;
		this.area = area;
		this.sorter = sorter;
		this.single = single;
		this.name = name;
		this.uuid = uuid;
		this.entityType = potentialEntityType;
		this.needsPermission = needsPermission;
	}

	public boolean getSingle() {
		return this.single;
	}

	private <T extends Entity> List<T> sortAndLimit(Vec3 pos, List<T> entity) {
		// The sorter is skipped for zero or one entry, since there is nothing to order.
		if (entity.size() > 1) {
			this.sorter.accept(pos, entity);
		}

		// subList returns a view of the sorted list; for example, limit 3 on 5 entries keeps the
		// first 3, and limit 0 gives an empty list.
		return entity.subList(0, Math.min(this.limit, entity.size()));
	}

	public boolean getAggregate() {
		return this.aggregate;
	}

	public static StyleModifier joinNames(List<? extends Entity> entities) {
		return ComponentUtils.joinWithSeparator(entities, Entity::getDisplayName);
	}

	public int getLimit() {
		return this.limit;
	}

	public List<? extends Entity> getEntities(CommandSourceStack source) throws CommandSyntaxException {
		this.checkPermission(source);
		if (!this.sorted) {
			return this.getPlayers(source);
		} else if (this.name != null) {
			ServerPlayer serverplayerentity1 = source.getLevel().getPlayerList().getPlayerByName(this.name);
			// Lookup by name ignores the predicate, box, distance and limit.
			return (List<? extends Entity>) (serverplayerentity1 == null ? Collections.emptyList()
					: Lists.newArrayList(new ServerPlayer[] { serverplayerentity1 }));
		} else if (this.uuid != null) {
			// The search stops at the first level that holds the UUID.
			for (ServerWorld serverworld : source.getLevel().getAllLevels()) {
				Entity entity = serverworld.getEntity(this.uuid);
				if (entity != null) {
					return Lists.newArrayList(new Entity[] { entity });
				}
			}

			return Collections.emptyList();
		} else {
			Vec3 vector3d = this.positionFunction.apply(source.getPosition());
			Predicate<Entity> predicate = this.buildPredicate(vector3d);
			if (this.single) {
				// A source with no entity, or one that fails the filter, yields an empty list.
				return source.getEntity() != null && predicate.test(source.getEntity())
						? Lists.newArrayList(new Entity[] { source.getEntity() })
						: Collections.emptyList();
			} else {
				List<Entity> list = Lists.newArrayList();
				if (this.getAggregate()) {
					this.addMatching(list, source.getDimension(), vector3d, predicate);
				} else {
					for (ServerWorld serverworld1 : source.getLevel().getAllLevels()) {
						this.addMatching(list, serverworld1, vector3d, predicate);
					}
				}

				return this.sortAndLimit(vector3d, list);
			}
		}
	}

	private void addMatching(List<Entity> result, ServerWorld level, Vec3 pos,
			Predicate<Entity> filter) {
		// With a box, the level query is bounded by the box moved to the reference point; the
		// filter still repeats that box test along with the others.
		if (this.area != null) {
			result.addAll(level.getEntitiesByType(this.entityType, this.area.translateByVec(pos),
					filter));
		} else {
			result.addAll(level.getEntities(this.entityType, filter));
		}

	}

	private void checkPermission(CommandSourceStack source) throws CommandSyntaxException {
		// Raises the only-players error when the flag is set and the source lacks level 2.
		if (this.needsPermission && !source.hasPermission(2)) {
			throw EntityArgument.ERROR_ONLY_PLAYERS_ALLOWED.create();
		}
	}

	public List<ServerPlayer> getPlayers(CommandSourceStack source) throws CommandSyntaxException {
		this.checkPermission(source);
		if (this.name != null) {
			ServerPlayer serverplayerentity1 = source.getLevel().getPlayerList().getPlayerByName(this.name);
			return (List<ServerPlayer>) (serverplayerentity1 == null ? Collections.emptyList()
					: Lists.newArrayList(new ServerPlayer[] { serverplayerentity1 }));
		} else if (this.uuid != null) {
			// Unlike getEntities, the UUID is looked up in the player list, not in each level.
			ServerPlayer serverplayerentity = source.getLevel().getPlayerList().getPlayer(this.uuid);
			return (List<ServerPlayer>) (serverplayerentity == null ? Collections.emptyList()
					: Lists.newArrayList(new ServerPlayer[] { serverplayerentity }));
		} else {
			Vec3 vector3d = this.positionFunction.apply(source.getPosition());
			Predicate<Entity> predicate = this.buildPredicate(vector3d);
			if (this.single) {
				// A source entity that is not a server player yields an empty list.
				if (source.getEntity() instanceof ServerPlayer) {
					ServerPlayer serverplayerentity2 = (ServerPlayer) source.getEntity();
					if (predicate.test(serverplayerentity2)) {
						return Lists.newArrayList(new ServerPlayer[] { serverplayerentity2 });
					}
				}

				return Collections.emptyList();
			} else {
				List<ServerPlayer> list;
				if (this.getAggregate()) {
					list = source.getDimension().getPlayers(predicate::test);
				} else {
					list = Lists.newArrayList();

					// Walks every player in the player list, whatever their dimension.
					for (ServerPlayer serverplayerentity : source.getLevel().getPlayerList().getPlayers()) {
						if (predicate.test(serverplayerentity)) {
							list.add(serverplayerentity);
						}
					}
				}

				return this.sortAndLimit(vector3d, list);
			}
		}
	}

	/**
	 * ANDs the base predicate with a box-intersection test and a distance test, each added only
	 * when it applies. The box is moved once per call and captured by the lambda.
	 */
	private Predicate<Entity> buildPredicate(Vec3 pos) {
		Predicate<Entity> predicate = this.predicate;
		if (this.area != null) {
			AxisAlignedBox aabb = this.area.translateByVec(pos);
			predicate = predicate.and((entity) -> {
				return aabb.intersectsBox(entity.getBoundingBox());
			});
		}

		if (!this.distance.isUnbounded()) {
			predicate = predicate.and((entity) -> {
				// The distance range is tested against the squared distance from the reference
				// point.
				return this.distance.matchesSquared(entity.distanceToSqr(pos));
			});
		}

		return predicate;
	}

	public boolean getSorted() {
		return this.sorted;
	}

	public ServerPlayer getSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
		this.checkPermission(source);
		List<ServerPlayer> list = this.getPlayers(source);
		// Zero matches and several matches raise the same error, unlike getSingleEntity, which
		// tells them apart.
		if (list.size() != 1) {
			throw EntityArgument.ERROR_NOT_SINGLE_PLAYER.create();
		} else {
			return list.get(0);
		}
	}

	public Entity getSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
		this.checkPermission(source);
		List<? extends Entity> list = this.getEntities(source);
		if (list.isEmpty()) {
			throw EntityArgument.ERROR_NO_ENTITY_FOUND.create();
		} else if (list.size() > 1) {
			throw EntityArgument.ERROR_NOT_SINGLE_ENTITY.create();
		} else {
			return list.get(0);
		}
	}
}
