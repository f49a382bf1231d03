/*
 * Works out how a fluid moves through the world and how far it spreads. onEntered rebuilds the
 * state at a position from its neighbours through getNewLiquid. When that state changes, it
 * rewrites the block and schedules a tick. trySpreadDown then tries the cell below, and trySpread
 * falls back to the sides. Sideways spread keeps only the horizontal directions with the shortest
 * path to a drop, found by the recursive findSlopeDistance. Every passage check goes through
 * canPassThroughBlock, which compares block shapes and memoizes the answer per thread. Subclasses
 * supply the source and flowing fluids, drop-off, search distance and tick delay, and many Widget
 * methods forward to those.
 */
package game.entity;

import com.google.common.collect.Maps;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.Object2ByteLinkedOpenHashMap;
import it.unimi.dsi.fastutil.shorts.Short2BooleanMap;
import it.unimi.dsi.fastutil.shorts.Short2BooleanOpenHashMap;
import it.unimi.dsi.fastutil.shorts.Short2ObjectMap;
import it.unimi.dsi.fastutil.shorts.Short2ObjectOpenHashMap;

import java.util.Map;
import java.util.Random;

public abstract class FlowingFluid extends Widget {
    public static final IntegerProperty levelProperty = BlockProperties.LEVEL_1_8;
    public static final BooleanProperty falling = BlockProperties.FALLING;
    
    /**
     * Keyed by state identity, not equals; createEntity fills it with one box per state instance.
     */
    private final Map<FluidState, VoxelShape> shapeCache = Maps.newIdentityHashMap();

	/**
	 * True when the state reports isLiquid or belongs to this fluid; createMenu only lets such
	 * neighbours shape the flow vector.
	 */
	private boolean isEmptyOrSame(FluidState fluidState) {
	      return fluidState.isLiquid() || fluidState.getBlock().isSame(this);
	}
	
	private boolean canFlowInto(BlockCollisionView world, Widget fluid, BlockPos fromPos, BlockStateImpl fromState, Direction2 direction, BlockPos targetPos, BlockStateImpl targetState, FluidState targetFluidState) {
		// Refuses targets already holding an isSameFluid state, that is, this fluid in an
		// isRandomlyTicking state, before the costlier shape and holding checks run.
		return !isSameFluid(targetFluidState) && canPassThroughBlock(direction, world, fromPos, fromState, targetPos, targetState) && canHoldFluid(world, targetPos, targetState, fluid);
	}

	@Override
	public float getDepth(FluidState fluidState) {
		// Level over 9: level 9 gives 1.0 and level 6 gives about 0.667.
		return (float) fluidState.getLightLevel() / 9.0F;
	}

	private static boolean isSameFluidAbove(FluidState fluidState, BlockCollisionView world, BlockPos pos) {
	      // Compares this state's fluid with whatever fluid sits directly above pos; getFriction
	      // and createEntity treat a covered fluid as filling its block.
	      return fluidState.getBlock().isSame(world.getFluidState(pos.up()).getBlock());
	}

	/**
	 * The state of the source fluid, falling or not; under three names.
	 */
	public FluidState getSource(boolean isFalling) {
		return this.getSource().getState().setValue(FlowingFluid.falling, Boolean.valueOf(isFalling));
	}

	public FluidState getStillFluidState(boolean isFalling) {
		return this.getSource(isFalling);
	}

	public FluidState getFlowing(boolean isFalling) {
		return this.getSource(isFalling);
	}

	public FluidState getFlowing(int level, boolean falling) {
		// Level and falling are set on getFluid's state, whereas the getSource variants only set
		// falling; getNewLiquid asks for (8, true) under a column of the same fluid.
		return getFluid().getState().setValue(levelProperty, Integer.valueOf(level)).setValue(FlowingFluid.falling, Boolean.valueOf(falling));
	}

