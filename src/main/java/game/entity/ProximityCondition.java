package game.entity;

public class ProximityCondition extends BlockItem {

	public ProximityCondition(Block item, Item.Builder properties) {
		super(item, properties);
	}

	@Override
	protected boolean placeBlockState(WallPlacementContext context, BlockStateImpl blockState) {
		// Overrides placement only to pass flag value 26.
		return context.getWorld().setBlockDefault(context.getPos(), blockState, 26);
	}
}
