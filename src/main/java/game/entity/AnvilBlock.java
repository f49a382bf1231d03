/*
 * A falling block with a horizontal facing. Using it on the server opens a repair menu. While it
 * falls it hurts entities, and on landing or breaking it plays a level event unless the falling
 * entity is silent. Its collision shape joins four stacked boxes, with one variant for each
 * horizontal axis. getDroppedState steps a state down through the damaged variants.
 */
package game.entity;

public class AnvilBlock extends FallingBlock {
	public static final DirectionProperty FACING = AbstractStateBlock.FACING;
	private static final VoxelShape Z_UPPER;
	private static final VoxelShape BASE;
	private static final VoxelShape X_SHAPE;
	private static final TextComponent CONTAINER_TITLE;
	private static final VoxelShape Z_TOP;
	private static final VoxelShape X_MIDDLE;
	private static final VoxelShape Z_MIDDLE;
	private static final VoxelShape X_UPPER;
	private static final VoxelShape X_TOP;
	private static final VoxelShape Z_SHAPE;

	static {
		// Boxes are in block-pixel units from 0 to 16; each Z box is its X box with the x and z
		// extents swapped, e.g. X_UPPER spans x 0 to 16 while Z_UPPER spans z 0 to 16.
		BASE = Block.box(2.0, 0.0, 2.0, 14.0, 4.0, 14.0);
		X_MIDDLE = Block.box(3.0, 4.0, 4.0, 13.0, 5.0, 12.0);
		X_TOP = Block.box(4.0, 5.0, 6.0, 12.0, 10.0, 10.0);
		X_UPPER = Block.box(0.0, 10.0, 3.0, 16.0, 16.0, 13.0);
		Z_MIDDLE = Block.box(4.0, 4.0, 3.0, 12.0, 5.0, 13.0);
		Z_TOP = Block.box(6.0, 5.0, 4.0, 10.0, 10.0, 12.0);
		Z_UPPER = Block.box(3.0, 10.0, 0.0, 13.0, 16.0, 16.0);
		// The joined shapes read the boxes above, so they must stay after those assignments in
		// this block.
		X_SHAPE = VoxelShapes.joinAll(BASE, X_MIDDLE, X_TOP, X_UPPER);
		Z_SHAPE = VoxelShapes.joinAll(BASE, Z_MIDDLE, Z_TOP, Z_UPPER);
		CONTAINER_TITLE = new TranslatableText("container.repair");
	}

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext blockPlaceContext) {
		// The stored facing is the placement's horizontal facing turned clockwise, not the facing
		// itself.
		return this.getDefaultState().setValue(FACING, blockPlaceContext.getPlacementHorizontalFacing().getClockWise());
	}

	@Override
	public boolean isPathfindable(BlockStateImpl blockState, BlockCollisionView blockGetter, BlockPos blockPos, PathNodeType blockPathTypes) {
		return false;
	}

	@Override
	public ShapeHolder getMenuProvider(BlockStateImpl blockState, WorldBase level, BlockPos blockPos) {
		// The lambda captures the level and position; the window id, inventory and player are
		// supplied when the menu is opened.
		return new NamedMenuProvider((i, inventory, player) -> new AnvilMenu(i, inventory, WorldAccess.of(level, blockPos)), CONTAINER_TITLE);
	}

	public static BlockStateImpl getDroppedState(BlockStateImpl blockState) {
		// Each step lowers damage one level and keeps the facing: ANVIL becomes CHIPPED_ANVIL and
		// CHIPPED_ANVIL becomes DAMAGED_ANVIL; any other state, DAMAGED_ANVIL included, gives
		// null, which callers must handle.
		if (blockState.is(Blocks2.ANVIL)) {
			return Blocks2.CHIPPED_ANVIL.getDefaultState().setValue(FACING, blockState.getValue(FACING));
		}
		if (blockState.is(Blocks2.CHIPPED_ANVIL)) {
			return Blocks2.DAMAGED_ANVIL.getDefaultState().setValue(FACING, blockState.getValue(FACING));
		}
		return null;
	}

	@Override
	public int getComparatorOutput(BlockStateImpl blockState, BlockCollisionView level, BlockPos blockPos) {
		// The dust colour is the map colour of the state at this position.
		return blockState.getFluidState(level, blockPos).rgb;
	}

	@Override
	protected void createBlockStateDefinition(StateContainer.StateBuilder<Block, BlockStateImpl> builder) {
		builder.add(FACING);
	}

	@Override
	public BlockStateImpl rotate(BlockStateImpl blockState, BlockRotation rotation) {
		return blockState.setValue(FACING, rotation.rotate(blockState.getValue(FACING)));
	}

	public AnvilBlock(BlockBehaviour.Properties2 properties) {
		super(properties);
		// Default facing is NORTH, using the FACING property that createBlockStateDefinition adds.
		this.setDefaultState(this.stateDefinition.any().setValue(FACING, Direction2.NORTH));
	}

	@Override
	public void onLand(WorldBase level, BlockPos blockPos, BlockStateImpl blockState, BlockStateImpl blockState2, FallingBlockEntity fallingBlockEntity) {
		// A silent falling entity skips the event; landing and breaking after a fall send
		// different event ids.
		if (!fallingBlockEntity.isSilent()) {
			level.broadcastLevelEvent(1031, blockPos, 0);
		}
	}

	@Override
	public void onBrokenAfterFall(WorldBase level, BlockPos blockPos, FallingBlockEntity fallingBlockEntity) {
		if (!fallingBlockEntity.isSilent()) {
			level.broadcastLevelEvent(1029, blockPos, 0);
		}
	}

	@Override
	protected void configureFallingEntity(FallingBlockEntity fallingBlockEntity) {
		fallingBlockEntity.setHurtsEntities(true);
	}

	@Override
	public InteractionResult useItemOn(BlockStateImpl blockState, WorldBase level, BlockPos blockPos, Animal player, Hand interactionHand, BlockCacheResult blockHitResult) {
		// The client only reports success; the server opens the menu, records the stat and returns
		// CONSUME.
		if (level.isClientSide) {
			return InteractionResult.SUCCESS;
		}
		player.openMenu(blockState.getMenuProvider(level, blockPos));
		player.awardStat(StatList.interactWithAnvil);
		return InteractionResult.CONSUME;
	}

	@Override
	public VoxelShape getCollisionShape(BlockStateImpl blockState, BlockCollisionView blockGetter, BlockPos blockPos, MobSpawnRule collisionContext) {
		// Only the facing's axis matters, so opposite facings share one shape: east and west use
		// X_SHAPE, north and south use Z_SHAPE.
		return blockState.getValue(FACING).getAxis() == Direction2.Axis.X ? X_SHAPE : Z_SHAPE;
	}
}