	/**
	 * True exactly when VoxelShapes.leavesNoGap reports false for the two cached shapes along
	 * direction; getNewLiquid, isWaterHole, canFlowInto and canSpreadTo all rely on it.
	 */
	private boolean canPassThroughBlock(Direction2 direction, BlockCollisionView world, BlockPos fromPos, BlockStateImpl fromState, BlockPos targetPos, BlockStateImpl targetState) {
	    Object2ByteLinkedOpenHashMap<Block.OcclusionKey> object2bytelinkedopenhashmap;
	    Block.OcclusionKey blockstatepairkey;
	    // If either block is randomly ticking, the answer is computed fresh on every call and
	    // never stored.
	    if (!fromState.getBlock().isRandomlyTicking() && !targetState.getBlock().isRandomlyTicking()) {
	       Object2ByteLinkedOpenHashMap<Block.OcclusionKey> hashmap = mergeCache.get();
	       object2bytelinkedopenhashmap = hashmap;
	    } else {
	       object2bytelinkedopenhashmap = null;
	    }

	    Block.OcclusionKey blockstatepairkey1;
	    if (object2bytelinkedopenhashmap != null) {
	       blockstatepairkey1 = new Block.OcclusionKey(fromState, targetState, direction);
	       blockstatepairkey = blockstatepairkey1;
	       // Moving a hit to the front keeps the map in recency order, so removeLastByte always
	       // drops the least recently used pair.
	       byte b0 = object2bytelinkedopenhashmap.getAndMoveToFirst(blockstatepairkey1);
	       // 127 is the map's default return and marks a miss, since stored values are only 0 or
	       // 1.
	       if (b0 != 127) {
	          return b0 != 0;
	       }
	    } else {
	       blockstatepairkey = null;
	    }

	    VoxelShape voxelshape3 = fromState.getCachedShape(world, fromPos);
	    VoxelShape voxelshape1 = targetState.getCachedShape(world, targetPos);
	    boolean flag = !VoxelShapes.leavesNoGap(voxelshape3, voxelshape1, direction);
	    if (object2bytelinkedopenhashmap != null) {
	       // Evicting before the insert keeps the map at 200 entries at most, matching its fixed
	       // capacity.
	       if (object2bytelinkedopenhashmap.size() == 200) {
	          object2bytelinkedopenhashmap.removeLastByte();
	       }

	       object2bytelinkedopenhashmap.putAndMoveToFirst(blockstatepairkey, (byte)(flag ? 1 : 0));
	    }

	    return flag;
	}

	/**
	 * One map per thread lets lookups run without locking. The empty rehash keeps the table at the
	 * size created for 200 keys, which works because the eviction above stops it from growing.
	 */
	private static final ThreadLocal<Object2ByteLinkedOpenHashMap<Block.OcclusionKey>> mergeCache = ThreadLocal.withInitial(() -> {
	    Object2ByteLinkedOpenHashMap<Block.OcclusionKey> object2bytelinkedopenhashmap = new Object2ByteLinkedOpenHashMap<Block.OcclusionKey>(200) {
	       @Override
	       protected void rehash(int i) {
	       }
	    };
	    object2bytelinkedopenhashmap.defaultReturnValue((byte)127);
	    return object2bytelinkedopenhashmap;
	 });
	 
	 /**
	  * Same result as getSource(boolean); getNewLiquid uses it with false when it forms a new
	  * source.
	  */
	 public FluidState getFalling(boolean falling) {
	     return getSource().getState().setValue(FlowingFluid.falling, Boolean.valueOf(falling));
	 }

	 public abstract Widget getFluid();
	 
	 private boolean isSameFluid(FluidState fluidState) {
		 // Requires both this fluid and an isRandomlyTicking state; countSourceNeighbors and
		 // getNewLiquid count neighbours by this test.
		 return fluidState.getBlock().isSame(this) && fluidState.isRandomlyTicking();
	 }
	 
	 @Override
	 public float getFriction(FluidState fluidState, BlockCollisionView world, BlockPos pos) {
		 // A fluid with the same fluid above it reports 1.0; otherwise the state's own fluid
		 // height.
		 return isSameFluidAbove(fluidState, world, pos) ? 1.0F : fluidState.getFluidHeight();
	 }
	 
	 @Override
	 public VoxelShape createEntity(FluidState fluidState, BlockCollisionView world, BlockPos pos) {
		 // Level 9 under the same fluid fills the whole block. Any other state gets a box up to
		 // getShadeLevel, computed once per state instance and reused for later positions.
		 return fluidState.getLightLevel() == 9 && isSameFluidAbove(fluidState, world, pos) ? VoxelShapes.getFullShape() : shapeCache.computeIfAbsent(fluidState, (otherFluid) -> {
			 return VoxelShapes.box(0.0D, 0.0D, 0.0D, 1.0D, otherFluid.getShadeLevel(world, pos), 1.0D);
		 });
	 }
	 
