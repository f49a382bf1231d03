package game.entity;

/**
 * Resolves a {@link Widget} for a block state at a position.
 */
public interface BlockResolver {
	 /**
	 * Gets the widget for the given blockstate.
	 *
	 * @param level the level where the resolving occurs
	 * @param pos the position at which this is happening
	 * @param blockState the current block state at this position
	 * @return the widget for the given blockstate
	 */
	Widget resolve( WorldView level , BlockPos pos , BlockStateImpl blockState );

	/**
	 * Takes the fluid out of the block; the same as resolve.
	 */
	default Widget pickupFluid(WorldView level, BlockPos pos, BlockStateImpl blockState) {
		return this.resolve(level, pos, blockState);
	}

	default Widget getPickedFluid(WorldView level, BlockPos pos, BlockStateImpl blockState) {
		return this.resolve(level, pos, blockState);
	}

	default Widget takeLiquid(WorldView level, BlockPos pos, BlockState blockState) {
		return this.resolve(level, pos, blockState.asState());
	}
}
