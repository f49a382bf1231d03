/*
 * Implements a flat wire block whose state stores four side connections (NONE, SIDE or UP) plus a
 * power value, and keeps both in step with the surrounding blocks. withConnections and
 * calculateSideConnection derive the sides from neighbours; updateShape, placement and the player
 * toggle in useItemOn call them. calculateTargetStrength derives power, and updatePowerStrength
 * and the notify helpers push each change out to nearby positions. The instance flag providesPower
 * is shared state: calculateTargetStrength turns it off so that getSignal, getDirectSignal and
 * isRandomlyTicking read as off while the world is sampled. The constructor precomputes one
 * outline shape per connection layout.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Random;
import java.util.Set;

public class RedstoneWire extends Block {
   public static final NamedEnumSet<AttachSide> north = BlockProperties.FACING_NORTH;
   public static final NamedEnumSet<AttachSide> east = BlockProperties.FACING_EAST;
   public static final NamedEnumSet<AttachSide> south = BlockProperties.FACING_SOUTH;
   public static final NamedEnumSet<AttachSide> west = BlockProperties.FACING_WEST;
   public static final IntegerProperty power = BlockProperties.POWER;
   /**
    * Lets loops over Direction2.plane.HORIZONTAL read and set the connection property of any side
    * through one lookup instead of four branches.
    */
   public static final Map<Direction2, NamedEnumSet<AttachSide>> directionProperties = Maps.newEnumMap(ImmutableMap.of(Direction2.NORTH, north, Direction2.EAST, east, Direction2.SOUTH, south, Direction2.WEST, west));
   /**
    * A square of 3 to 13 on x and z and 1 high; every shape below starts from it.
    */
   private static final VoxelShape dotShape = Block.box(3.0D, 0.0D, 3.0D, 13.0D, 1.0D, 13.0D);
   /**
    * Each side shape stretches the square out to the block edge on that side, e.g. NORTH runs z
    * from 0 instead of 3 and EAST runs x up to 16.
    */
   private static final Map<Direction2, VoxelShape> sideShapes = Maps.newEnumMap(ImmutableMap.of(Direction2.NORTH, Block.box(3.0D, 0.0D, 0.0D, 13.0D, 1.0D, 13.0D), Direction2.SOUTH, Block.box(3.0D, 0.0D, 3.0D, 13.0D, 1.0D, 16.0D), Direction2.EAST, Block.box(3.0D, 0.0D, 3.0D, 16.0D, 1.0D, 13.0D), Direction2.WEST, Block.box(0.0D, 0.0D, 3.0D, 13.0D, 1.0D, 13.0D)));
   /**
    * Each up shape is the side shape plus a 1-thick plate of full height 16 against that face,
    * e.g. NORTH adds z 0 to 1 and EAST adds x 15 to 16.
    */
   private static final Map<Direction2, VoxelShape> upShapes = Maps.newEnumMap(ImmutableMap.of(Direction2.NORTH, VoxelShapes.union(sideShapes.get(Direction2.NORTH), Block.box(3.0D, 0.0D, 0.0D, 13.0D, 16.0D, 1.0D)), Direction2.SOUTH, VoxelShapes.union(sideShapes.get(Direction2.SOUTH), Block.box(3.0D, 0.0D, 15.0D, 13.0D, 16.0D, 16.0D)), Direction2.EAST, VoxelShapes.union(sideShapes.get(Direction2.EAST), Block.box(15.0D, 0.0D, 3.0D, 16.0D, 16.0D, 13.0D)), Direction2.WEST, VoxelShapes.union(sideShapes.get(Direction2.WEST), Block.box(0.0D, 0.0D, 3.0D, 1.0D, 16.0D, 13.0D))));
   /**
    * True except during the neighbour read in calculateTargetStrength; while false, this wire's
    * signal methods return 0 and isRandomlyTicking returns false.
    */
   private boolean providesPower = true;
   /**
    * Holds only power-0 states, so any lookup must first set power to 0.
    */
   private final Map<BlockStateImpl, VoxelShape> shapesByState = Maps.newHashMap();
   /**
    * Indexed by power, so power values outside 0 to 15 have no colour; the static block fills it.
    */
   private static final Vector3f[] powerColors = new Vector3f[16];
   /**
    * All four sides SIDE and power 0, taken from the default state in the constructor.
    */
   private final BlockStateImpl crossState;

   @Override
   public VoxelShape getVisualShape(BlockStateImpl blockState, BlockCollisionView blockView, BlockPos blockPos, MobSpawnRule entityContext) {
      // Shapes were cached only for power 0, so the state is normalised first; a lookup with any
      // other power would find nothing.
      return this.shapesByState.get(blockState.setValue(power, Integer.valueOf(0)));
   }

   private AttachSide getSideConnection(BlockCollisionView blockView, BlockPos pos, Direction2 direction) {
      // True when the block above does not block view, which is the precondition for a connection
      // to climb onto a neighbour (UP).
      boolean flag = !blockView.getBlockState(pos.up()).isViewBlocking(blockView, pos);
      return calculateSideConnection(blockView, pos, direction, flag);
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, Animal player, Hand hand, BlockCacheResult blockHitResult) {
      if (!((ChangeInfo) player.inventory[5]).mayBuild) {
         return InteractionResult.PASS;
      } else if (!isCross(blockState) && !hasNoConnections(blockState)) {
         return InteractionResult.PASS;
      } else {
         // A cross turns into the dot and a dot into the cross, keeping power; withConnections
         // then re-derives the sides, so the result can differ from the chosen template.
         BlockStateImpl blockState1 = isCross(blockState) ? this.defaultState() : this.crossState;
         blockState1 = blockState1.setValue(power, blockState.getValue(power));
         blockState1 = this.withConnections(level, blockState1, blockPos);
         // If re-deriving lands back on the same state object, nothing changed, so nothing is
         // written and the result is PASS.
         if (blockState1 != blockState) {
            level.setBlockDefault(blockPos, blockState1, 3);
            // Only sides whose attached status flipped notify the view-blocking block on that
            // side.
            this.notifyNeighborsOfChangedSides(level, blockPos, blockState, blockState1);
            return InteractionResult.SUCCESS;
         } else {
            return InteractionResult.PASS;
         }
      }
   }

   @Override
   public void onRemove(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, BlockStateImpl blockState1, boolean flag) {
      // Runs only on the server and only when the wire is replaced by a different block, not when
      // it changes to another state of itself.
      if (!blockState1.isSameBlock(blockState.getBlock()) && !level.isClientSide) {
         // The old state is passed; the world no longer holds it, so updatePowerStrength skips
         // writing and only sends neighbour updates.
         this.updatePowerStrength(level, blockPos, blockState);

         for(Direction2 direction : Direction2.plane.VERTICAL) {
            level.updateNeighborsAt(blockPos.offset(direction), this);
         }

         this.notifyWireNeighbors(level, blockPos);
      }
   }

   @Override
   public void onPlace(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, Block block, BlockPos blockPos1, boolean flag) {
      if (!level.isClientSide) {
         // A wire that can no longer survive drops its items and is removed instead of recomputing
         // power.
         if (blockState.canSurvive(level, blockPos)) {
            this.updatePowerStrength(level, blockPos, blockState);
         } else {
            dropResourcesWithoutTool(blockState, level, blockPos);
            level.removeBlock(blockPos, false);
         }

      }
   }

   protected static boolean canConnectTo(BlockStateImpl blockState) {
      // With a null direction the DIODE, OBSERVER_LIKE and generic branches of canConnectToSide
      // all yield false, so only REDSTONE_SOURCE returns true.
      return canConnectToSide(blockState, null);
   }

   @Override
   public BlockStateImpl updateShape(BlockStateImpl blockState, Direction2 direction, BlockStateImpl blockState1, WorldView levelAccessor, BlockPos blockPos, BlockPos blockPos1) {
      // The block below does not affect connections; a change above can allow or block climbing on
      // every side, so all sides are recomputed.
      if (direction == Direction2.DOWN) {
         return blockState;
      } else if (direction == Direction2.UP) {
         return this.withConnections(levelAccessor, blockState, blockPos);
      } else {
         AttachSide wireConnection = this.getSideConnection(levelAccessor, blockPos, direction);
         // If only the kind of connection on that side changed (e.g. SIDE to UP) and the wire is
         // not a cross, just that property is replaced; otherwise the state is rebuilt from the
         // cross, which has connections, so withConnections never turns it into a bare dot here.
         return wireConnection.isAttached() == blockState.getValue(directionProperties.get(direction)).isAttached() && !isCross(blockState) ? blockState.setValue(directionProperties.get(direction), wireConnection) : this.withConnections(levelAccessor, this.crossState.setValue(power, blockState.getValue(power)).setValue(directionProperties.get(direction), wireConnection), blockPos);
      }
   }

   /**
    * Returns the signal this block emits in the given direction.
    */
   @Override
   public int getSignal(BlockStateImpl blockState, BlockCollisionView blockGetter, BlockPos blockPos, Direction2 direction) {
      // Nothing is emitted downward, or while providesPower is off.
      if (this.providesPower && direction != Direction2.DOWN) {
         int i = blockState.getValue(power);
         if (i == 0) {
            return 0;
         } else {
            // Upward always gets the full power; sideways only if the recomputed side named by
            // direction.getOpposite() is attached, e.g. a power-7 wire joined only north and south
            // gives 7 for NORTH (checks south) and 0 for EAST (checks west).
            return direction != Direction2.UP && !this.withConnections(blockGetter, blockState, blockPos).getValue(directionProperties.get(direction.getOpposite())).isAttached() ? 0 : i;
         }
      } else {
         return 0;
      }
   }

   private boolean canBeSupported(BlockCollisionView world, BlockPos blockPos, BlockStateImpl blockState) {
      // A block can hold wire if its top face is sturdy or it is the WIRE_SUPPORT block.
      return blockState.isFaceSturdy(world, blockPos, Direction2.UP) || blockState.isSameBlock(Blocks2.WIRE_SUPPORT);
   }

   @Override
   public boolean isPathfindablePath(BlockStateImpl blockState, RegionView blockGetter, BlockPos blockPos) {
      // The wire counts as pathfindable when the block under it could support wire.
      BlockPos blockpos = blockPos.down();
      BlockStateImpl blockstate = blockGetter.getBlockState(blockpos);
      return this.canBeSupported(blockGetter, blockpos, blockstate);
   }

   private static boolean hasNoConnections(BlockStateImpl blockState) {
      // True only for the bare dot, with all four sides NONE.
      return !blockState.getValue(north).isAttached() && !blockState.getValue(south).isAttached() && !blockState.getValue(east).isAttached() && !blockState.getValue(west).isAttached();
   }

   @Override
   protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
      builder.add(north, east, south, west, power);
   }

   private void updatePowerStrength(WorldBase level, BlockPos blockPos, BlockStateImpl blockState) {
      int i = this.calculateTargetStrength(level, blockPos);
      // Nothing happens when the computed power equals the stored one.
      if (blockState.getValue(power) != i) {
         // The power is written with flag 2 only if the world still holds exactly this state;
         // onRemove and affectNeighborsAfterRemoval pass a state that has already been replaced.
         if (level.getBlockState(blockPos) == blockState) {
            level.setBlockDefault(blockPos, blockState.setValue(power, Integer.valueOf(i)), 2);
         }

         // The wire's own position and its six neighbours, seven positions in all, each receive a
         // neighbour update.
         Set<BlockPos> set = Sets.newHashSet();
         set.add(blockPos);

         for(Direction2 direction : Direction2.values()) {
            set.add(blockPos.offset(direction));
         }

         for(BlockPos blockpos : set) {
            level.updateNeighborsAt(blockpos, this);
         }
      }

   }

   private void notifyWireNeighbors(WorldBase level, BlockPos blockPos) {
      // First the wires beside this one, then, per side, a wire one level up when that neighbour
      // blocks view or one level down when it does not, reaching wires that climb or descend from
      // here.
      for(Direction2 direction : Direction2.plane.HORIZONTAL) {
         this.notifyNeighborsAround(level, blockPos.offset(direction));
      }

      for(Direction2 direction1 : Direction2.plane.HORIZONTAL) {
         BlockPos blockpos = blockPos.offset(direction1);
         if (level.getBlockState(blockpos).isViewBlocking(level, blockpos)) {
            this.notifyNeighborsAround(level, blockpos.up());
         } else {
            this.notifyNeighborsAround(level, blockpos.down());
         }
      }

   }

   private void notifyNeighborsOfChangedSides(WorldBase level, BlockPos blockPos, BlockStateImpl oldState, BlockStateImpl newState) {
      for(Direction2 direction : Direction2.plane.HORIZONTAL) {
         BlockPos blockpos = blockPos.offset(direction);
         // A side notifies only when it changed between attached and unattached and the block
         // there blocks view; that block then updates its neighbours except the one back toward
         // this wire.
         if (oldState.getValue(directionProperties.get(direction)).isAttached() != newState.getValue(directionProperties.get(direction)).isAttached() && level.getBlockState(blockpos).isViewBlocking(level, blockpos)) {
            level.notifyNeighborsExcept(blockpos, newState.getBlock(), direction.getOpposite());
         }
      }

   }

   private BlockStateImpl calculateCurrentState(BlockCollisionView blockGetter, BlockStateImpl blockState, BlockPos blockPos) {
      // Same climbing precondition as in getSideConnection.
      boolean flag = !blockGetter.getBlockState(blockPos.up()).isViewBlocking(blockGetter, blockPos);

      for(Direction2 direction : Direction2.plane.HORIZONTAL) {
         // Sides already attached keep their value; withConnections starts from the default state,
         // so there every side is recomputed.
         if (!blockState.getValue(directionProperties.get(direction)).isAttached()) {
            AttachSide wireConnection = this.calculateSideConnection(blockGetter, blockPos, direction, flag);
            blockState = blockState.setValue(directionProperties.get(direction), wireConnection);
         }
      }

      return blockState;
   }

   @Override
   public boolean isRandomlyTicking(BlockStateImpl blockState) {
      return this.providesPower;
   }

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
		// Starting from the cross means withConnections fills the empty sides, so a wire placed
		// with nothing around it becomes a full cross rather than a dot.
		return withConnections(context.getWorld(), this.crossState, context.getPos());
	}

   @Override
   public void triggerEvent(BlockStateImpl blockState, WorldView levelAccessor, BlockPos blockPos, int updateFlags, int updateLimit) {
      // Reused for every probe position to avoid allocating one per side.
      BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

      for(Direction2 direction : Direction2.plane.HORIZONTAL) {
         AttachSide wireConnection = blockState.getValue(directionProperties.get(direction));
         // Only connected sides whose neighbour is not itself this wire are handled; the blocks
         // below and above that neighbour get a shape update.
         if (wireConnection != AttachSide.NONE && !levelAccessor.getBlockState(mutablePos.setWithOffset(blockPos, direction)).isSameBlock(this)) {
            // First the block under the neighbour, skipped if it is OBSERVER_LIKE.
            mutablePos.move(Direction2.DOWN);
            BlockStateImpl blockstate = levelAccessor.getBlockState(mutablePos);
            if (!blockstate.isSameBlock(Blocks2.OBSERVER_LIKE)) {
               BlockPos blockpos = mutablePos.offset(direction.getOpposite());
               // The block is asked to update its shape as if its neighbour on the side facing
               // back toward this wire changed; updateNeighbourStates then applies any difference.
               BlockStateImpl blockstate1 = blockstate.updateShape(direction.getOpposite(), levelAccessor.getBlockState(blockpos), levelAccessor, mutablePos, blockpos);
               updateNeighbourStates(blockstate, blockstate1, levelAccessor, mutablePos, updateFlags, updateLimit);
            }

            // The position is reset to the neighbour and moved up to reach the block above it.
            mutablePos.setWithOffset(blockPos, direction).move(Direction2.UP);
            BlockStateImpl blockstate3 = levelAccessor.getBlockState(mutablePos);
            if (blockstate3.isSameBlock(Blocks2.OBSERVER_LIKE)) {
               continue;
            }

            BlockPos blockpos1 = mutablePos.offset(direction.getOpposite());
            BlockStateImpl blockstate2 = blockstate3.updateShape(direction.getOpposite(), levelAccessor.getBlockState(blockpos1), levelAccessor, mutablePos, blockpos1);
            updateNeighbourStates(blockstate3, blockstate2, levelAccessor, mutablePos, updateFlags, updateLimit);
         }
      }

   }

   private void notifyNeighborsAround(WorldBase level, BlockPos neighborPos) {
      // Does nothing unless the position holds this wire; otherwise it and its six neighbours get
      // updates.
      if (level.getBlockState(neighborPos).isSameBlock(this)) {
         level.updateNeighborsAt(neighborPos, this);

         for(Direction2 direction : Direction2.values()) {
            level.updateNeighborsAt(neighborPos.offset(direction), this);
         }

      }
   }

   @Override
   public BlockStateImpl mirror(BlockStateImpl blockState, Mirror mirror2) {
      switch(mirror2) {
      case LEFT_RIGHT:
         // A left-right mirror swaps north and south; a front-back mirror swaps east and west;
         // other cases defer to the superclass.
         return blockState.setValue(north, blockState.getValue(south)).setValue(south, blockState.getValue(north));
      case FRONT_BACK:
         return blockState.setValue(east, blockState.getValue(west)).setValue(west, blockState.getValue(east));
      default:
         return super.mirror(blockState, mirror2);
      }
   }

   protected static boolean canConnectToSide(BlockStateImpl blockState, Direction2 direction) {
      // REDSTONE_SOURCE connects from any direction, even null.
      if (blockState.isSameBlock(Blocks2.REDSTONE_SOURCE)) {
         return true;
      } else if (blockState.isSameBlock(Blocks2.DIODE)) {
         Direction2 direction1 = blockState.getValue(PowerBlock.FACING);
         // A DIODE connects only along its facing axis, from the front or the back.
         return direction1 == direction || direction1.getOpposite() == direction;
      } else if (blockState.isSameBlock(Blocks2.OBSERVER_LIKE)) {
         // An OBSERVER_LIKE block connects only when the direction equals its facing.
         return direction == blockState.getValue(PoweredBlock.FACING);
      } else {
         // Any other signal source connects from every non-null direction.
         return blockState.isSignalSource() && direction != null;
      }
   }

   private int getWirePower(BlockStateImpl blockState) {
      // Non-wire blocks count as 0, so only wire strength is propagated here.
      return blockState.isSameBlock(this) ? blockState.getValue(power) : 0;
   }

   private int calculateTargetStrength(WorldBase level, BlockPos blockPos) {
      // the wire's own output is switched off while its neighbours are sampled
      providesPower = false;
      int i = level.getRawBrightness(blockPos);
      providesPower = true;
      int j = 0;
      // At 15 or more the scan is skipped, since a wire neighbour can add at most its power minus
      // one.
      if (i < 15) {
         for(Direction2 direction : Direction2.plane.HORIZONTAL) {
            BlockPos blockpos = blockPos.offset(direction);
            BlockStateImpl blockstate = level.getBlockState(blockpos);
            j = Math.max(j, this.getWirePower(blockstate));
            BlockPos blockpos1 = blockPos.up();
            // Beside a view-blocking neighbour, the wire on top of it counts only if the space
            // above this wire is not view-blocking; beside an open neighbour, the wire one level
            // below it counts.
            if (blockstate.isViewBlocking(level, blockpos) && !level.getBlockState(blockpos1).isViewBlocking(level, blockpos1)) {
               j = Math.max(j, this.getWirePower(level.getBlockState(blockpos.up())));
            } else if (!blockstate.isViewBlocking(level, blockpos)) {
               j = Math.max(j, this.getWirePower(level.getBlockState(blockpos.down())));
            }
         }
      }

      // Wire strength drops by one per step: with i = 0 and a strongest neighbour wire at 10 the
      // result is 9; with no wire, j - 1 is -1 and i wins.
      return Math.max(i, j - 1);
   }

   @Override
   public void affectNeighborsAfterRemoval(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, BlockStateImpl newState, boolean flag) {
      // Acts only when flag is false and the block really changed type.
      if (!flag && !blockState.isSameBlock(newState.getBlock())) {
         super.affectNeighborsAfterRemoval(blockState, level, blockPos, newState, flag);
         if (!level.isClientSide) {
            for(Direction2 direction : Direction2.values()) {
               level.updateNeighborsAt(blockPos.offset(direction), this);
            }

            // Power is recomputed after the neighbours have been told of the removal.
            this.updatePowerStrength(level, blockPos, blockState);
            this.notifyWireNeighbors(level, blockPos);
         }
      }
   }

   private AttachSide calculateSideConnection(BlockCollisionView world, BlockPos blockPos, Direction2 direction, boolean flag) {
      BlockPos blockpos1 = blockPos.offset(direction);
      BlockStateImpl blockstate = world.getBlockState(blockpos1);
      // Climbs when the space above is open, the neighbour can hold wire and the block on top of
      // it passes canConnectTo; UP if the neighbour's face toward this wire is sturdy, else SIDE.
      if (flag && this.canBeSupported(world, blockpos1, blockstate) && canConnectTo(world.getBlockState(blockpos1.up()))) {
         if (blockstate.isFaceSturdy(world, blockpos1, direction.getOpposite())) {
            return AttachSide.UP;
         }

         return AttachSide.SIDE;
      } else {
         // Otherwise SIDE if the neighbour connects on this side, or if it is not view-blocking
         // and the block under it passes canConnectTo; else NONE.
         return !canConnectToSide(blockstate, direction) && (blockstate.isViewBlocking(world, blockpos1) || !canConnectTo(world.getBlockState(blockpos1.down()))) ? AttachSide.NONE : AttachSide.SIDE;
      }
   }

   private BlockStateImpl withConnections(BlockCollisionView world, BlockStateImpl blockState, BlockPos blockPos) {
      // Remembers whether the input was the bare dot.
      boolean flag = hasNoConnections(blockState);
      blockState = this.calculateCurrentState(world, this.defaultState().setValue(power, blockState.getValue(power)), blockPos);
      // A dot with nothing to join stays a dot; any other input goes on to have its empty sides
      // filled.
      if (flag && hasNoConnections(blockState)) {
         return blockState;
      } else {
         boolean flag1 = blockState.getValue(north).isAttached();
         boolean flag2 = blockState.getValue(south).isAttached();
         boolean flag3 = blockState.getValue(east).isAttached();
         boolean flag4 = blockState.getValue(west).isAttached();
         // flag5 means no north or south link and flag6 no east or west link; an empty axis is
         // filled on both ends, e.g. only north attached gives flag6 true, so south becomes SIDE
         // and the wire forms a north-south line, and nothing attached gives a full cross.
         boolean flag5 = !flag1 && !flag2;
         boolean flag6 = !flag3 && !flag4;
         if (!flag4 && flag5) {
            blockState = blockState.setValue(west, AttachSide.SIDE);
         }

         if (!flag3 && flag5) {
            blockState = blockState.setValue(east, AttachSide.SIDE);
         }

         if (!flag1 && flag6) {
            blockState = blockState.setValue(north, AttachSide.SIDE);
         }

         if (!flag2 && flag6) {
            blockState = blockState.setValue(south, AttachSide.SIDE);
         }

         return blockState;
      }
   }

   @Override
   public int getDirectSignal(BlockStateImpl blockState, BlockCollisionView blockGetter, BlockPos blockPos, Direction2 direction) {
      // Forwards to getSignal, but returns 0 while providesPower is off.
      return !this.providesPower ? 0 : blockState.getSignal(blockGetter, blockPos, direction);
   }

   private void spawnDustParticles(WorldBase level, Random random, BlockPos blockPos, Vector3f color, Direction2 direction, Direction2 direction2, float f1, float f2) {
      float f = f2 - f1;
      // Spawns with probability 0.2 times the span f2 - f1: 20% for span 1.0, 10% for 0.5, 6% for
      // 0.3.
      if (!(random.nextFloat() >= 0.2F * f)) {
         float f3 = 0.4375F;
         float f4 = f1 + f * random.nextFloat();
         // From the block centre 0.5, moves 0.4375 along direction and a random amount in [f1, f2)
         // along direction2; DOWN gives y = 0.0625, just above the floor.
         double d0 = 0.5D + (double)(0.4375F * (float)direction.getStepX()) + (double)(f4 * (float)direction2.getStepX());
         double d1 = 0.5D + (double)(0.4375F * (float)direction.getStepY()) + (double)(f4 * (float)direction2.getStepY());
         double d2 = 0.5D + (double)(0.4375F * (float)direction.getStepZ()) + (double)(f4 * (float)direction2.getStepZ());
         level.addAlwaysVisibleParticle(new Rgba(color.x(), color.y(), color.z(), 1.0F), (double)blockPos.getX() + d0, (double)blockPos.getY() + d1, (double)blockPos.getZ() + d2, 0.0D, 0.0D, 0.0D);
      }
   }

   private static boolean isCross(BlockStateImpl blockState) {
      // True only when all four sides are attached, whether SIDE or UP.
      return blockState.getValue(north).isAttached() && blockState.getValue(south).isAttached() && blockState.getValue(east).isAttached() && blockState.getValue(west).isAttached();
   }

   public static int getPowerColor(int i) {
      // i must be 0 to 15, the size of powerColors.
      Vector3f vector3f = powerColors[i];
      return MathHelper.packRgb(vector3f.x(), vector3f.y(), vector3f.z());
   }

   @Override
   public void randomTick(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, Random random) {
      int i = blockState.getValue(power);
      if (i != 0) {
         for(Direction2 direction : Direction2.plane.HORIZONTAL) {
            AttachSide wireConnection = blockState.getValue(directionProperties.get(direction));
            switch(wireConnection) {
            // UP falls through into SIDE, so a climbing side gets both a vertical streak on the
            // wall and a horizontal one on the floor.
            case UP:
               this.spawnDustParticles(level, random, blockPos, powerColors[i], direction, Direction2.UP, -0.5F, 0.5F);
            case SIDE:
               this.spawnDustParticles(level, random, blockPos, powerColors[i], Direction2.DOWN, direction, 0.0F, 0.5F);
               break;
            default:
               // An unconnected side spawns over the shorter span 0 to 0.3.
               this.spawnDustParticles(level, random, blockPos, powerColors[i], Direction2.DOWN, direction, 0.0F, 0.3F);
            }
         }

      }
   }

   private VoxelShape calculateShape(BlockStateImpl blockState) {
      // Starts from the dot and unions the side or up shape of each connected side.
      VoxelShape voxelshape = dotShape;

      for(Direction2 direction : Direction2.plane.HORIZONTAL) {
         AttachSide wireConnection = blockState.getValue(directionProperties.get(direction));
         if (wireConnection == AttachSide.SIDE) {
            voxelshape = VoxelShapes.union(voxelshape, sideShapes.get(direction));
         } else if (wireConnection == AttachSide.UP) {
            voxelshape = VoxelShapes.union(voxelshape, upShapes.get(direction));
         }
      }

      return voxelshape;
   }
   
   static {
      // One colour per power 0 to 15, with f = i / 15.
      for(int i = 0; i <= 15; ++i) {
         float f = (float)i / 15.0F;
         // Red runs from 0.3 at power 0 (0.4 just above it) up to 1.0 at power 15.
         float f1 = f * 0.6F + (f > 0.0F ? 0.4F : 0.3F);
         // Green stays 0 until f squared exceeds about 0.71 and reaches 0.2 at power 15.
         float f2 = MathHelper.clamp(f * f * 0.7F - 0.5F, 0.0F, 1.0F);
         // Blue is 0 for every power, since 0.6 f squared never exceeds 0.7.
         float f3 = MathHelper.clamp(f * f * 0.6F - 0.7F, 0.0F, 1.0F);
         powerColors[i] = new Vector3f(f1, f2, f3);
      }
   }

   @Override
   public BlockStateImpl rotate(BlockStateImpl blockState, BlockRotation rotation3) {
      switch(rotation3) {
      case CLOCKWISE_180:
         // 180 degrees swaps opposite sides; each 90-degree turn moves every side's value one step
         // around, e.g. clockwise the old west value becomes north.
         return blockState.setValue(north, blockState.getValue(south)).setValue(east, blockState.getValue(west)).setValue(south, blockState.getValue(north)).setValue(west, blockState.getValue(east));
      case COUNTERCLOCKWISE_90:
         return blockState.setValue(north, blockState.getValue(east)).setValue(east, blockState.getValue(south)).setValue(south, blockState.getValue(west)).setValue(west, blockState.getValue(north));
      case CLOCKWISE_90:
         return blockState.setValue(north, blockState.getValue(west)).setValue(east, blockState.getValue(north)).setValue(south, blockState.getValue(east)).setValue(west, blockState.getValue(south));
      default:
         return blockState;
      }
   }
   
   public RedstoneWire(BlockBehaviour.Properties2 properties) {
      super(properties);
      // The default state is the unpowered dot.
      this.registerDefaultState(this.stateDefinition.any().setValue(north, AttachSide.NONE).setValue(east, AttachSide.NONE).setValue(south, AttachSide.NONE).setValue(west, AttachSide.NONE).setValue(power, Integer.valueOf(0)));
      this.crossState = this.defaultState().setValue(north, AttachSide.SIDE).setValue(east, AttachSide.SIDE).setValue(south, AttachSide.SIDE).setValue(west, AttachSide.SIDE);

      // Only power-0 states are cached, since shape does not depend on power; getVisualShape
      // normalises to match.
      for(BlockStateImpl blockstate : this.getStateDefinition().getPossibleStates()) {
         if (blockstate.getValue(power) == 0) {
            this.shapesByState.put(blockstate, this.calculateShape(blockstate));
         }
      }

   }
}
