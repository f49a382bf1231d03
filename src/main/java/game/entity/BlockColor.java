/*
 * Supplies a tint color for a block state, position and tint index.
 */
package game.entity;

public interface BlockColor {

	int getColor(BlockStateImpl state, LightingAccess reader, BlockPos pos, int tintIndex);
}
