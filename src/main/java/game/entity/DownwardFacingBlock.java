/*
 * Configures the search-block base for the downward direction with a full-height box inset one
 * unit on each side, and supplies its support block.
 */
package game.entity;

public class DownwardFacingBlock extends AbstractSearchBlock {
	public static final VoxelShape SHAPE = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);

	public DownwardFacingBlock(BlockBehaviour.Properties2 properties) {
		super(properties, Direction2.DOWN, SHAPE, false);
	}

	@Override
	protected PlantHeadBlock getSupportMaterial() {
		return (PlantHeadBlock) Blocks2.DOWNWARD_SEARCH_TARGET;
	}
}
