package game.entity;

import java.util.Random;

/**
 * A block that handles the redstone power that receives.
 */
public class PowerBlock extends RedstoneDiodeBlock {
	/**
	 * HALF_PROPERTY holds the locked flag and POWER_PROPERTY the delay setting.
	 */
	public static final BooleanProperty HALF_PROPERTY = BlockProperties.LOCKED;
	public static final IntegerProperty POWER_PROPERTY = BlockProperties.DELAY;

	/**
	 * Spawns a particle near the block while it is powered.
	 *
	 * @param state the state to be affected
	 * @param level the level to be affected
	 * @param pos the position to fill particles
	 * @param random the random
	 */
	@Override
	public void randomTick(BlockStateImpl state, WorldBase level, BlockPos pos, Random random) {
		if (state.getValue(POWERED)) {
			Direction2 direction = state.getValue(FACING);
			// Origin jitters up to ±0.1 around the block centre, 0.4 above the base.
			double d = (double)pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.2;
			double e = (double)pos.getY() + 0.4 + (random.nextDouble() - 0.5) * 0.2;
			double f = (double)pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.2;
			// Offset along the facing in sixteenths: -5/16 by default, or half the time 2*delay-1.
			// For example, delay 3 gives 5/16.
			float g = -5.0f;
			if (random.nextBoolean()) {
				g = (float)state.getValue(POWER_PROPERTY).intValue() * 2 - 1;
			}
			float h;
			// Only the X and Z steps of the facing are used, so the offset is horizontal.
			g = (h = g / 16.0f) * (float)direction.getStepX();
			float i = h * (float)direction.getStepZ();
			level.addAlwaysVisibleParticle(Rgba.REDSTONE, d + (double)g, e, f + (double)i, 0.0, 0.0, 0.0);
		}
	}

	/**
	 * Returns true if the state can be a diode connection accordingly to it.
	 *
	 * @param state the state to be analysed
	 * @return true if the state can be a diode connection
	 */
	@Override
	protected boolean canConnect(BlockStateImpl state) {
		return isDiode(state);
	}

	/**
	 * Sets the locked state from the input at the placement position.
	 *
	 * @param ctx {@inheritDoc}
	 * @return {@inheritDoc}
	 */
	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext ctx) {
		BlockStateImpl blockState = super.getStateForPlacement(ctx);
		// A block placed next to an existing input starts locked.
		return blockState.setValue(HALF_PROPERTY, this.isLocked(ctx.getWorld(), ctx.getPos(), blockState));
	}

	/**
	 * Returns true if the input signal is present otherwise false.
	 *
	 * @param world the world
	 * @param pos the position to be affected
	 * @param state the state to be analysed
	 * @return true if the input signal is present otherwise false
	 */
	@Override
	public boolean isLocked(RegionView world, BlockPos pos, BlockStateImpl state) {
		// Any input strength above zero counts.
		return this.getInputSignal(world, pos, state) > 0;
	}

	/**
	 * Adds the facing, the power property, the half property, and the powered status to a state builder.
	 *
	 * @param builder the state builder of a power block
	 */
	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
		builder.add(FACING, POWER_PROPERTY, HALF_PROPERTY, POWERED);
	}

	/**
	 * Updates the locked state when a neighbor on another axis than the facing changes.
	 *
	 * @param state the state of the power block
	 * @param direction the direction of the neighbor
	 * @param neighborState the neighbor state of a power block
	 * @param world the level of the current power block
	 * @param pos the position of the current power block
	 * @param posFrom the position of the neighbor
	 * @return the modified state
	 */
	@Override
	public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView world, BlockPos pos, BlockPos posFrom) {
		// Only the server, and only for neighbours off the facing axis, recomputes the lock. Other
		// changes go to the parent.
		if (!world.isClientSideLevel() && direction.getAxis() != state.getValue(FACING).getAxis()) {
			return state.setValue(HALF_PROPERTY, this.isLocked(world, pos, state));
		}
		return super.updateShape(state, direction, neighborState, world, pos, posFrom);
	}

	/**
	 * Overrides in order to double the time of the given state.
	 *
	 * @param state the state to be analysed
	 * @return an integer that represents the time to be delayed
	 */
	@Override
	protected int getDelay(BlockStateImpl state) {
		// For example, setting 3 gives 6.
		return state.getValue(POWER_PROPERTY) * 2;
	}

	/**
	 * @param settings a settings of the power block
	 */
	protected PowerBlock(BlockBehaviour.Properties2 settings) {
		super(settings);
		// Defaults: facing north, delay 1, unlocked, unpowered.
		this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH).setValue(POWER_PROPERTY, 1).setValue(HALF_PROPERTY, Boolean.valueOf(false)).setValue(POWERED, false));
	}

	/**
	 * Changes the power property of the power block into the other.
	 *
	 * @param state the state to be affected
	 * @param world the level to be collected
	 * @param pos the position to be analysed
	 * @param player the player to be permitted
	 * @param hand the hand that store items
	 * @param hit the target where items have been placed
	 * @return a result of giving interaction with items
	 */
	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase world, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
		// Players without build permission get PASS and the setting is left unchanged.
		if (!((ChangeInfo)player.animalFields[5]).mayBuild) {
			return InteractionResult.PASS;
		}
		world.setBlockDefault(pos, state.cycle(POWER_PROPERTY), 3);
		return InteractionResult.fromBoolean(world.isClientSide);
	}
}