	 private void trySpread(WorldView world, BlockPos pos, FluidState fluidState, BlockStateImpl blockState) {
		 // What is left after one step of drop-off: level 5 with drop-off 1 leaves 4 and spreads,
		 // while level 1 leaves 0 and stops.
		 int i = fluidState.getLightLevel() - getDropOff(world);
		 if (fluidState.getValue(falling)) {
			 // A falling state always spreads sideways as if 7 were left, whatever its level.
			 i = 7;
		 }

		 if (i > 0) {
			 Map<Direction2, FluidState> map = getSpreadDirections(world, pos, blockState);

			 for (Map.Entry<Direction2, FluidState> entry : map.entrySet()) {
				 Direction2 direction = entry.getKey();
				 FluidState fluidState1 = entry.getValue();
				 BlockPos blockpos = pos.offset(direction);
				 BlockStateImpl blockstate = world.getBlockState(blockpos);
				 FluidState fluidState2 = world.getFluidState(blockpos);
				 // Each chosen direction is checked again against the live blocks, since
				 // getSpreadDirections may have read them through its caches.
				 if (canSpreadTo(world, pos, blockState, direction, blockpos, blockstate, fluidState2, fluidState1.getBlock())) {
					 spreadTo(world, blockpos, blockstate, direction, fluidState1);
				 }
			 }
		 }
	 }

      protected void spreadTo(WorldView world, BlockPos pos, BlockStateImpl state, Direction2 direction, FluidState fluid) {
    	  // ShapeFilter blocks take the fluid through takeFluid and are not replaced.
    	  if (state.getBlock() instanceof ShapeFilter) {
    		  ((ShapeFilter)state.getBlock()).takeFluid(world, pos, state, fluid);
    	  } else {
    		  // beforeDestroyingBlock runs only for targets not in an isRandomlyTicking state; the
    		  // block is then replaced with the fluid's block state.
    		  if (!state.isRandomlyTicking()) {
    			  beforeDestroyingBlock(world, pos, state);
    		  }

    		  world.setBlockDefault(pos, fluid.getFluidStateOf(), 3);
    	  }
      }

      protected boolean canSpreadTo(BlockCollisionView world, BlockPos sourcePos, BlockStateImpl sourceState, Direction2 direction, BlockPos targetPos, BlockStateImpl targetState, FluidState fluid, Widget fluid1) {
    	  // All three must hold: the target's fluid accepts the incoming fluid through
    	  // canSurviveOn, the face between the blocks is passable, and the target block can hold
    	  // fluid.
    	  return fluid.canSurviveOn(world, targetPos, fluid1, direction) && canPassThroughBlock(direction, world, sourcePos, sourceState, targetPos, targetState) && canHoldFluid(world, targetPos, targetState, fluid1);
      }
	 
	 private int countSourceNeighbors(RegionView reader, BlockPos pos) {
		 int i = 0;

		 // Only the horizontal plane is counted, so the result is between 0 and 4.
		 for (Direction2 direction : Direction2.plane.HORIZONTAL) {
			 if (isSameFluid(reader.getFluidState(pos.offset(direction)))) {
				 ++i;
			 }
		 }
		 return i;
	 }
	 
	 /**
	  * ShapeFilter blocks decide for themselves through testAlt. Doors, sign-tagged blocks and the
	  * three named blocks always refuse, as do the four excluded materials and any blocking
	  * material.
	  */
	 private boolean canHoldFluid(BlockCollisionView world, BlockPos pos, BlockStateImpl state, Widget fluid) {
		 Block block = state.getBlock();
		 if (block instanceof ShapeFilter) {
			 return ((ShapeFilter)block).testAlt(world, pos, state, fluid);
		 } else if (!(block instanceof DoorBlock) && !block.isIn(BlockTags.SIGNS) && block != Blocks2.NON_FLOWING_BLOCK_A && block != Blocks2.sugarCane && block != Blocks2.NON_FLOWING_BLOCK_B) {
			 BlockStateFlags material = state.getKey();
			 return material != BlockStateFlags.EXCLUDED_MATERIAL_1 && material != BlockStateFlags.EXCLUDED_MATERIAL_2 && material != BlockStateFlags.EXCLUDED_MATERIAL_3 && material != BlockStateFlags.EXCLUDED_MATERIAL_4 ? !material.isBlocking() : false;
		 } else {
			 return false;
		 }
	 }

