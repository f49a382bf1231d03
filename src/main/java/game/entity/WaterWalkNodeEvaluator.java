/*
 * A path node evaluator for a mob that both walks and swims. It measures step heights from floor
 * surfaces and falls through open air to the first landing. init must run before reset: init
 * stores the mob's walkable and water-border maluses before overriding them (water 0, walkable 6,
 * water border 4), and reset writes the two stored values back. findPath classifies one cell,
 * getNodeAt turns a cell into a node using the mob's maluses, and getNeighbors calls getNodeAt for
 * six axis neighbours and up to four diagonals. Nodes come from getOrCreateNode, so repeated
 * visits share one node whose cost only rises.
 */
package game.entity;

public class WaterWalkNodeEvaluator extends WalkNodeEvaluator
{
	private float waterBorderCost;
	private float walkableCost;

	/**
	 * Initializes the evaluator and replaces the mob's water, walkable and water border maluses, remembering the
	 * previous walkable and water border values
	 */
	@Override
	public void init(ChunkRegion region, LivingEntity4 mob)
	{
		super.init(region, mob);
		mob.setPathfindingMalus(PathType.WATER, 0.0F);
		this.walkableCost = mob.getPathfindingMalus(PathType.WALKABLE);
		mob.setPathfindingMalus(PathType.WALKABLE, 6.0F);
		this.waterBorderCost = mob.getPathfindingMalus(PathType.WATER_BORDER);
		mob.setPathfindingMalus(PathType.WATER_BORDER, 4.0F);
	}

	/**
	 * Returns a point that the path will be created at
	 */
	@Override
	public PathNode getStart()
	{
		// Adding 0.5 before flooring rounds minY to the nearest block: 63.6 gives cell 64 and 63.4
		// gives cell 63.
		return this.getOrCreateNode(MathHelper.floor(this.mob.getBoundingBox().minX), MathHelper.floor(this.mob.getBoundingBox().minY + 0.5D), MathHelper.floor(this.mob.getBoundingBox().minZ));
	}

	@Override
	public NearestHitResult getTarget(double x, double y, double z)
	{
		// Rounds y the same way as getStart, so start and target cells agree.
		return new NearestHitResult(this.getOrCreateNode(MathHelper.floor(x), MathHelper.floor(y + 0.5D), MathHelper.floor(z)));
	}

	private double isPassable(BlockPos pos)
	{
		// Out of water, the floor is the top of the collision shape of the block below. A full
		// block at y 63 gives 64.0, a shape 0.5 high gives 63.5, and an empty shape gives 63.0. In
		// water, the floor is taken as mid-cell.
		if (!this.mob.isInWater())
		{
			BlockPos blockpos = pos.down();
			VoxelShape voxelshape = this.world.getBlockState(blockpos).getCollisionShape(this.world, blockpos);
			return (double)blockpos.getY() + (voxelshape.isEmpty() ? 0.0D : voxelshape.max(Direction2.Axis.Y));
		}
		else
		{
			return (double)pos.getY() + 0.5D;
		}
	}

	@Override
	public void reset()
	{
		this.mob.setPathfindingMalus(PathType.WALKABLE, this.walkableCost);
		this.mob.setPathfindingMalus(PathType.WATER_BORDER, this.waterBorderCost);
		super.reset();
	}

	@Override
	public PathType findPath(BlockCollisionView view, int x, int y, int z)
	{
		BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
		PathType pathtype = this.getCellTypeAt(view, mutablePos.set(x, y, z));
		// Water touching a BLOCKED cell on any of its six sides becomes WATER_BORDER, which init
		// gives a malus of 4.
		if (pathtype == PathType.WATER)
		{
			for(Direction2 direction : Direction2.values())
			{
				PathType pathtype1 = this.getCellTypeAt(view, mutablePos.set(x, y, z).move(direction));
				if (pathtype1 == PathType.BLOCKED)
				{
					return PathType.WATER_BORDER;
				}
			}

			return PathType.WATER;
		}
		else
		{
			// An open cell takes its type from the cell below. Standing on anything other than
			// walkable, open or lava makes it WALKABLE; otherwise it is OPEN. Damage types below,
			// and magma or campfire blocks below, override that. The y >= 1 check keeps y - 1 from
			// going below zero.
			if (pathtype == PathType.OPEN && y >= 1)
			{
				BlockStateImpl blockstate = view.getBlockState(new BlockPos(x, y - 1, z));
				PathType pathtype1 = this.getCellTypeAt(view, mutablePos.set(x, y - 1, z));
				if (pathtype1 != PathType.WALKABLE && pathtype1 != PathType.OPEN && pathtype1 != PathType.LAVA)
				{
					pathtype = PathType.WALKABLE;
				}
				else
				{
					pathtype = PathType.OPEN;
				}

				if (pathtype1 == PathType.DAMAGE_FIRE || blockstate.is(Blocks.MAGMA_BLOCK) || blockstate.isIn(BlockTags.CAMPFIRES))
				{
					pathtype = PathType.DAMAGE_FIRE;
				}

				if (pathtype1 == PathType.DAMAGE_CACTUS)
				{
					pathtype = PathType.DAMAGE_CACTUS;
				}

				if (pathtype1 == PathType.DAMAGE_OTHER)
				{
					pathtype = PathType.DAMAGE_OTHER;
				}
			}

			if (pathtype == PathType.WALKABLE)
			{
				// mutablePos is set again because the neighbour loop and the cell-below lookup
				// moved it.
				pathtype = this.checkNeighbourBlocks(view, mutablePos.set(x, y, z), pathtype);
			}

			return pathtype;
		}
	}

