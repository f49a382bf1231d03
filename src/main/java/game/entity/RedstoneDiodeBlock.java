/*
 * An abstract base for flat, directional blocks whose POWERED state follows the input read from
 * the block on their FACING side, with subclasses supplying the delay. updateState schedules a
 * tick after that delay when the stored state and the input disagree, and performRandomTick, which
 * runs for every state, switches POWERED. While powered, the block outputs getMaxPower (15) only
 * toward its FACING side. isLocked is always false here, so updates are never held back in this
 * class.
 */
package game.entity;

import java.util.Random;

public abstract class RedstoneDiodeBlock extends AbstractStateBlock {
	public static final BooleanProperty POWERED = BlockProperties.POWERED;
	/**
	 * A box the full width of the block and 2 units high.
	 */
	protected static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 2.0D, 16.0D);

	public boolean isLocked(RegionView world, BlockPos pos, BlockStateImpl state) {
		return false;
	}

	/**
	 * Reads the neighbour in the FACING direction; a signal of 15 or more is returned at once,
	 * otherwise a redstone wire's power can raise it: a signal of 0 next to wire at power 9 gives
	 * 9.
	 */
	protected int getInputPower(WorldBase world, BlockPos pos, BlockStateImpl state) {
		Direction2 direction = state.getValue(FACING);
		BlockPos blockpos = pos.offset(direction);
		int i = world.getSignal(blockpos, direction);
		if (i >= 15) {
			return i;
		} else {
			BlockStateImpl blockstate = world.getBlockState(blockpos);
			return Math.max(i, blockstate.isSameBlock(Blocks.REDSTONE_WIRE) ? blockstate.getValue(RedstoneWire.power) : 0);
		}
	}

	/**
	 * The side input is the larger of getPowerOnSide for the clockwise and counter-clockwise
	 * neighbours.
	 */
	protected int getInputSignal(RegionView world, BlockPos pos, BlockStateImpl state) {
		Direction2 direction = state.getValue(FACING);
		Direction2 clockWise = direction.getClockWise();
		Direction2 counterClockWise = direction.getCounterClockWise();
		return Math.max(this.getPowerOnSide(world, pos.offset(clockWise), clockWise),
				this.getPowerOnSide(world, pos.offset(counterClockWise), counterClockWise));
	}

	/**
	 * A neighbour counts only if canConnect passes: a redstone block gives 15, a wire gives its
	 * power, and anything else gives getLightBlock for that side.
	 */
	protected int getPowerOnSide(RegionView world, BlockPos pos, Direction2 side) {
		BlockStateImpl blockstate = world.getBlockState(pos);
		if (this.canConnect(blockstate)) {
			if (blockstate.isSameBlock(Blocks.REDSTONE_BLOCK)) {
				return 15;
			} else {
				return blockstate.isSameBlock(Blocks.REDSTONE_WIRE) ? blockstate.getValue(RedstoneWire.power) : world.getLightBlock(pos, side);
			}
		} else {
			return 0;
		}
	}

	// 背后相邻方块是朝向不同的二极管时为真
	public boolean isAlternateInput(BlockCollisionView world, BlockPos pos, BlockStateImpl state) {
		// Looks at the block opposite FACING: true only if it is a diode whose FACING differs from
		// that opposite direction.
		Direction2 direction = state.getValue(FACING).getOpposite();
		BlockStateImpl blockstate = world.getBlockState(pos.offset(direction));
		return isDiode(blockstate) && blockstate.getValue(FACING) != direction;
	}

	protected int getMaxPower(BlockCollisionView world, BlockPos pos, BlockStateImpl state) {
		return 15;
	}

	public static boolean isDiode(BlockStateImpl state) {
		return state.getBlock() instanceof RedstoneDiodeBlock;
	}

	protected boolean shouldBePowered(WorldBase world, BlockPos pos, BlockStateImpl state) {
		// Any input above 0 counts as powered.
		return this.getInputPower(world, pos, state) > 0;
	}

	@Override
	public int getDirectSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 side) {
		return state.getSignal(world, pos, side);
	}

	@Override
	public void performRandomTick(BlockStateImpl state, ServerWorld world, BlockPos pos, Random random) {
		if (!this.isLocked(world, pos, state)) {
			boolean powered = state.getValue(POWERED);
			boolean shouldPower = this.shouldBePowered(world, pos, state);
			// Powered with no input turns off; unpowered turns on, and if there is still no input
			// a tick is scheduled after the delay; powered with input is left as it is.
			if (powered && !shouldPower) {
				world.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(false)), 2);
			} else if (!powered) {
				world.setBlockDefault(pos, state.setValue(POWERED, Boolean.valueOf(true)), 2);
				if (!shouldPower) {
					world.getBlockTicks().scheduleTick(pos, this, this.getDelay(state),
							ChunkProcessingContext.VERY_HIGH);
				}
			}

		}
	}

	@Override
	public int getSignal(BlockStateImpl state, BlockCollisionView world, BlockPos pos, Direction2 side) {
		// For example, when powered and side equals FACING the result is 15; every other side gets
		// 0.
		if (!state.getValue(POWERED)) {
			return 0;
		} else {
			return state.getValue(FACING) == side ? this.getMaxPower(world, pos, state) : 0;
		}
	}

	@Override
	public void onPlace(BlockStateImpl state, WorldBase world, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moving) {
		// If the block cannot survive, it drops its resources (with its block entity if it has
		// one), removes itself and notifies the neighbours in each direction.
		if (state.canSurvive(world, pos)) {
			this.updateState(world, pos, state);
		} else {
			BlockEntity tileentity = this.hasBlockEntity() ? world.getTileEntity(pos) : null;
			dropResources(state, world, pos, tileentity);
			world.removeBlock(pos, false);

			for (Direction2 direction : Direction2.values()) {
				world.updateNeighborsAt(pos.offset(direction), this);
			}
		}

	}

	protected void updateState(WorldBase world, BlockPos pos, BlockStateImpl state) {
		if (!this.isLocked(world, pos, state)) {
			boolean powered = state.getValue(POWERED);
			boolean shouldPower = this.shouldBePowered(world, pos, state);
			// Only one pending tick per position: a second update while a tick is already
			// scheduled adds nothing. The priority is EXTREMELY_HIGH for an alternate input,
			// VERY_HIGH when switching off from powered, and HIGH otherwise.
			if (powered != shouldPower && !world.tickManager().hasScheduledTick(pos, this)) {
				ChunkProcessingContext tickpriority = ChunkProcessingContext.HIGH;
				if (this.isAlternateInput(world, pos, state)) {
					tickpriority = ChunkProcessingContext.EXTREMELY_HIGH;
				} else if (powered) {
					tickpriority = ChunkProcessingContext.VERY_HIGH;
				}

				world.tickManager().scheduleTick(pos, this, this.getDelay(state), tickpriority);
			}

		}
	}

	@Override
	public boolean isRandomlyTicking(BlockStateImpl state) {
		// Random ticks are on for every state; they are what drive performRandomTick.
		return true;
	}

	@Override
	public void playerWillDestroy(WorldBase world, BlockPos pos, BlockStateImpl state, Entity2 placer, ItemStack stack) {
		// If there is any input, an update is scheduled 1 tick later.
		if (this.shouldBePowered(world, pos, state)) {
			world.tickManager().scheduleUpdate(pos, this, 1);
		}

	}

	@Override
	public void onRemove(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl oldState, boolean moving) {
		this.updateNeighborsInFront(world, pos, state);
	}

	protected void updateNeighborsInFront(WorldBase world, BlockPos pos, BlockStateImpl state) {
		Direction2 direction = state.getValue(FACING);
		// Notifies the block behind, opposite FACING, directly, then that block's neighbours
		// except the one in the FACING direction.
		BlockPos blockpos = pos.offset(direction.getOpposite());
		world.notifyNeighborBlock(blockpos, this, pos);
		world.notifyNeighborsExcept(blockpos, this, direction);
	}

	@Override
	public boolean isPathfindablePath(BlockStateImpl state, RegionView world, BlockPos pos) {
		// The block can be pathed over only if the block below has a sturdy face.
		return isFaceSturdy(world, pos.down());
	}

	@Override
	public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
		return SHAPE;
	}

	protected abstract int getDelay(BlockStateImpl state);

	protected RedstoneDiodeBlock(BlockBehaviour.Properties2 properties) {
		super(properties);
	}

	protected boolean canConnect(BlockStateImpl state) {
		// A neighbour connects when its state has random ticks.
		return state.hasRandomTicks();
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
		// FACING is set to the opposite of the placement's horizontal facing.
		return getDefaultState().setValue(FACING, context.getPlacementHorizontalFacing().getOpposite());
	}

	@Override
	public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase world, BlockPos pos, BlockStateImpl newState, boolean moving) {
		// Neighbour updates are skipped when the block is moving, or when the new state is still
		// this same block.
		if (!moving && !state.isSameBlock(newState.getBlock())) {
			super.affectNeighborsAfterRemoval(state, world, pos, newState, moving);
			this.updateNeighborsInFront(world, pos, state);
		}

	}
}