	 protected abstract void beforeDestroyingBlock(WorldView world, BlockPos pos, BlockStateImpl state);

	 @Override
	 public void onEntered(WorldBase level, BlockPos pos, FluidState fluidState) {
		 // Only states not in an isRandomlyTicking state are rebuilt from their neighbours. The
		 // delay is taken from the old and new states before either branch runs.
		 if (!fluidState.isRandomlyTicking()) {
			 FluidState fluidState1 = getNewLiquid(level, pos, level.getBlockState(pos));
			 int i = getSpreadDelay(level, pos, fluidState, fluidState1);
			 if (fluidState1.isLiquid()) {
				 fluidState = fluidState1;
				 // A new state reporting isLiquid clears the block to air with flag 3. The local
				 // state is still replaced, so trySpreadDown below sees the new state and returns
				 // at once.
				 level.setBlockDefault(pos, Blocks2.AIR.getDefaultState(), 3);
			 } else if (!fluidState1.equals(fluidState)) {
				 fluidState = fluidState1;
				 BlockStateImpl blockstate = fluidState1.getFluidStateOf();
				 // A changed state is written with flag 2, a tick is scheduled after the delay,
				 // and neighbours are notified explicitly.
				 level.setBlockDefault(pos, blockstate, 2);
				 level.getFluidTickList().scheduleTick(pos, fluidState1.getBlock(), i);
				 level.updateNeighborsAt(pos, blockstate.getBlock());
			 }
		 }

		 // Runs on every entry, with the rebuilt state when one was made.
		 trySpreadDown(level, pos, fluidState);
	 }
	 
	 protected static int getSlopeDistance(FluidState fluidState) {
		 // isRandomlyTicking states give 0; others give 8 minus the level (capped at 8), plus 8
		 // when falling: level 6 gives 2, while level 8 falling gives 8.
		 return fluidState.isRandomlyTicking() ? 0 : 8 - Math.min(fluidState.getLightLevel(), 8) + (fluidState.getValue(falling) ? 8 : 0);
	 }

	 protected abstract int getDropOff(RegionView reader);

	 @Override
	 public Vec3 createMenu(BlockCollisionView world, BlockPos pos, FluidState fluidState) {
		 double d0 = 0.0D;
		 double d1 = 0.0D;
		 BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos();

		 for (Direction2 direction : Direction2.plane.HORIZONTAL) {
			 blockpos$mutableblockpos.setWithOffset(pos, direction);
			 FluidState fluidState2 = world.getFluidState(blockpos$mutableblockpos);
			 if (this.isEmptyOrSame(fluidState2)) {
				 float f = fluidState2.getFluidHeight();
				 float f1 = 0.0F;
				 // An empty neighbour over an open (non-blocking) block is compared with the fluid
				 // one step lower. Own 0.5 with 0.5 below gives 0.5 - (0.5 - 0.8888889) =
				 // 0.8888889.
				 if (f == 0.0F) {
					 if (!world.getBlockState(blockpos$mutableblockpos).getKey().isBlocking()) {
						 FluidState fluidState1 = world.getFluidState(blockpos$mutableblockpos.down());
						 if (this.isEmptyOrSame(fluidState1)) {
							 f = fluidState1.getFluidHeight();
							 if (f > 0.0F) {
								 f1 = fluidState.getFluidHeight() - (f - 0.8888889F);
							 }
						 }
					 }
				 } else if (f > 0.0F) {
					 f1 = fluidState.getFluidHeight() - f;
				 }

				 if (f1 != 0.0F) {
					 d0 += direction.getStepX() * f1;
					 d1 += direction.getStepZ() * f1;
				 }
			 }
		 }

		 Vec3 vector3d = new Vec3(d0, 0.0D, d1);
		 // A falling state next to a side that canPassThroughSide accepts, at its own level or one
		 // higher, gains a strong downward pull after the horizontal part is normalized.
		 if (fluidState.getValue(falling)) {
			 for (Direction2 direction1 : Direction2.plane.HORIZONTAL) {
				 blockpos$mutableblockpos.setWithOffset(pos, direction1);
				 if (canPassThroughSide(world, blockpos$mutableblockpos, direction1) || canPassThroughSide(world, blockpos$mutableblockpos.up(), direction1)) {
					 vector3d = vector3d.normalize().add(0.0D, -6.0D, 0.0D);
					 break;
				 }
			 }
		 }

		 return vector3d.normalize();
	 }
	 
