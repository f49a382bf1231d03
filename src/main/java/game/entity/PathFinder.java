package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A calculator that finds a list of waypoint nodes to follow.
 */
public class PathFinder {
	/**
	 * A builder that makes a path from the node, the target position, and the boolean.
	 *
	 * @param node the last node of the path
	 * @param pos the target position
	 * @param reachesTarget the boolean that represents that the path reaches the target
	 * @return a new path that comprises the nodes to follow
	 */
	private NavigationPath buildPath(PathNode node, BlockPos pos, boolean reachesTarget) {
		List<PathNode> list = Lists.newArrayList();
		PathNode node2 = node;
		// Follows cameFrom links back to the start, inserting at the front so the list runs from
		// start to end.
		list.add(0, node);
		while (node2.cameFrom != null) {
			node2 = node2.cameFrom;
			list.add(0, node2);
		}
		return new NavigationPath(list, pos, reachesTarget);
	}

	/**
	 * Calculates the distance that has the minimum point to the node and the set of targets.
	 *
	 * @param node the node
	 * @param targets the set of targets
	 * @return the minimum distance as a float number
	 */
	private float computeMinDistance(PathNode node, Set<NearestHitResult> targets) {
		float f = Float.MAX_VALUE;
		for (NearestHitResult pathFinderPoint : targets) {
			float g = node.distance(pathFinderPoint);
			// Each target records this node as a candidate nearest node. This keeps a best partial
			// path per target even when none is reached.
			pathFinderPoint.offer(g, node);
			f = Math.min(g, f);
		}
		return f;
	}

	/**
	 * A method that registers the set of positions to find a path.
	 *
	 * @param world the world the pathfinding will be done into
	 * @param entity the entity that will have the path
	 * @param set the set of positions to reach out
	 * @param f the maximum distance to search
	 * @param i the integer number that is the distance that makes it done seeking
	 * @param g the float modifier that makes the total number of nodes to be analysed
	 * @return the path to follow
	 */
	public NavigationPath findPath(ChunkRegion world, LivingEntity4 entity, Set<BlockPos> set, float f, int i, float g) {
		this.openSet.clear();
		this.nodeEvaluator.init(world, entity);
		// Maps each evaluator target back to its block position. toMap throws
		// IllegalStateException if two positions give equal targets.
		NavigationPath path = this.searchPath(this.nodeEvaluator.getStart(), set.stream().collect(Collectors.toMap(pos -> this.nodeEvaluator.getTarget(pos.getX(), pos.getY(), pos.getZ()), Function.identity())), f, i, g);
		this.nodeEvaluator.reset();
		return path;
	}

	/**
	 * The node evaluator that determines the type of the path and the permission to traverse.
	 */
	private final AbstractNodeEvaluator nodeEvaluator;
	/**
	 * A buffer that receives the neighbors of a node.
	 */
	private final PathNode[] neighbors = new PathNode[32];
	/**
	 * The heap of open nodes to analyse.
	 */
	private final NodeHeap openSet = new NodeHeap();
	/**
	 * The maximum amount of nodes that is analysed.
	 */
	private final int maxNodes;

	/**
	 * Performs a search that makes a path from the start node to the path node.
	 *
	 * @param start the start node
	 * @param map the map of finder point and path node
	 * @param f the maximum distance to search
	 * @param i the manhattan distance within which a target counts as reached
	 * @param g the modifier of the maximum amount of nodes
	 * @return the path found
	 */
	private NavigationPath searchPath(PathNode start, Map<NearestHitResult, BlockPos> map, float f, int i, float g) {
		Set<NearestHitResult> set = map.keySet();
		start.gCost = 0.0f;
		start.penalty = this.computeMinDistance(start, set);
		start.weight = start.penalty;
		this.openSet.clear();
		this.openSet.add(start);
		Set<NearestHitResult> set2 = ImmutableSet.of();
		int j = 0;
		Set<NearestHitResult> set3 = Sets.newHashSetWithExpectedSize(set.size());
		// Node budget, e.g. maxNodes 200 with g 1.5 gives 300. Because j is pre-incremented, at
		// most k-1 nodes are polled.
		int k = (int)((float)this.maxNodes * g);
		while (!this.openSet.isEmpty() && ++j < k) {
			PathNode pathNode = this.openSet.poll();
			pathNode.closed = true;
			for (NearestHitResult pathFinderPoint : set) {
				// Every target within Manhattan distance i of the polled node is collected before
				// the search stops.
				if (pathNode.manhattanDistance(pathFinderPoint) <= i) {
					pathFinderPoint.markFound();
					set3.add(pathFinderPoint);
				}
			}
			if (!set3.isEmpty()) {
				break;
			}
			// Nodes at or beyond distance f from the start are closed but not expanded.
			if (pathNode.distance(start) >= f) continue;
			int l = this.nodeEvaluator.getNeighbors(this.neighbors, pathNode);
			for (int j2 = 0; j2 < l; ++j2) {
				PathNode pathNode2 = this.neighbors[j2];
				float h = pathNode.distance(pathNode2);
				// hCost sums the step lengths along the path and is capped at f. gCost also adds
				// each neighbour's own cost.
				pathNode2.hCost = pathNode.hCost + h;
				float k2 = pathNode.gCost + h + pathNode2.cost;
				// Skips neighbours past the length cap, and queued ones unless the new gCost is
				// strictly lower.
				if (!(pathNode2.hCost < f) || pathNode2.isInHeap() && !(k2 < pathNode2.gCost)) continue;
				pathNode2.cameFrom = pathNode;
				pathNode2.gCost = k2;
				// The target distance is weighted by 1.5, favouring nodes near a target over the
				// exact shortest path.
				pathNode2.penalty = this.computeMinDistance(pathNode2, set) * 1.5f;
				if (pathNode2.isInHeap()) {
					// A node already in the heap is re-keyed in place rather than added twice.
					this.openSet.changeCost(pathNode2, pathNode2.gCost + pathNode2.penalty);
					continue;
				}
				pathNode2.weight = pathNode2.gCost + pathNode2.penalty;
				this.openSet.add(pathNode2);
			}
		}
		// If a target was reached, picks the reached path with the fewest nodes. Otherwise picks
		// the path ending closest to its target, with ties broken by node count. An empty target
		// set gives null.
		Optional<NavigationPath> optional = !set3.isEmpty() ? set3.stream().map(pathFinderPoint -> this.buildPath(pathFinderPoint.getBestResult(), map.get(pathFinderPoint), true)).min(Comparator.comparingInt(NavigationPath::getNodeCount)) : set.stream().map(pathFinderPoint -> this.buildPath(pathFinderPoint.getBestResult(), map.get(pathFinderPoint), false)).min(Comparator.comparingDouble(NavigationPath::getDistanceToTarget).thenComparingInt(NavigationPath::getNodeCount));
		if (!optional.isPresent()) {
			return null;
		}
		return optional.get();
	}

	/**
	 * @param nodeEvaluator the node evaluator to be used
	 * @param maxNodes the maximum amount of nodes
	 */
	public PathFinder(AbstractNodeEvaluator nodeEvaluator, int maxNodes) {
		this.nodeEvaluator = nodeEvaluator;
		this.maxNodes = maxNodes;
	}
}
