/*
 * Plant head block whose box sits in the upper part of the cell (x and z 4 to 12, y 9 to 16).
 * Spawn counts and placement validity both come from PlantHelper. Both the drop block and the
 * plant block are Blocks2.SEAGRASS.
 */
package game.entity;

import java.util.Random;

public class SeagrassLikePlant extends PlantHeadBlock {
	protected static final VoxelShape SHAPE = Block.makeCuboidShape(4.0D, 9.0D, 4.0D, 12.0D, 16.0D, 12.0D);

	@Override
	protected int getSpawnCount(Random rand) {
		return PlantHelper.randomCount(rand);
	}

	@Override
	protected Block getBlockForDrops() {
		return Blocks2.SEAGRASS;
	}

	@Override
	protected Block getPlant() {
		return this.getBlockForDrops();
	}

	public SeagrassLikePlant(BlockBehaviour.Properties2 properties) {
		// PlantHeadBlock receives DOWN and SHAPE. Drops come from Blocks2.SEAGRASS instead of this
		// block.
		super(properties, Direction2.DOWN, SHAPE, false, 0.1D);
	}

	@Override
	protected boolean canPlaceAt(BlockStateImpl state) {
		return PlantHelper.isValidState(state);
	}

	@Override
	protected boolean mayPlaceOn(BlockStateImpl state) {
		// Placement on a state uses the same PlantHelper check as canPlaceAt.
		return this.canPlaceAt(state);
	}
}