	 /**
	  * Keeps only the passable horizontal directions with the lowest cost to a drop, and maps each
	  * to the state getNewLiquid gives its neighbour. A hole right below costs 0; otherwise
	  * findSlopeDistance searches from depth 1. Ties are all kept: costs north 2, east 0, west 0
	  * leave east and west.
	  */
	 protected Map<Direction2, FluidState> getSpreadDirections(RegionView reader, BlockPos pos, BlockStateImpl blockState) {
	      int i = 1000;
	      Map<Direction2, FluidState> map = Maps.newEnumMap(Direction2.class);
	      Short2ObjectMap<Pair<BlockStateImpl, FluidState>> short2objectmap = new Short2ObjectOpenHashMap<>();
	      Short2BooleanMap short2BooleanMap = new Short2BooleanOpenHashMap();

	      for (Direction2 direction : Direction2.plane.HORIZONTAL) {
	         BlockPos blockpos = pos.offset(direction);
	         // Keys are offsets from pos, and findSlopeDistance keys from the same pos, so both
	         // fill and reuse the same block and hole caches during one call.
	         short cacheKey = getCacheKey(pos, blockpos);
	         Pair<BlockStateImpl, FluidState> pair = short2objectmap.computeIfAbsent(cacheKey, (cacheKey2) -> {
	            BlockStateImpl blockstate1 = reader.getBlockState(blockpos);
	            return Pair.of(blockstate1, blockstate1.getFluidState());
	         });
	         BlockStateImpl blockstate = pair.getFirst();
	         FluidState fluidState = pair.getSecond();
	         FluidState fluidState1 = getNewLiquid(reader, blockpos, blockstate);
	         if (canFlowInto(reader, fluidState1.getBlock(), pos, blockState, direction, blockpos, blockstate, fluidState)) {
	            BlockPos blockpos1 = blockpos.down();
	            boolean flag = short2BooleanMap.computeIfAbsent(cacheKey, (cacheKey2) -> {
	               BlockStateImpl blockstate4 = reader.getBlockState(blockpos1);
	               return isWaterHole(reader, getSource(), blockpos, blockstate, blockpos1, blockstate4);
	            });
	            int j;
	            if (flag) {
	               j = 0;
	            } else {
	               j = findSlopeDistance(reader, blockpos, 1, direction.getOpposite(), blockstate, pos, short2objectmap, short2BooleanMap);
	            }

	            // A strictly lower cost discards the directions kept so far. Because i starts at
	            // 1000, directions where the search found no drop (cost 1000) are still kept when
	            // nothing better exists.
	            if (j < i) {
	               map.clear();
	            }

	            if (j <= i) {
	               map.put(direction, fluidState1);
	               i = j;
	            }
	         }
	      }

	      return map;
	   }
	 
	 public abstract Widget getSource();

	 private static short getCacheKey(BlockPos source, BlockPos neighbor) {
	      int i = neighbor.getX() - source.getX();
	      int j = neighbor.getZ() - source.getZ();
	      // dx + 128 in the high byte and dz + 128 in the low byte: offset (1, 0) gives 33152,
	      // stored as the short -32384. Keys stay distinct only while each offset lies within
	      // -128..127.
	      return (short) ((i + 128 & 255) << 8 | j + 128 & 255);
	 }

	 protected int getSpreadDelay(WorldBase level, BlockPos pos, FluidState currentState, FluidState newState) {
		 // Ignores both states and falls back to getCost, which forwards to getTickDelay.
		 return getCost(level);
	 }

	 @Override
	 protected void defineProperties(StateContainer.StateBuilder<Widget, FluidState> builder) {
		 builder.add(falling);
	}

	 protected void trySpreadDown(WorldView world, BlockPos pos, FluidState fluidState) {
		 // States reporting isLiquid do not spread at all.
		 if (!fluidState.isLiquid()) {
			 BlockStateImpl blockstate = world.getBlockState(pos);
			 BlockPos blockpos = pos.down();
			 BlockStateImpl blockstate1 = world.getBlockState(blockpos);
			 FluidState fluidstate = getNewLiquid(world, blockpos, blockstate1);
			 if (canSpreadTo(world, pos, blockstate, Direction2.DOWN, blockpos, blockstate1, world.getFluidState(blockpos), fluidstate.getBlock())) {
				 spreadTo(world, blockpos, blockstate1, Direction2.DOWN, fluidstate);
				 // After flowing down, it also spreads sideways only when at least three
				 // horizontal neighbours are isSameFluid.
				 if (countSourceNeighbors(world, pos) >= 3) {
					 trySpread(world, pos, fluidState, blockstate);
				 }
			 } else if (fluidState.isRandomlyTicking() || !isWaterHole(world, fluidstate.getBlock(), pos, blockstate, blockpos, blockstate1)) {
				 trySpread(world, pos, fluidState, blockstate);
			 }
		 }
	 }

