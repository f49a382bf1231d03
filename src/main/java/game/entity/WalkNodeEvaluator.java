/*
 * Classifies block cells into PathType values and builds candidate PathNodes for a walking mob.
 * getNeighbors calls findNode for four straight and four diagonal moves. findNode reads types
 * through getCachedType, which memoizes findPathTo per packed position. findPathTo merges the
 * footprint types from getCellTypeOverArea, which uses findPath and getWalkCellType, getCellType
 * and checkNeighborHazards, then adjustCellType. nodeCache2 and solidCache hold results for one
 * search, and reset clears them and restores the water malus that init saved, so init must run
 * before any lookup.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

import java.util.EnumSet;

public class WalkNodeEvaluator extends AbstractNodeEvaluator
{
  /**
   * Collision result per bounding box, filled by isBlockedBox and cleared in reset.
   */
  private final Object2BooleanMap<AxisAlignedBox> solidCache;
  /**
   * PathType per packed block position. The key holds only the position, not the mob.
   */
  private final Long2ObjectMap<PathType> nodeCache2 = new Long2ObjectOpenHashMap<>();
  /**
   * The mob's water malus as read in init, written back to the mob in reset.
   */
  protected float waterCost;

  private PathType getCachedType(LivingEntity4 mob, int x, int y, int z)
  {
      // Each position is classified over the whole footprint at most once until reset.
      return this.nodeCache2.computeIfAbsent(BlockPos.pack(x, y, z), (l) -> {
         return this.findPathTo(this.world, x, y, z, mob, this.entityWidth, this.entityHeight, this.entityDepth, this.getCanOpenDoors(), this.getCanPassDoors());
      });
   }

    @Override
    public NearestHitResult getTarget(double x, double y, double z) {
      // Each coordinate is floored, so (-0.5, 64.9, 3.2) maps to the node at (-1, 64, 3).
      return new NearestHitResult(this.getOrCreateNode(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z)));
   }

   private PathType getNodeAt(LivingEntity4 mob, BlockPos pos) {
      return this.getCachedType(mob, pos.getX(), pos.getY(), pos.getZ());
   }

    /**
     * The order of tests decides the result. Air is OPEN first, and trapdoors and lily pads are
     * TRAPDOOR before any other test. This method never returns WALKABLE; only getWalkCellType
     * produces that from the block below.
     */
    protected static PathType getCellType(BlockCollisionView worldIn, BlockPos blockPos) {
      BlockStateImpl blockstate = worldIn.getBlockState(blockPos);
      Block block = blockstate.getBlock();
      BlockStateFlags material = blockstate.getMaterial();
      if (blockstate.isAir()) {
         return PathType.OPEN;
      } else if (!blockstate.is(BlockTags.TRAPDOORS) && !blockstate.is(Blocks2.LILY_PAD)) {
         if (blockstate.is(Blocks2.CACTUS)) {
            return PathType.DAMAGE_CACTUS;
         } else if (blockstate.is(Blocks2.SWEET_BERRY_BUSH)) {
            return PathType.DAMAGE_OTHER;
         } else if (blockstate.is(Blocks2.HONEY_BLOCK)) {
            return PathType.STICKY_HONEY;
         } else if (blockstate.is(Blocks2.COCOA)) {
            return PathType.COCOA;
         } else {
            // Fluids are tested before the fire-type check, so a cell with lava fluid yields LAVA,
            // not DAMAGE_FIRE, although isFireOrHazard also matches the lava block.
            FluidState ifluidstate = worldIn.getFluidState(blockPos);
            if (ifluidstate.isIn(FluidTags.WATER)) {
               return PathType.WATER;
            } else if (ifluidstate.isIn(FluidTags.LAVA)) {
               return PathType.LAVA;
            } else if (isFireOrHazard(blockstate)) {
               return PathType.DAMAGE_FIRE;
            } else if (DoorBlock.isDoor(blockstate) && !blockstate.getValue(DoorBlock.OPEN)) {
               return PathType.DOOR_WOOD_CLOSED;
            } else if (block instanceof DoorBlock && material == BlockStateFlags.METAL && !blockstate.getValue(DoorBlock.OPEN)) {
               return PathType.DOOR_IRON_CLOSED;
            } else if (block instanceof DoorBlock && blockstate.getValue(DoorBlock.OPEN)) {
               return PathType.DOOR_OPEN;
            } else if (block instanceof BaseRailBlock) {
               return PathType.RAIL;
            } else if (block instanceof PermissionBlock) {
               return PathType.LEAVES;
            } else if (!block.is(BlockTags.FENCES) && !block.is(BlockTags.WALLS) && (!(block instanceof FenceGateBlock) || blockstate.getValue(FenceGateBlock.OPEN))) {
               return !blockstate.isPathfindable(worldIn, blockPos, PathNodeType.LAND) ? PathType.BLOCKED : PathType.OPEN;
            } else {
               return PathType.FENCE;
            }
         }
      } else {
         return PathType.TRAPDOOR;
      }
   }

   public WalkNodeEvaluator() {
      this.solidCache = new Object2BooleanOpenHashMap<>();
   }

   /**
    * True for the fire tag, the lava and magma blocks, or any state SignalFireBlock.isSignalBlock
    * accepts.
    */
   private static boolean isFireOrHazard(BlockStateImpl blockStateIn) {
      return blockStateIn.is(BlockTags.FIRE) || blockStateIn.is(Blocks2.LAVA) || blockStateIn.is(Blocks2.MAGMA_BLOCK) || SignalFireBlock.isSignalBlock(blockStateIn);
   }

    @Override
    public PathType findPathTo(BlockCollisionView worldIn, int x, int y, int z, LivingEntity4 entitySizeIn,
                                    int xSize, int ySize, int zSize, boolean canPathThroughDoors, boolean cannotEnterDoors) {
      // Gathers the types of every footprint cell. FENCE wins, then UNPASSABLE_RAIL. Otherwise the
      // first type in EnumSet declaration order with a negative malus is returned. Failing that,
      // the type with the highest malus is returned, with ties going to the later type. BLOCKED is
      // the starting baseline, so BLOCKED comes back if no type reaches its malus. An empty set,
      // from a zero size, also ends in BLOCKED.
      EnumSet<PathType> enumset = EnumSet.noneOf(PathType.class);
      PathType pathnodetype = PathType.BLOCKED;
      // The mob's own block position, which adjustCellType uses for its rail test.
      BlockPos blockpos = entitySizeIn.blockPosition();
      pathnodetype = this.getCellTypeOverArea(worldIn, x, y, z, xSize, ySize, zSize, canPathThroughDoors, cannotEnterDoors, enumset, pathnodetype, blockpos);
      if (enumset.contains(PathType.FENCE)) {
         return PathType.FENCE;
      } else if (enumset.contains(PathType.UNPASSABLE_RAIL)) {
         return PathType.UNPASSABLE_RAIL;
      } else {
         PathType pathnodetype1 = PathType.BLOCKED;

         for(PathType pathnodetype2 : enumset) {
            if (entitySizeIn.getPathfindingMalus(pathnodetype2) < 0.0F) {
               return pathnodetype2;
            }

            if (entitySizeIn.getPathfindingMalus(pathnodetype2) >= entitySizeIn.getPathfindingMalus(pathnodetype1)) {
               pathnodetype1 = pathnodetype2;
            }
         }

         // A one-wide mob whose origin cell is OPEN and whose worst malus is 0 gets OPEN. For
         // example, two stacked OPEN cells with malus 0 give OPEN rather than the merged result.
         if (pathnodetype == PathType.OPEN && entitySizeIn.getPathfindingMalus(pathnodetype1) == 0.0F && xSize <= 1) {
            return PathType.OPEN;
         } else {
            return pathnodetype1;
         }
      }
   }

   private boolean hasClearPath(PathNode start) {
      // The offset runs from the mob to the node's integer corner, not to the block centre.
      Vec3 vector3d = new Vec3((double)start.x - this.mob.getX(), (double)start.y - this.mob.getY(), (double)start.z - this.mob.getZ());
      AxisAlignedBox axisalignedbb = this.mob.getBoundingBox();
      // Step count is ceil(distance / average box side). Distance 1.5 with side 0.6 gives 3 steps
      // of 0.5. Zero distance gives 0 steps, so the loop is skipped and true is returned.
      int i = MathHelper.ceil(vector3d.length() / axisalignedbb.getAverageSideLength());
      vector3d = vector3d.scale((double)(1.0F / (float)i));

      for(int j = 1; j <= i; ++j) {
         axisalignedbb = axisalignedbb.translateByVec(vector3d);
         if (this.isBlockedBox(axisalignedbb)) {
            return false;
         }
      }

      return true;
   }

    // The lookups under the names that the amphibious evaluator calls.
    protected PathType getCellTypeAt(BlockCollisionView level, BlockPos.MutableBlockPos pos) {
        return getWalkCellType(level, pos);
    }

    protected PathType checkNeighbourBlocks(BlockCollisionView level, BlockPos.MutableBlockPos pos, PathType nodeType) {
        return checkNeighborHazards(level, pos, nodeType);
    }

    /**
     * Unlike getCachedType, this passes explicit sizes and door flags to findPathTo and bypasses
     * nodeCache2.
     */
    protected PathType getCellType(BlockCollisionView level, int x, int y, int z, LivingEntity4 mob, int xSize, int ySize, int zSize, boolean canPathThroughDoors, boolean cannotEnterDoors) {
        return this.findPathTo(level, x, y, z, mob, xSize, ySize, zSize, canPathThroughDoors, cannotEnterDoors);
    }

    /**
     * Turns a raw block type into a walking type. The pos passed in is moved by these lookups and
     * is left wherever the last one put it.
     */
    public static PathType getWalkCellType(BlockCollisionView level, BlockPos.MutableBlockPos pos) {
        int i = pos.getX();
        int j = pos.getY();
        int k = pos.getZ();
        PathType pathnodetype = getCellType(level, pos);
        // The j >= 1 guard keeps the block-below lookup from going under y 0.
        if (pathnodetype == PathType.OPEN && j >= 1) {
            PathType pathnodetype1 = getCellType(level, pos.set(i, j - 1, k));
            // An OPEN cell becomes WALKABLE when the block below is anything but WALKABLE, OPEN,
            // WATER or LAVA. Air over a BLOCKED cell is WALKABLE, while air over water stays OPEN.
            // The damage types below then replace the result.
            pathnodetype = pathnodetype1 != PathType.WALKABLE && pathnodetype1 != PathType.OPEN && pathnodetype1 != PathType.WATER && pathnodetype1 != PathType.LAVA ? PathType.WALKABLE : PathType.OPEN;
            if (pathnodetype1 == PathType.DAMAGE_FIRE) {
                pathnodetype = PathType.DAMAGE_FIRE;
            }

            if (pathnodetype1 == PathType.DAMAGE_CACTUS) {
                pathnodetype = PathType.DAMAGE_CACTUS;
            }

            if (pathnodetype1 == PathType.DAMAGE_OTHER) {
                pathnodetype = PathType.DAMAGE_OTHER;
            }

            if (pathnodetype1 == PathType.STICKY_HONEY) {
                pathnodetype = PathType.STICKY_HONEY;
            }
        }

        if (pathnodetype == PathType.WALKABLE) {
            // pos is reset to the cell itself, since the lookup below moved it down one.
            pathnodetype = checkNeighborHazards(level, pos.set(i, j, k), pathnodetype);
        }

        return pathnodetype;
    }

    @Override
    public void init(ChunkRegion cache, LivingEntity4 mob) {
        super.init(cache, mob);
        // Whatever the mob's water malus becomes between init and reset is restored to this value.
        this.waterCost = mob.getPathfindingMalus(PathType.WATER);
    }

    private boolean isNeighborUsable(PathNode start, PathNode end) {
        // A neighbour is usable when it exists, is not closed, and has a cost of at least 0.
        // Negative-cost neighbours are accepted only when the current node is itself negative, so
        // a mob starting in a blocked cell can still leave it.
        return start != null && !start.closed && (start.cost >= 0.0F || end.cost < 0.0F);
    }

    private boolean isBlockedBox(AxisAlignedBox axisAlignedBB) {
        // True when the box collides with the world for this mob. Equal boxes reuse the first
        // answer until reset.
        return this.solidCache.computeIfAbsent(axisAlignedBB, (axisalignedbb) -> !this.world.noCollision(this.mob, axisAlignedBB));
    }

    @Override
    public void reset() {
        // The water malus is restored and both caches are emptied before the base reset runs.
        this.mob.setPathfindingMalus(PathType.WATER, this.waterCost);
        this.nodeCache2.clear();
        this.solidCache.clear();
        super.reset();
    }

    private boolean isPassable(BlockPos pos) {
        PathType pathnodetype = this.getNodeAt(this.mob, pos);
        return this.mob.getPathfindingMalus(pathnodetype) >= 0.0F;
    }

    @Override
    public PathType findPath(BlockCollisionView worldIn, int x, int y, int z) {
        // Classifies afresh with no caching, using a new mutable position each call.
        return getWalkCellType(worldIn, new BlockPos.MutableBlockPos(x, y, z));
    }

    private boolean isDiagonalValid(PathNode currentNode, PathNode xNode, PathNode zNode, PathNode diagNode) {
        if (diagNode != null && zNode != null && xNode != null) {
            if (diagNode.closed) {
                return false;
            } else if (!(zNode.y > currentNode.y) && !(xNode.y > currentNode.y)) {
                if (xNode.state != PathType.WALKABLE_DOOR && zNode.state != PathType.WALKABLE_DOOR && diagNode.state != PathType.WALKABLE_DOOR) {
                    boolean flag = zNode.state == PathType.FENCE && xNode.state == PathType.FENCE && (double)this.mob.getWidth() < 0.5D;
                    // A diagonal is refused if any of the three nodes is missing, the diagonal is
                    // closed, either side node is higher than the current node, or any of them is
                    // a WALKABLE_DOOR. Otherwise the diagonal needs a non-negative cost. Each side
                    // node must be lower or non-negative, unless both are fences and the mob is
                    // under 0.5 wide. For example, with the current node at y 64 and the x-side
                    // node at y 65, the diagonal is refused.
                    return diagNode.cost >= 0.0F && (zNode.y < currentNode.y || zNode.cost >= 0.0F || flag) && (xNode.y < currentNode.y || xNode.cost >= 0.0F || flag);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static double getFloorHeight(BlockCollisionView worldIn, BlockPos pos) {
        BlockPos blockpos = pos.down();
        VoxelShape voxelshape = worldIn.getBlockState(blockpos).getCollisionShape(worldIn, blockpos);
        // Top of the collision shape of the block below pos. If the block below y 65 is a
        // half-height shape, the result is 64.5; empty air below gives 64.0.
        return (double)blockpos.getY() + (voxelshape.isEmpty() ? 0.0D : voxelshape.max(Direction2.Axis.Y));
    }

   /**
    * Returns the node a mob reaches by moving into this column. It may step up, sink through water
    * or fall. A null result, or a node with negative cost, means no usable move.
    */
   private PathNode findNode(int currentX, int currentY, int currentZ, int maxYStep, double lastStepHeight,
                               Direction2 scanDirection, PathType currentType) {
      PathNode pathpoint = null;
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
      double d0 = getFloorHeight(this.world, mutablePos.set(currentX, currentY, currentZ));
      // lastStepHeight is the floor under the current node and stays fixed through step-up
      // recursion. From 64.0, a floor of 65.0 is accepted but 65.5 rejects the move, since 1.5 >
      // 1.125.
      if (d0 - lastStepHeight > 1.125D) {
         return null;
      } else {
         PathType pathnodetype = this.getCachedType(this.mob, currentX, currentY, currentZ);
         float f = this.mob.getPathfindingMalus(pathnodetype);
         double d1 = (double)this.mob.getWidth() / 2.0D;
         if (f >= 0.0F) {
            pathpoint = this.getOrCreateNode(currentX, currentY, currentZ);
            pathpoint.state = pathnodetype;
            // Math.max keeps any higher cost the returned node already carries. A negative malus
            // creates no node here.
            pathpoint.cost = Math.max(pathpoint.cost, f);
         }

         // When moving off a fence cell, the candidate is kept only if the mob's box can sweep to
         // it without collision.
         if (currentType == PathType.FENCE && pathpoint != null && pathpoint.cost >= 0.0F && !this.hasClearPath(pathpoint)) {
            pathpoint = null;
         }

         // A WALKABLE cell is final: no step-up, sinking or falling is tried.
         if (pathnodetype == PathType.WALKABLE) {
            return pathpoint;
         } else {
            // try stepping up one block
            if ((pathpoint == null || pathpoint.cost < 0.0F) && maxYStep > 0 && pathnodetype != PathType.FENCE && pathnodetype != PathType.UNPASSABLE_RAIL && pathnodetype != PathType.TRAPDOOR) {
               // Each recursion lowers maxYStep, so a maxYStep of 1 allows a rise of one block.
               // FENCE, UNPASSABLE_RAIL and TRAPDOOR cells are never climbed.
               pathpoint = this.findNode(currentX, currentY + 1, currentZ, maxYStep - 1, lastStepHeight, scanDirection, currentType);
               if (pathpoint != null && (pathpoint.state == PathType.OPEN || pathpoint.state == PathType.WALKABLE) && this.mob.getWidth() < 1.0F) {
                  // For mobs under 1 wide, a mob-wide box centred on the cell behind the candidate
                  // is tested. It runs from just above that cell's floor at currentY + 1 to the
                  // mob's height over the stepped node's floor. Scanning EAST into x 11, for
                  // example, centres it at x 10.5. If it collides, the step is dropped.
                  double d2 = (double)(currentX - scanDirection.getStepX()) + 0.5D;
                  double d3 = (double)(currentZ - scanDirection.getStepZ()) + 0.5D;
                  AxisAlignedBox axisalignedbb = new AxisAlignedBox(d2 - d1, getFloorHeight(this.world, mutablePos.set(d2, (double)(currentY + 1), d3)) + 0.001D, d3 - d1, d2 + d1, (double)this.mob.getHeight() + getFloorHeight(this.world, mutablePos.set((double)pathpoint.x, (double)pathpoint.y, (double)pathpoint.z)) - 0.002D, d3 + d1);
                  if (this.isBlockedBox(axisalignedbb)) {
                     pathpoint = null;
                  }
               }
            }

            if (pathnodetype == PathType.WATER && !this.getCanFloat()) {
               // A mob that cannot float sinks. Each water cell below gets a node, and the lowest
               // one is returned once a non-water cell is found.
               if (this.getCachedType(this.mob, currentX, currentY - 1, currentZ) != PathType.WATER) {
                  return pathpoint;
               }

               while(currentY > 0) {
                  --currentY;
                  pathnodetype = this.getCachedType(this.mob, currentX, currentY, currentZ);
                  if (pathnodetype != PathType.WATER) {
                     return pathpoint;
                  }

                  pathpoint = this.getOrCreateNode(currentX, currentY, currentZ);
                  pathpoint.state = pathnodetype;
                  pathpoint.cost = Math.max(pathpoint.cost, this.mob.getPathfindingMalus(pathnodetype));
               }
            }

            // fall until a usable floor, a blocked cell or the fall limit is reached
            if (pathnodetype == PathType.OPEN) {
               // j counts cells fallen and i keeps the starting height for the below-world case.
               int j = 0;
               int i = currentY;

               while(pathnodetype == PathType.OPEN) {
                  --currentY;
                  if (currentY < 0) {
                     PathNode pathpoint1 = this.getOrCreateNode(currentX, i, currentZ);
                     pathpoint1.state = PathType.BLOCKED;
                     pathpoint1.cost = -1.0F;
                     return pathpoint1;
                  }

                  // With a max fall of 3, landings down to 3 cells below are accepted. The fourth
                  // descent returns a BLOCKED node there with cost -1.
                  if (j++ >= this.mob.getMaxFallHeight()) {
                     PathNode pathpoint1 = this.getOrCreateNode(currentX, currentY, currentZ);
                     pathpoint1.state = PathType.BLOCKED;
                     pathpoint1.cost = -1.0F;
                     return pathpoint1;
                  }

                  pathnodetype = this.getCachedType(this.mob, currentX, currentY, currentZ);
                  f = this.mob.getPathfindingMalus(pathnodetype);
                  // The first non-OPEN cell with a non-negative malus is the landing, and the fall
                  // loop exits.
                  if (pathnodetype != PathType.OPEN && f >= 0.0F) {
                     pathpoint = this.getOrCreateNode(currentX, currentY, currentZ);
                     pathpoint.state = pathnodetype;
                     pathpoint.cost = Math.max(pathpoint.cost, f);
                     break;
                  }

                  // A negative-malus cell stops the fall with a BLOCKED node of cost -1.
                  if (f < 0.0F) {
                     PathNode pathpoint1 = this.getOrCreateNode(currentX, currentY, currentZ);
                     pathpoint1.state = PathType.BLOCKED;
                     pathpoint1.cost = -1.0F;
                     return pathpoint1;
                  }
               }
            }

            if (pathnodetype == PathType.FENCE) {
               pathpoint = this.getOrCreateNode(currentX, currentY, currentZ);
               // Fence nodes are marked closed so the search never expands them, and their cost
               // comes from the type's own malus.
               pathpoint.closed = true;
               pathpoint.state = pathnodetype;
               pathpoint.cost = pathnodetype.getMalus();
            }

            return pathpoint;
         }
      }
   }

    @Override
    public PathNode getStart() {
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int i = MathHelper.floor(this.mob.getY());
        BlockStateImpl blockstate = this.world.getBlockState(mutablePos.set(this.mob.getX(), i, this.mob.getZ()));
        if (this.mob.canStandOnFluid(blockstate.getFluidState().getType())) {
            while(this.mob.canStandOnFluid(blockstate.getFluidState().getType())) {
                ++i;
                blockstate = this.world.getBlockState(mutablePos.set(this.mob.getX(), i, this.mob.getZ()));
            }

            --i;
        } else if (this.getCanFloat() && this.mob.isInWater()) {
            while(blockstate.getBlock() == Blocks2.WATER || blockstate.getFluidState() == Fluids.WATER.getSource(false)) {
                ++i;
                blockstate = this.world.getBlockState(mutablePos.set(this.mob.getX(), i, this.mob.getZ()));
            }

            --i;
        } else if (this.mob.isOnGround()) {
            i = MathHelper.floor(this.mob.getY() + 0.5D);
        } else {
            BlockPos blockpos;
            for(blockpos = this.mob.blockPosition(); (this.world.getBlockState(blockpos).isAir() || this.world.getBlockState(blockpos).isPathfindable(this.world, blockpos, PathNodeType.LAND)) && blockpos.getY() > 0; blockpos = blockpos.down()) {
            }

            i = blockpos.up().getY();
        }

        BlockPos blockpos1 = this.mob.blockPosition();
        PathType pathnodetype = this.getCachedType(this.mob, blockpos1.getX(), i, blockpos1.getZ());
        // If the start cell has a negative malus, the four footprint corners at height i are tried
        // in order. Because || stops at the first passable one, mutablePos is left on that corner,
        // and getNode builds the start there.
        if (this.mob.getPathfindingMalus(pathnodetype) < 0.0F) {
            AxisAlignedBox axisalignedbb = this.mob.getBoundingBox();
            if (this.isPassable(mutablePos.set(axisalignedbb.minX, (double)i, axisalignedbb.minZ)) || this.isPassable(mutablePos.set(axisalignedbb.minX, (double)i, axisalignedbb.maxZ)) || this.isPassable(mutablePos.set(axisalignedbb.maxX, (double)i, axisalignedbb.minZ)) || this.isPassable(mutablePos.set(axisalignedbb.maxX, (double)i, axisalignedbb.maxZ))) {
                PathNode pathpoint1 = this.getNode(mutablePos);
                pathpoint1.state = this.getNodeAt(this.mob, pathpoint1.toVector());
                pathpoint1.cost = this.mob.getPathfindingMalus(pathpoint1.state);
                return pathpoint1;
            }
        }

        // The fallback start is at the mob's block x and z, and its cost may be negative.
        PathNode pathpoint = this.getOrCreateNode(blockpos1.getX(), i, blockpos1.getZ());
        pathpoint.state = this.getNodeAt(this.mob, pathpoint.toVector());
        pathpoint.cost = this.mob.getPathfindingMalus(pathpoint.state);
        return pathpoint;
    }

    /**
     * Scans x..x+xSize-1 and the same for y and z, adding each adjusted type to the set. It
     * returns the origin cell's type, or nodeType unchanged when any size is 0 and no cell is
     * scanned.
     */
    public PathType getCellTypeOverArea(BlockCollisionView worldIn, int x, int y, int z, int xSize, int ySize, int zSize, boolean canPathThroughDoors, boolean cannotEnterDoors, EnumSet<PathType> pathnodetypeSet, PathType nodeType, BlockPos pos) {
        for(int i = 0; i < xSize; ++i) {
            for(int j = 0; j < ySize; ++j) {
                for(int k = 0; k < zSize; ++k) {
                    int l = i + x;
                    int i1 = j + y;
                    int j1 = k + z;
                    PathType pathnodetype = this.findPath(worldIn, l, i1, j1);
                    pathnodetype = this.adjustCellType(worldIn, canPathThroughDoors, cannotEnterDoors, pos, pathnodetype);
                    if (i == 0 && j == 0 && k == 0) {
                        nodeType = pathnodetype;
                    }

                    pathnodetypeSet.add(pathnodetype);
                }
            }
        }

        return nodeType;
    }

    protected PathType adjustCellType(BlockCollisionView worldIn, boolean canPathThroughDoors, boolean cannotEnterDoors, BlockPos pos, PathType wantedType) {
        // A closed wooden door becomes WALKABLE_DOOR only when both flags are true.
        if (wantedType == PathType.DOOR_WOOD_CLOSED && canPathThroughDoors && cannotEnterDoors) {
            wantedType = PathType.WALKABLE_DOOR;
        }

        // An open door becomes BLOCKED whenever cannotEnterDoors is false.
        if (wantedType == PathType.DOOR_OPEN && !cannotEnterDoors) {
            wantedType = PathType.BLOCKED;
        }

        // A rail cell stays RAIL only if the mob's own block or the block under it is a rail;
        // otherwise it becomes UNPASSABLE_RAIL.
        if (wantedType == PathType.RAIL && !(worldIn.getBlockState(pos).getBlock() instanceof BaseRailBlock) && !(worldIn.getBlockState(pos.down()).getBlock() instanceof BaseRailBlock)) {
            wantedType = PathType.UNPASSABLE_RAIL;
        }

        if (wantedType == PathType.LEAVES) {
            wantedType = PathType.BLOCKED;
        }

        return wantedType;
    }

    /**
     * Scans the 3×3×3 cells around pos, skipping the three in its own column, so 24 cells in all.
     * It returns the first hazard found in scan order, testing each cell for cactus, berry bush,
     * fire type, then water. Because of this, water in an earlier cell beats fire in a later one.
     * pos is left on the last cell checked.
     */
    public static PathType checkNeighborHazards(BlockCollisionView worldIn, BlockPos.MutableBlockPos pos, PathType nodeType) {
        int i = pos.getX();
        int j = pos.getY();
        int k = pos.getZ();

        for(int l = -1; l <= 1; ++l) {
            for(int i1 = -1; i1 <= 1; ++i1) {
                for(int j1 = -1; j1 <= 1; ++j1) {
                    if (l != 0 || j1 != 0) {
                        pos.set(i + l, j + i1, k + j1);
                        BlockStateImpl blockstate = worldIn.getBlockState(pos);
                        if (blockstate.is(Blocks2.CACTUS)) {
                            return PathType.DANGER_CACTUS;
                        }

                        if (blockstate.is(Blocks2.SWEET_BERRY_BUSH)) {
                            return PathType.DANGER_OTHER;
                        }

                        if (isFireOrHazard(blockstate)) {
                            return PathType.DANGER_FIRE;
                        }

                        if (worldIn.getFluidState(pos).isIn(FluidTags.WATER)) {
                            return PathType.WATER_BORDER;
                        }
                    }
                }
            }
        }

        return nodeType;
    }

    @Override
    public int getNeighbors(PathNode[] pathOptions, PathNode currentPoint) {
        int i = 0;
        int j = 0;
        PathType pathnodetype = this.getCachedType(this.mob, currentPoint.x, currentPoint.y + 1, currentPoint.z);
        PathType pathnodetype1 = this.getCachedType(this.mob, currentPoint.x, currentPoint.y, currentPoint.z);
        if (this.mob.getPathfindingMalus(pathnodetype) >= 0.0F && pathnodetype1 != PathType.STICKY_HONEY) {
            // The climb limit is ceil(max(1, pathData[32])), so 1.5 gives 2. It stays 0, allowing
            // no step-up, when the cell above has a negative malus or the mob stands on honey.
            j = MathHelper.ceil(Math.max(1.0F, (float)this.mob.pathData[32]));
        }

        // The floor under the current node is the reference each findNode uses for its 1.125 step
        // test.
        double d0 = getFloorHeight(this.world, new BlockPos(currentPoint.x, currentPoint.y, currentPoint.z));
        // The four straight moves are computed first because the diagonal checks reuse them.
        // pathOptions needs room for up to 8 entries.
        PathNode pathpoint = this.findNode(currentPoint.x, currentPoint.y, currentPoint.z + 1, j, d0, Direction2.SOUTH, pathnodetype1);
        if (this.isNeighborUsable(pathpoint, currentPoint)) {
            pathOptions[i++] = pathpoint;
        }

        PathNode pathpoint1 = this.findNode(currentPoint.x - 1, currentPoint.y, currentPoint.z, j, d0, Direction2.WEST, pathnodetype1);
        if (this.isNeighborUsable(pathpoint1, currentPoint)) {
            pathOptions[i++] = pathpoint1;
        }

        PathNode pathpoint2 = this.findNode(currentPoint.x + 1, currentPoint.y, currentPoint.z, j, d0, Direction2.EAST, pathnodetype1);
        if (this.isNeighborUsable(pathpoint2, currentPoint)) {
            pathOptions[i++] = pathpoint2;
        }

        PathNode pathpoint3 = this.findNode(currentPoint.x, currentPoint.y, currentPoint.z - 1, j, d0, Direction2.NORTH, pathnodetype1);
        if (this.isNeighborUsable(pathpoint3, currentPoint)) {
            pathOptions[i++] = pathpoint3;
        }

        // Each diagonal is accepted only together with the two straight neighbours beside it. Its
        // scan direction is NORTH or SOUTH by its z step.
        PathNode pathpoint4 = this.findNode(currentPoint.x - 1, currentPoint.y, currentPoint.z - 1, j, d0, Direction2.NORTH, pathnodetype1);
        if (this.isDiagonalValid(currentPoint, pathpoint1, pathpoint3, pathpoint4)) {
            pathOptions[i++] = pathpoint4;
        }

        PathNode pathpoint5 = this.findNode(currentPoint.x + 1, currentPoint.y, currentPoint.z - 1, j, d0, Direction2.NORTH, pathnodetype1);
        if (this.isDiagonalValid(currentPoint, pathpoint2, pathpoint3, pathpoint5)) {
            pathOptions[i++] = pathpoint5;
        }

        PathNode pathpoint6 = this.findNode(currentPoint.x - 1, currentPoint.y, currentPoint.z + 1, j, d0, Direction2.SOUTH, pathnodetype1);
        if (this.isDiagonalValid(currentPoint, pathpoint1, pathpoint, pathpoint6)) {
            pathOptions[i++] = pathpoint6;
        }

        PathNode pathpoint7 = this.findNode(currentPoint.x + 1, currentPoint.y, currentPoint.z + 1, j, d0, Direction2.SOUTH, pathnodetype1);
        if (this.isDiagonalValid(currentPoint, pathpoint2, pathpoint, pathpoint7)) {
            pathOptions[i++] = pathpoint7;
        }

        // i is the number of entries written from index 0.
        return i;
    }
}