	private PathNode getNodeAt(int x, int y, int z, int stepsLeft, double floorLevel)
	{
		PathNode pathnode = null;
		double d0 = this.isPassable(new BlockPos(x, y, z));
		// Rejects the cell when its floor is more than 1.125 above the current floor: a full block
		// up is a rise of 1.0 and passes, while a collision shape 1.5 high does not.
		if (d0 - floorLevel > 1.125D)
		{
			return null;
		}
		else
		{
			PathType pathtype = getCellType(this.world, x, y, z, this.mob, this.entityWidth, this.entityHeight, this.entityDepth, false, false);
			float f = this.mob.getPathfindingMalus(pathtype);
			double d1 = this.mob.getBbWidth() / 2.0D;
			// A negative malus means no node is made here; for cells other than water or walkable,
			// the jump and fall checks below can still produce one.
			if (f >= 0.0F)
			{
				pathnode = this.getOrCreateNode(x, y, z);
				pathnode.state = pathtype;
				// Taking the max keeps the highest malus seen when a shared node is reached again.
				pathnode.cost = Math.max(pathnode.cost, f);
			}

			if (pathtype != PathType.WATER && pathtype != PathType.WALKABLE)
			{
				// With steps left and no node here, tries one block higher unless the cell is a
				// fence, an unpassable rail or a trapdoor. getNeighbors passes at most 1 step, so
				// this climbs at most one block.
				if (pathnode == null && stepsLeft > 0 && pathtype != PathType.FENCE && pathtype != PathType.UNPASSABLE_RAIL && pathtype != PathType.TRAPDOOR)
				{
					pathnode = this.getNodeAt(x, y + 1, z, stepsLeft - 1, floorLevel);
				}

				if (pathtype == PathType.OPEN)
				{
					// The box is the mob's width centred on the cell and its full height, raised
					// 0.001 off the floor; if the box is obstructed, no node is returned.
					AxisAlignedBox aabb = new AxisAlignedBox((double)x - d1 + 0.5D, (double)y + 0.001D, (double)z - d1 + 0.5D, (double)x + d1 + 0.5D, (double)y + this.mob.getBbHeight(), (double)z + d1 + 0.5D);
					if (!((WorldBase)this.mob.data[26]).isUnobstructed(this.mob, aabb))
					{
						return null;
					}

					PathType pathtype1 = getCellType(this.world, x, y - 1, z, this.mob, this.entityWidth, this.entityHeight, this.entityDepth, false, false);
					// Open air over a BLOCKED cell becomes a WALKABLE node, and open air over
					// water becomes a WATER node; both return at once.
					if (pathtype1 == PathType.BLOCKED)
					{
						pathnode = this.getOrCreateNode(x, y, z);
						pathnode.state = PathType.WALKABLE;
						pathnode.cost = Math.max(pathnode.cost, f);
						return pathnode;
					}

					if (pathtype1 == PathType.WATER)
					{
						pathnode = this.getOrCreateNode(x, y, z);
						pathnode.state = PathType.WATER;
						pathnode.cost = Math.max(pathnode.cost, f);
						return pathnode;
					}

					int i = 0;

					// Descends through open cells to the first non-open cell with a non-negative
					// malus. With a max fall distance of 3, cells 1 to 3 below are tried and a
					// fourth descent returns null. A negative malus on the way also returns null,
					// and y > 0 ends the loop at the bottom.
					while(y > 0 && pathtype == PathType.OPEN)
					{
						--y;
						if (i++ >= this.mob.getMaxFallDistance())
						{
							return null;
						}

						pathtype = getCellType(this.world, x, y, z, this.mob, this.entityWidth, this.entityHeight, this.entityDepth, false, false);
						f = this.mob.getPathfindingMalus(pathtype);
						if (pathtype != PathType.OPEN && f >= 0.0F)
						{
							pathnode = this.getOrCreateNode(x, y, z);
							pathnode.state = pathtype;
							pathnode.cost = Math.max(pathnode.cost, f);
							break;
						}

						if (f < 0.0F)
						{
							return null;
						}
					}
				}

				return pathnode;
			}
			else
			{
				// Water or walkable nodes more than 10 below sea level cost one more; with sea
				// level 63, that applies at y 52 and lower.
				if (y < ((WorldBase)this.mob.data[26]).getSeaLevel() - 10 && pathnode != null)
				{
					++pathnode.cost;
				}

				return pathnode;
			}
		}
	}

