/*
 * Shared block logic for furnace-like blocks that carry a horizontal facing and the lit flag.
 * Placement turns the front back toward the player, and rotation and mirroring move only the
 * facing. Using the block hands off to the subclass's interact, on the server only. Its tile
 * entity supplies the comparator signal and takes a named stack's custom name when the block is
 * broken. When the block is replaced by another block, the tile entity goes to
 * EffectSpawner.spawnAt and drops its experience.
 */
package game.entity;

public abstract class AbstractFurnaceBlock extends AbstractEntityBlock {
	public static final DirectionProperty facing = BlockProperties.HORIZONTAL_FACING;
	/**
	 * Refers to the LIT property, so it is the lit flag the block state carries.
	 */
	public static final BooleanProperty triggered = BlockProperties.LIT;

	@Override
	public BlockStateImpl mirror(BlockStateImpl state, Mirror mirror) {
		// Mirroring changes only the facing. The triggered flag carries over unchanged.
		return state.withFacing(mirror.mirror(state.getValue(facing)));
	}

	protected AbstractFurnaceBlock(BlockBehaviour.Properties2 properties_) {
		super(properties_);
		// New blocks default to facing north and untriggered. Placement then replaces the facing,
		// so north only shows where getStateForPlacement is bypassed.
		this.setDefaultState(this.stateDefinition.any().setValue(facing, Direction2.NORTH).setValue(triggered, false));
	}

	@Override
	public int getAnalogOutputSignal(BlockStateImpl blockState, WorldBase worldIn, BlockPos pos) {
		// The comparator output comes from the tile entity's contents, not from the block state.
		return AbstractContainerMenu.calculateRedstoneSignal(worldIn.getTileEntity(pos));
	}

	/**
	 * Called only on the server, by useItemOn, with the block's position and the player using it.
	 */
	protected abstract void interact(WorldBase worldIn, BlockPos pos, Animal player);

	@Override
	protected void createBlockStateDefinition(StateDefinition.StateBuilder<Block, BlockStateImpl> builder) {
		// Registers both properties; the default state set in the constructor needs them to exist.
		builder.add(facing, triggered);
	}

	@Override
	public InteractionResult useItemOn(BlockStateImpl state, WorldBase worldIn, BlockPos pos, Animal player, Hand handIn,
			BlockCacheResult hit) {
		// The client reports success without acting. Only the server runs interact, and it returns
		// CONSUME there.
		if (worldIn.isClientSide) {
			return InteractionResult.SUCCESS;
		} else {
			this.interact(worldIn, pos, player);
			return InteractionResult.CONSUME;
		}
	}

	@Override
	public RenderType getRenderShape(BlockStateImpl state) {
		return RenderType.MODEL;
	}

	@Override
	public BlockStateImpl rotate(BlockStateImpl state, BlockRotation rot) {
		// Turns only the facing: a north-facing block rotated 90 degrees clockwise faces east, and
		// triggered stays as it was.
		return state.setValue(facing, rot.rotate(state.getValue(facing)));
	}

	@Override
	public void playerWillDestroy(WorldBase worldIn, BlockPos pos, BlockStateImpl state, Entity2 player, ItemStack stack) {
		// Only a stack with a custom name is copied, and only onto a furnace-type tile entity. Any
		// other tile entity keeps its name.
		if (stack.hasCustomName()) {
			BlockEntity tileentity = worldIn.getTileEntity(pos);
			if (tileentity instanceof AbstractFurnaceTileEntity) {
				((AbstractFurnaceTileEntity) tileentity).setCustomName(stack.getHoverName());
			}
		}
	}

	@Override
	public void affectNeighborsAfterRemoval(BlockStateImpl state, WorldBase worldIn, BlockPos pos, BlockStateImpl oldState,
			boolean isMoving) {
		// This runs only when the block type changes. A state change within the same block, such
		// as toggling triggered, keeps the tile entity, its items and its experience.
		if (!state.isSameBlock(oldState.getBlock())) {
			BlockEntity tileentity = worldIn.getTileEntity(pos);
			if (tileentity instanceof AbstractFurnaceTileEntity) {
				EffectSpawner.spawnAt(worldIn, pos, (AbstractFurnaceTileEntity) tileentity);
				((AbstractFurnaceTileEntity) tileentity).dropExperience(worldIn, Vec3.atCenterOf(pos));
				// Neighbours are notified only when a furnace-type tile entity was found; the
				// super call runs either way.
				worldIn.notifyNeighborsAround(pos, this);
			}

			super.affectNeighborsAfterRemoval(state, worldIn, pos, oldState, isMoving);
		}
	}

	@Override
	public boolean hasAnalogOutputSignal(BlockStateImpl state) {
		// Always true, which is what lets comparators read getAnalogOutputSignal.
		return true;
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
		// The block faces opposite to the placer's horizontal facing, so its front looks back
		// toward the player.
		return this.getDefaultState().setValue(facing, context.getPlacementHorizontalFacing().getOpposite());
	}
}
