/*
 * Block with one boolean property per face that is true when the neighbour on that side is a
 * different block. Placement fills in all six faces from the current neighbours, updateShape turns
 * a face off when that neighbour becomes the same block, and mirror and rotate move each face's
 * value to its mapped direction.
 */
package game.entity;

import java.util.Map;

public class SixWayConnectorBlock extends Block {
	public static final BooleanProperty WEST = MultiFaceBlock.westPart;
	public static final BooleanProperty NORTH = MultiFaceBlock.northPart;
	public static final BooleanProperty UP = MultiFaceBlock.upPart;
	public static final BooleanProperty EAST = MultiFaceBlock.eastPart;
	public static final BooleanProperty SOUTH = MultiFaceBlock.southPart;
	/**
	 * Maps each direction to its face property; mirror, rotate and updateShape use it to find the
	 * property for a direction.
	 */
	private static final Map<Direction2, BooleanProperty> PROPERTY_BY_DIRECTION = MultiFaceBlock.partByDirection;
	public static final BooleanProperty DOWN = MultiFaceBlock.downPart;

	@Override
	public BlockStateImpl getStateForPlacement(WallPlacementContext context) {
		BlockGetter blockgetter = context.getWorld();
		BlockPos blockpos = context.getPos();
		// Each face is compared by block identity, so a neighbour of the same block hides the
		// shared face on both sides.
		return this.getDefaultState()
				.setValue(DOWN, Boolean.valueOf(this != blockgetter.getBlockState(blockpos.down()).getBlock()))
				.setValue(UP, Boolean.valueOf(this != blockgetter.getBlockState(blockpos.up()).getBlock()))
				.setValue(NORTH, Boolean.valueOf(this != blockgetter.getBlockState(blockpos.north()).getBlock()))
				.setValue(EAST, Boolean.valueOf(this != blockgetter.getBlockState(blockpos.east()).getBlock()))
				.setValue(SOUTH, Boolean.valueOf(this != blockgetter.getBlockState(blockpos.south()).getBlock()))
				.setValue(WEST, Boolean.valueOf(this != blockgetter.getBlockState(blockpos.west()).getBlock()));
	}

	@Override
	public BlockStateImpl updateShape(BlockStateImpl state, Direction2 direction, BlockStateImpl neighborState, WorldView access,
			BlockPos pos, BlockPos neighborPos) {
		// Only the case of a same-block neighbour is handled here; other neighbour changes go to
		// the parent logic, and this method never sets a face back to true.
		return neighborState.isSameBlock(this) ? state.setValue(PROPERTY_BY_DIRECTION.get(direction), Boolean.valueOf(false))
				: super.updateShape(state, direction, neighborState, access, pos, neighborPos);
	}

	@Override
	public BlockStateImpl mirror(BlockStateImpl blockState, Mirror mirror) {
		// Every getValue reads the unchanged input state, so a value moved into one direction is
		// never overwritten by another step of the chain. Example: if the mirror maps NORTH to
		// SOUTH, the old NORTH value ends up in SOUTH.
		return blockState
				.setValue(PROPERTY_BY_DIRECTION.get(mirror.mirror(Direction2.NORTH)), blockState.getValue(NORTH))
				.setValue(PROPERTY_BY_DIRECTION.get(mirror.mirror(Direction2.SOUTH)), blockState.getValue(SOUTH))
				.setValue(PROPERTY_BY_DIRECTION.get(mirror.mirror(Direction2.EAST)), blockState.getValue(EAST))
				.setValue(PROPERTY_BY_DIRECTION.get(mirror.mirror(Direction2.WEST)), blockState.getValue(WEST))
				.setValue(PROPERTY_BY_DIRECTION.get(mirror.mirror(Direction2.UP)), blockState.getValue(UP))
				.setValue(PROPERTY_BY_DIRECTION.get(mirror.mirror(Direction2.DOWN)), blockState.getValue(DOWN));
	}

	@Override
	public BlockStateImpl rotate(BlockStateImpl blockState, BlockRotation rotation) {
		// Same pattern as mirror: if the rotation maps NORTH to EAST, the old NORTH value lands in
		// EAST, and every value is read from the original state.
		return blockState
				.setValue(PROPERTY_BY_DIRECTION.get(rotation.rotate(Direction2.NORTH)), blockState.getValue(NORTH))
				.setValue(PROPERTY_BY_DIRECTION.get(rotation.rotate(Direction2.SOUTH)), blockState.getValue(SOUTH))
				.setValue(PROPERTY_BY_DIRECTION.get(rotation.rotate(Direction2.EAST)), blockState.getValue(EAST))
				.setValue(PROPERTY_BY_DIRECTION.get(rotation.rotate(Direction2.WEST)), blockState.getValue(WEST))
				.setValue(PROPERTY_BY_DIRECTION.get(rotation.rotate(Direction2.UP)), blockState.getValue(UP))
				.setValue(PROPERTY_BY_DIRECTION.get(rotation.rotate(Direction2.DOWN)), blockState.getValue(DOWN));
	}

	public SixWayConnectorBlock(BlockBehaviour.Properties2 settings) {
		super(settings);
		// All faces start as true, the value for a block with no neighbours of the same type.
		this.setDefaultState(this.stateDefinition.any().setValue(NORTH, Boolean.valueOf(true))
				.setValue(EAST, Boolean.valueOf(true)).setValue(SOUTH, Boolean.valueOf(true))
				.setValue(WEST, Boolean.valueOf(true)).setValue(UP, Boolean.valueOf(true))
				.setValue(DOWN, Boolean.valueOf(true)));
	}

	@Override
	protected void createBlockStateDefinition(
			StateDefinition.StateBuilder<Block, BlockStateImpl> builder) {
		// All six properties must be registered here before the default state in the constructor
		// can set them.
		builder.add(UP, DOWN, NORTH, EAST, SOUTH, WEST);
	}
}