	/**
	 * Adjusts the path type of a block: rails without a rail block become unpassable, doors and leaves become
	 * blocked.
	 */
	@Override
	protected PathType adjustCellType(BlockCollisionView view, boolean canOpenDoors, boolean canPassDoors, BlockPos pos, PathType type)
	{
		if (type == PathType.RAIL && !(view.getBlockState(pos).getBlock() instanceof BaseRailBlock) && !(view.getBlockState(pos.down()).getBlock() instanceof BaseRailBlock))
		{
			type = PathType.UNPASSABLE_RAIL;
		}

		if (type == PathType.DOOR_OPEN || type == PathType.DOOR_WOOD_CLOSED || type == PathType.DOOR_IRON_CLOSED)
		{
			type = PathType.BLOCKED;
		}

		if (type == PathType.LEAVES)
		{
			type = PathType.BLOCKED;
		}

		return type;
	}

	/**
	 * Fills the array with the nodes adjacent to the given node and returns how many were added
	 */
	@Override
	public int getNeighbors(PathNode[] neighbors, PathNode node)
	{
		// The array must have room for 10 entries: six axis neighbours plus four diagonals.
		int i = 0;
		int j = 1;
		// Every candidate is checked against this node's floor height, so step limits are relative
		// to where the mob stands.
		double d0 = this.isPassable(new BlockPos(node.x, node.y, node.z));
		PathNode pathnode = this.getNodeAt(node.x, node.y, node.z + 1, 1, d0);
		PathNode pathnode1 = this.getNodeAt(node.x - 1, node.y, node.z, 1, d0);
		PathNode pathnode2 = this.getNodeAt(node.x + 1, node.y, node.z, 1, d0);
		PathNode pathnode3 = this.getNodeAt(node.x, node.y, node.z - 1, 1, d0);
		// The upward neighbour gets 0 steps, so it is never lifted a further block.
		PathNode pathnode4 = this.getNodeAt(node.x, node.y + 1, node.z, 0, d0);
		PathNode pathnode5 = this.getNodeAt(node.x, node.y - 1, node.z, 1, d0);
		// Null and closed nodes are left out, so the slots fill in order with no gaps.
		if (pathnode != null && !pathnode.closed)
		{
			neighbors[i++] = pathnode;
		}

		if (pathnode1 != null && !pathnode1.closed)
		{
			neighbors[i++] = pathnode1;
		}

		if (pathnode2 != null && !pathnode2.closed)
		{
			neighbors[i++] = pathnode2;
		}

		if (pathnode3 != null && !pathnode3.closed)
		{
			neighbors[i++] = pathnode3;
		}

		if (pathnode4 != null && !pathnode4.closed)
		{
			neighbors[i++] = pathnode4;
		}

		if (pathnode5 != null && !pathnode5.closed)
		{
			neighbors[i++] = pathnode5;
		}

		// Each flag is true when that side's node is missing, OPEN or has non-zero cost. A
		// diagonal is tried only when both sides it passes between are true; for example, (x-1,
		// z-1) needs the z-1 and x-1 flags.
		boolean flag = pathnode3 == null || pathnode3.state == PathType.OPEN || pathnode3.cost != 0.0F;
		boolean flag1 = pathnode == null || pathnode.state == PathType.OPEN || pathnode.cost != 0.0F;
		boolean flag2 = pathnode2 == null || pathnode2.state == PathType.OPEN || pathnode2.cost != 0.0F;
		boolean flag3 = pathnode1 == null || pathnode1.state == PathType.OPEN || pathnode1.cost != 0.0F;
		if (flag && flag3)
		{
			PathNode pathnode6 = this.getNodeAt(node.x - 1, node.y, node.z - 1, 1, d0);
			if (pathnode6 != null && !pathnode6.closed)
			{
				neighbors[i++] = pathnode6;
			}
		}

		if (flag && flag2)
		{
			PathNode pathnode7 = this.getNodeAt(node.x + 1, node.y, node.z - 1, 1, d0);
			if (pathnode7 != null && !pathnode7.closed)
			{
				neighbors[i++] = pathnode7;
			}
		}

		if (flag1 && flag3)
		{
			PathNode pathnode8 = this.getNodeAt(node.x - 1, node.y, node.z + 1, 1, d0);
			if (pathnode8 != null && !pathnode8.closed)
			{
				neighbors[i++] = pathnode8;
			}
		}

		if (flag1 && flag2)
		{
			PathNode pathnode9 = this.getNodeAt(node.x + 1, node.y, node.z + 1, 1, d0);
			if (pathnode9 != null && !pathnode9.closed)
			{
				neighbors[i++] = pathnode9;
			}
		}

		// Returns the number of filled slots; entries past that count are not written.
		return i;
	}
}