	 /**
	  * Scans passable horizontal neighbours of this fluid for the highest level and the number in
	  * an isRandomlyTicking state. Two or more of those, when canConvertToSource allows it and a
	  * transparent or isSameFluid block lies below, make a source. Otherwise the same fluid above
	  * gives a falling level 8. Failing both, the level is the highest minus drop-off: levels 7
	  * and 5 with drop-off 1 give 6, and a result of 0 or less gives the empty fluid state.
	  */
	 protected FluidState getNewLiquid(RegionView reader, BlockPos pos, BlockStateImpl blockState) {
		 int i = 0;
		 int j = 0;

		 for (Direction2 direction : Direction2.plane.HORIZONTAL) {
			 BlockPos blockpos = pos.offset(direction);
			 BlockStateImpl blockstate = reader.getBlockState(blockpos);
			 FluidState fluidState = blockstate.getFluidState();
			 if (fluidState.getBlock().isSame(this) && canPassThroughBlock(direction, reader, pos, blockState, blockpos, blockstate)) {
				 if (fluidState.isRandomlyTicking()) {
					 ++j;
				 }

				 i = Math.max(i, fluidState.getLightLevel());
			 }
		 }

		 if (canConvertToSource() && j >= 2) {
			 BlockStateImpl blockstate1 = reader.getBlockState(pos.down());
			 FluidState fluidState1 = blockstate1.getFluidState();
			 if (blockstate1.getKey().isTransparent() || isSameFluid(fluidState1)) {
				 return getFalling(false);
			 }
		 }

		 BlockPos blockpos1 = pos.up();
		 BlockStateImpl blockstate2 = reader.getBlockState(blockpos1);
		 FluidState fluidState2 = blockstate2.getFluidState();
		 if (!fluidState2.isLiquid() && fluidState2.getBlock().isSame(this) && canPassThroughBlock(Direction2.UP, reader, pos, blockState, blockpos1, blockstate2)) {
			 return getFlowing(8, true);
		 } else {
			 int k = i - getDropOff(reader);
			 return k <= 0 ? Fluids.EMPTY.getState() : getFlowing(k, false);
		 }
	}

	/**
	 * How many steps findSlopeDistance may search before giving up.
	 */
	protected abstract int getSlopeFindDistance(RegionView reader);

      /**
       * Gates source creation in getNewLiquid.
       */
      protected abstract boolean canConvertToSource();

	/*
	 * A fluid's parts under the names the fluids use; Widget asks for them under its own names
	 * (getKind, isFlagged, getWeight, canPlace, getPrimaryType, getLevel, getCost, tickClient).
	 */
	public static final IntegerProperty LEVEL = levelProperty;
	public static final BooleanProperty FALLING = falling;

	@Override
	public abstract Item getBucket();

	@Override
	public Item getKind() {
		return this.getBucket();
	}

	public abstract boolean isSource(FluidState state);

	@Override
	public boolean isFlagged(FluidState state) {
		return this.isSource(state);
	}

	protected abstract float getExplosionResistance();

	@Override
	protected float getWeight() {
		return this.getExplosionResistance();
	}

	public abstract boolean canBeReplacedWith(FluidState state, BlockCollisionView level, BlockPos pos, Widget fluid, Direction2 direction);

	@Override
	protected boolean canPlace(FluidState state, BlockCollisionView level, BlockPos pos, Widget fluid, Direction2 direction) {
		return this.canBeReplacedWith(state, level, pos, fluid, direction);
	}

	public abstract BlockStateImpl createLegacyBlock(FluidState state);

	@Override
	protected BlockStateImpl getPrimaryType(FluidState state) {
		return this.createLegacyBlock(state);
	}

	public abstract int getAmount(FluidState state);

	@Override
	public int getLevel(FluidState state) {
		return this.getAmount(state);
	}

	public abstract int getTickDelay(RegionView region);

	@Override
	public int getCost(RegionView region) {
		return this.getTickDelay(region);
	}

	/**
	 * The particle that drips from a block under this fluid.
	 */
	public abstract CommandArgumentType getDripParticle();

	/**
	 * Client-side effects of the fluid at a position; none by default.
	 */
	public void animateTick(WorldBase level, BlockPos pos, FluidState state, Random random) {
	}

	@Override
	protected void tickClient(WorldBase level, BlockPos pos, FluidState state, Random random) {
		this.animateTick(level, pos, state, random);
	}

	/**
	 * Identity match only: another instance is never the same type.
	 */
	public boolean matchesType(Widget fluid) {
		return fluid == this;
	}

	/**
	 * The level a fluid block shows for this fluid state: what getSlopeDistance computes.
	 */
	protected static int getLegacyLevel(FluidState state) {
		return getSlopeDistance(state);
	}

      /**
       * False where this fluid already fills the cell. Upward always passes, and other sides need
       * a sturdy face unless the block's key is NO_FACE_SHAPE.
       */
      protected boolean canPassThroughSide(BlockCollisionView world, BlockPos pos, Direction2 direction) {
    	  BlockStateImpl blockState = world.getBlockState(pos);
    	  if (world.getFluidState(pos).getBlock().isSame(this)) {
    		  return false;
    	  } else if (direction == Direction2.UP) {
    		  return true;
    	  } else {
    		  return blockState.getKey() == BlockStateFlags.NO_FACE_SHAPE ? false : blockState.isFaceSturdy(world, pos, direction);
    	  }
      }

   private boolean isWaterHole(BlockCollisionView world, Widget fluid, BlockPos fromPos, BlockStateImpl fromState, BlockPos targetPos, BlockStateImpl targetState) {
      // The downward face must be passable first. Then the cell below counts as a hole if it
      // already holds this fluid or can hold fluid.
      if (!canPassThroughBlock(Direction2.DOWN, world, fromPos, fromState, targetPos, targetState)) {
         return false;
      } else {
         return targetState.getFluidState().getBlock().isSame(this) ? true : canHoldFluid(world, targetPos, targetState, fluid);
      }
   }
   
   /**
    * Depth-first search across horizontal cells, never stepping back the way it came. It returns
    * the current depth at the first cell that has a hole below, and recurses only while depth is
    * below getSlopeFindDistance. Otherwise it returns the smallest depth found by the recursion,
    * or 1000 when none is found. For example, a hole reached two steps out gives 2.
    */
   protected int findSlopeDistance(RegionView world, BlockPos pos, int depth, Direction2 origin, BlockStateImpl blockState, BlockPos targetPos, Short2ObjectMap<Pair<BlockStateImpl, FluidState>> cache, Short2BooleanMap holeCache) {
	      int i = 1000;
	      for (Direction2 direction : Direction2.plane.HORIZONTAL) {
	         if (direction != origin) {
	            BlockPos blockpos = pos.offset(direction);
	            short cacheKey = getCacheKey(targetPos, blockpos);
	            Pair<BlockStateImpl, FluidState> pair = cache.computeIfAbsent(cacheKey, (cacheKey2) -> {
	               BlockStateImpl blockstate1 = world.getBlockState(blockpos);
	               return Pair.of(blockstate1, blockstate1.getFluidState());
	            });
	            BlockStateImpl blockstate = pair.getFirst();
	            FluidState fluidState = pair.getSecond();
	            // Passage here is tested with getSource rather than the per-neighbour state
	            // getSpreadDirections uses.
	            if (canFlowInto(world, getSource(), pos, blockState, direction, blockpos, blockstate, fluidState)) {
	               boolean returnValue = holeCache.computeIfAbsent(cacheKey, (cacheKey2) -> {
	                  BlockPos belowPos = blockpos.down();
	                  BlockStateImpl belowState = world.getBlockState(belowPos);
	                  return isWaterHole(world, getSource(), blockpos, blockstate, belowPos, belowState);
	               });
	               if (returnValue) {
	                  return depth;
	               }
	    		  if (depth < getSlopeFindDistance(world)) {
	                 int j = findSlopeDistance(world, blockpos, depth + 1, direction.getOpposite(), blockstate, targetPos, cache, holeCache);
	                 if (j < i) {
	                    i = j;
	                 }
	              }
	           }
	         }
	      }
	      return i;
	   }
}
